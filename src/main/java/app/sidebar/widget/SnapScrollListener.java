/*
 * Runs the page scaling and page indicator of a FlipWidget while its RecyclerView, snapped by a
 * PagerSnapHelper, scrolls. onScrollStateChanged shows the indicator at full opacity during
 * movement and fades it out once the list is idle. onScrolled shrinks partly visible pages and
 * lights the indicator dot that matches the snapped page's position.
 */
package app.sidebar.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.jallevia.launcher.Utilities;

public final class SnapScrollListener extends RecyclerView.OnScrollListener {

    public final FlipWidget host;
    public final PagerSnapHelper snapHelper;

    public SnapScrollListener(FlipWidget host, PagerSnapHelper snapHelper) {
        this.host = host;
        this.snapHelper = snapHelper;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        final FlipWidget host = this.host;
        final boolean isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
        if (!isScrolling) {
            // Fades to transparent over 200 ms after a 100 ms delay. Visibility is not changed, so
            // the next scroll only needs to set alpha back to 1.
            host.indicator.animate()
                    .alpha(0)
                    .setDuration(200)
                    .setStartDelay(100)
                    .start();
        } else {
            host.indicator.setAlpha(1);
            host.indicator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        final FlipWidget host = this.host;
        final int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = recyclerView.getChildAt(i);
            // Divides the smaller of the child's bottom edge and height by the larger, so the
            // ratio is at most 1. A page 400 tall with its bottom at 300 gives 0.75.
            float offsetPercent = (float) Math.min(child.getBottom(), child.getHeight()) / Math.max(child.getBottom(), child.getHeight());
            // Moves the ratio halfway toward 1, so 0.75 becomes 0.875.
            if (offsetPercent > 0.5f && offsetPercent < 1.5f) {
                if (offsetPercent < 1) {
                    offsetPercent += (Math.abs(1 - offsetPercent) / 2);
                } else {
                    offsetPercent -= (Math.abs(1 - offsetPercent) / 2);
                }
            }
            final boolean atLeastU = Utilities.ATLEAST_U;
            // Clamped to the range 0.9 to 1, so 0.875 becomes 0.9 and a fully shown page stays at
            // 1.
            offsetPercent = Math.max(0.9f, Math.min(offsetPercent, 1));
            child.setScaleX(offsetPercent);
            child.setScaleY(offsetPercent);
        }
        final View snapView = snapHelper.findSnapView(recyclerView.getLayoutManager());
        if (snapView != null) {
            final int position = recyclerView.getLayoutManager().getPosition(snapView);
            for (int i = 0; i < host.indicator.getChildCount(); i++) {
                final View child = host.indicator.getChildAt(i);
                // Dot i is lit when i equals the snapped adapter position, so the indicator's
                // children must be in page order.
                child.setAlpha(i == position ? 1 : 0.5f);
            }
        }
    }

}
