/*
 * Fills the grid from the stored theme catalogue, keeping only entries of wallpaperType. On the
 * mine page it further keeps only those liked (when showFavorite is set) or downloaded (when
 * showDownload is set). Callers set the four flags and then call loadWallpapers. The grid shows no
 * header or footer.
 */
package com.liveeffectlib.wallpaper;

import android.content.Context;
import android.util.AttributeSet;

import org.json.JSONObject;

import java.util.ArrayList;

import app.listeners.DataParser;
import livewallpaper.WallpaperLoadTask;

/**
 * The live wallpapers of the "mine" page: the ones of {@link #wallpaperType} from the stored
 * catalogue that the user liked (showFavorite) or downloaded (showDownload).
 */
public class MineWallpaperRecyclerView extends WallpaperRecyclerView {
    public boolean isMinePage;
    public boolean showFavorite;
    public boolean showDownload;
    public int wallpaperType;

    public MineWallpaperRecyclerView(Context context) {
        this(context, null);
    }

    public MineWallpaperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        showHeader = false;
        showFooter = false;
    }

    public final void loadWallpapers() {
        ArrayList<WallpaperItem> all = new ArrayList<>();
        try {
            // A missing or unreadable catalogue is logged and gives an empty or partial list
            // instead of throwing.
            WallpaperLoadTask.parseThemeList(new JSONObject(WallpaperLoadTask.loadThemeJson(getContext())), all, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ArrayList<WallpaperItem> mine = new ArrayList<>();
        for (WallpaperItem item : all) {
            if (item.type != wallpaperType) {
                continue;
            }
            boolean liked = showFavorite && DataParser.isLiked(getContext(), item.name);
            boolean downloaded = showDownload && item.downloaded;
            // Off the mine page every item of the type is kept. On it, with both flags false,
            // nothing is kept.
            if (!isMinePage || liked || downloaded) {
                mine.add(item);
            }
        }
        setWallpapers(mine);
    }
}
