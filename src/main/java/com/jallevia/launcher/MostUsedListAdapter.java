/*
 * Shows the picked apps as BubbleTextView rows. It reads the caller's list directly, so the item
 * count follows that list without copying. Each row gets its click listener once, when the row is
 * created.
 */
package com.jallevia.launcher;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** The picked most used apps; tapping one gives it back to the list of other apps. */
public class MostUsedListAdapter extends RecyclerView.Adapter<MostUsedMoreListAdapter$MoreListViewHolder> {
    private final Context mContext;
    private final ArrayList<AppInfo> mApps;
    /**
     * Public so the row click listener built with this adapter can reach the callback.
     */
    public final MostUsedListAdapter$updataControls mCallback;

    public MostUsedListAdapter(Context context, ArrayList<AppInfo> apps, MostUsedListAdapter$updataControls callback) {
        mContext = context;
        mApps = apps;
        mCallback = callback;
    }

    @Override
    public MostUsedMoreListAdapter$MoreListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are built in code, dark text with no shadow, full width and as tall as their
        // content.
        BubbleTextView icon = new BubbleTextView(mContext);
        icon.setTextColor(0xff202020);
        icon.setShadowsEnabled(false);
        icon.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The listener is given this adapter and kind 2 rather than a row position, so it has to
        // work out the tapped row itself.
        icon.setOnClickListener(new Launcher$44(this, 2));
        return new MostUsedMoreListAdapter$MoreListViewHolder(icon);
    }

    @Override
    public void onBindViewHolder(MostUsedMoreListAdapter$MoreListViewHolder holder, int position) {
        ((BubbleTextView) holder.itemView).applyFromApplicationInfo(mApps.get(position));
    }

    @Override
    public int getItemCount() {
        // The count is read live from the shared list, so the list's owner must notify this
        // adapter after changing it.
        return mApps.size();
    }
}
