/*
 * Shows the page views held by a FlipWidgetView in a RecyclerView, one item per page, at full
 * width and the widget's cachedHeight. The adapter holds no pages of its own and reads the
 * widget's pages list on every count and create call, so that list must change before the adapter
 * is notified.
 */
package com.jallevia.widget.flip;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class FlipPageAdapter extends RecyclerView.Adapter<FlipPageViewHolder> {
    public final FlipWidgetView flipWidgetView;

    public FlipPageAdapter(FlipWidgetView flipWidgetView) {
        this.flipWidgetView = flipWidgetView;
    }

    @Override
    public final int getItemCount() {
        return this.flipWidgetView.pages.size();
    }

    @Override
    public final int getItemViewType(int i) {
        // Each position is its own view type, so onCreateViewHolder can use the type directly as
        // the pages index, and no page view is recycled into another position.
        return i;
    }

    @Override
    public final void onBindViewHolder(FlipPageViewHolder flipPageViewHolder, int i) {
        View view = flipPageViewHolder.itemView;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        FlipWidgetView flipWidgetView = this.flipWidgetView;
        if (layoutParams == null) {
            layoutParams = new RecyclerView.LayoutParams(-1, flipWidgetView.cachedHeight);
        }
        // Height is set again on every bind so that a changed cachedHeight reaches holders created
        // earlier.
        layoutParams.height = flipWidgetView.cachedHeight;
        view.setLayoutParams(layoutParams);
    }

    @Override
    public final FlipPageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        FlipWidgetView flipWidgetView = this.flipWidgetView;
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(-1, flipWidgetView.cachedHeight);
        View view = (View) flipWidgetView.pages.get(i);
        view.setLayoutParams(layoutParams);
        return new FlipPageViewHolder(view);
    }
}
