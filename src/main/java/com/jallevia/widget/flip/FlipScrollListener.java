/*
 * Drives the flip widget's scroll feedback. While the list moves, the page indicator is fully
 * visible, each visible page is scaled by how far its bottom edge sits from its own height, and
 * the dot for the snapped page is highlighted. Once scrolling stops, the indicator fades out. It
 * uses the widget's indicatorLayout and snapHelper, so both must be set before scrolling.
 */
package com.jallevia.widget.flip;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jallevia.launcher.Utilities;

public final class FlipScrollListener extends RecyclerView.OnScrollListener {
    public final FlipWidgetView flipWidgetView;

    public FlipScrollListener(FlipWidgetView flipWidgetView) {
        this.flipWidgetView = flipWidgetView;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        super.onScrollStateChanged(recyclerView, i);
        FlipWidgetView flipWidgetView = this.flipWidgetView;
        // State 0 is SCROLL_STATE_IDLE, which fades the indicator out after a short delay; any
        // dragging or settling state shows it at once at full opacity.
        if (i == 0) {
            flipWidgetView.indicatorLayout.animate().alpha(0.0f).setDuration(200L).setStartDelay(100L).start();
        } else {
            flipWidgetView.indicatorLayout.setAlpha(1.0f);
            flipWidgetView.indicatorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        super.onScrolled(recyclerView, i, i2);
        int childCount = recyclerView.getChildCount();
        for (int i3 = 0; i3 < childCount; i3++) {
            View childAt = recyclerView.getChildAt(i3);
            int bottom = childAt.getBottom();
            // Smaller of bottom and height over the larger, so the result is 1 when the page sits
            // flush at the top; for example, height 400 and bottom 360 give 0.9.
            float min = (float) Math.min(bottom, childAt.getHeight()) / Math.max(bottom, childAt.getHeight());
            if (min > 0.5f && min < 1.5f) {
                // Ratios in (0.5, 1) are pulled halfway toward 1, so 0.9 becomes 0.95; a ratio of
                // exactly 1 stays 1.
                min = min < 1.0f ? (Math.abs(1.0f - min) / 2.0f) + min : min - (Math.abs(1.0f - min) / 2.0f);
            }
            boolean atLeastU = Utilities.ATLEAST_U;
            // Clamped to [0.9, 1], so 0.95 scales the page to 95%, while any raw ratio of 0.8 or
            // less ends at 0.9.
            float max2 = Math.max(0.9f, Math.min(min, 1.0f));
            childAt.setScaleX(max2);
            childAt.setScaleY(max2);
        }
        FlipWidgetView flipWidgetView = this.flipWidgetView;
        View snapView = flipWidgetView.snapHelper.findSnapView(recyclerView.getLayoutManager());
        if (snapView != null) {
            int position = recyclerView.getLayoutManager().getPosition(snapView);
            // Dot i is matched to adapter position i, so the dots must be laid out in page order.
            for (int i4 = 0; i4 < flipWidgetView.indicatorLayout.getChildCount(); i4++) {
                flipWidgetView.indicatorLayout.getChildAt(i4).setAlpha(i4 == position ? 1.0f : 0.5f);
            }
        }
    }
}
