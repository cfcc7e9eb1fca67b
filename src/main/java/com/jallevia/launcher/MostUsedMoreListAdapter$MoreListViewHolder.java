package com.jallevia.launcher;

import androidx.recyclerview.widget.RecyclerView;

/** One app of the list of apps that are not picked. */
public class MostUsedMoreListAdapter$MoreListViewHolder extends RecyclerView.ViewHolder {
    /**
     * The same view as itemView, kept typed so binding needs no cast.
     */
    final BubbleTextView icon;

    public MostUsedMoreListAdapter$MoreListViewHolder(BubbleTextView icon) {
        super(icon);
        this.icon = icon;
    }
}
