package com.jallevia.launcher;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The App Library's category tiles, two to a row: one OSAppLibraryOuterFolder per folder, in the
 * order of folderInfos. The map and the list are the library's own, updated in place.
 */
final class OSAppLibraryFolderListAdapter extends RecyclerView.Adapter<OSAppLibraryFolderListAdapter.TileHolder> {
    /**
     * Folder views by their info. A missing entry binds a null folder, which leaves the tile as it
     * was.
     */
    private final HashMap<FolderInfo, Folder> mFolderMap;
    private final ArrayList<FolderInfo> mFolderInfos;

    OSAppLibraryFolderListAdapter(HashMap<FolderInfo, Folder> folderMap, ArrayList<FolderInfo> folderInfos) {
        mFolderMap = folderMap;
        mFolderInfos = folderInfos;
    }

    static final class TileHolder extends RecyclerView.ViewHolder {
        TileHolder(OSAppLibraryOuterFolder tile) {
            super(tile);
        }
    }

    @Override
    public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        OSAppLibraryOuterFolder tile = new OSAppLibraryOuterFolder(parent.getContext());
        // Each tile fills the width of its column, and its height wraps the grid and title.
        tile.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new TileHolder(tile);
    }

    @Override
    public void onBindViewHolder(TileHolder holder, int position) {
        ((OSAppLibraryOuterFolder) holder.itemView).bind(mFolderMap.get(mFolderInfos.get(position)));
    }

    @Override
    public int getItemCount() {
        // Counts the info list, so each info needs a map entry for its tile to show anything.
        return mFolderInfos.size();
    }
}
