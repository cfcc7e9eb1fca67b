/*
 * Lists the apps not yet picked, with the same row views as MostUsedListAdapter. It keeps
 * references to two caller-owned lists: the unpicked apps shown here and the picked apps. The row
 * click listener, built with this adapter and the row's holder, works with both lists through the
 * static accessors.
 */
package com.jallevia.launcher;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** The apps that are not picked as most used; tapping one picks it while there is room. */
public class MostUsedMoreListAdapter extends RecyclerView.Adapter<MostUsedMoreListAdapter$MoreListViewHolder> {
    private final Context mContext;
    private final ArrayList<AppInfo> mApps;
    /**
     * Not shown in rows; it is held only so that getSelectedApps can hand it out.
     */
    private final ArrayList<AppInfo> mSelectedApps;
    public final MostUsedListAdapter$updataControls mCallback;

    public MostUsedMoreListAdapter(Context context, ArrayList<AppInfo> apps, ArrayList<AppInfo> selectedApps,
                                   MostUsedListAdapter$updataControls callback) {
        mContext = context;
        mApps = apps;
        mSelectedApps = selectedApps;
        mCallback = callback;
    }

    /**
     * These return the adapter's own list objects, so changes made through them are changes to
     * what this adapter shows.
     */
    static ArrayList<AppInfo> getApps(MostUsedMoreListAdapter adapter) {
        return adapter.mApps;
    }

    static ArrayList<AppInfo> getSelectedApps(MostUsedMoreListAdapter adapter) {
        return adapter.mSelectedApps;
    }

    @Override
    public MostUsedMoreListAdapter$MoreListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BubbleTextView icon = new BubbleTextView(mContext);
        icon.setTextColor(0xff202020);
        icon.setShadowsEnabled(false);
        icon.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        MostUsedMoreListAdapter$MoreListViewHolder holder = new MostUsedMoreListAdapter$MoreListViewHolder(icon);
        // Built once per holder with kind 3, this adapter and the holder, so the listener can look
        // up the holder's current position when tapped.
        icon.setOnClickListener(new Launcher$5(3, this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(MostUsedMoreListAdapter$MoreListViewHolder holder, int position) {
        // Binds through the holder's icon field; this is the same view as itemView.
        holder.icon.applyFromApplicationInfo(mApps.get(position));
    }

    @Override
    public int getItemCount() {
        return mApps.size();
    }
}
