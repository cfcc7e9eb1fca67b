/*
 * Runnable that makes the adapter reached through its owner's fragment rebind every item, and does
 * nothing while that adapter is still null.
 */
package com.jallevia.launcher.guide;

import androidx.recyclerview.widget.RecyclerView;

public final class AdapterRefresher implements Runnable {
    public final IconUpdateRunnable owner;
    public AdapterRefresher(IconUpdateRunnable owner) {
        this.owner = owner;
    }
    @Override
    public final void run() {
        RecyclerView.Adapter adapter = owner.fragment.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
