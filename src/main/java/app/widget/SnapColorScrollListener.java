/*
 * Keeps a page indicator in step with a snapping wallpaper list. Once scrolling settles, it finds
 * the page PagerSnapHelper snapped to and tints the matching indicator dot. Indicator child i
 * stands for adapter position i.
 */
package app.widget;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.jallevia.widget.ParallaxWallpaperDisplayWidgetView;

public final class SnapColorScrollListener extends RecyclerView.OnScrollListener {
    public final ParallaxWallpaperDisplayWidgetView parallaxView;
    public final PagerSnapHelper snapHelper;

    public SnapColorScrollListener(ParallaxWallpaperDisplayWidgetView parallaxView, PagerSnapHelper snapHelper) {
        this.parallaxView = parallaxView;
        this.snapHelper = snapHelper;
    }
    
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only forwards; the indicators change when scrolling stops, not during it.
        super.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Acting only at idle avoids retinting on every frame of a fling.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Adapter position of the snapped view; a position with no matching dot leaves every
            // dot in the unselected color.
            int snappedViewPosition = recyclerView.getChildAdapterPosition(snapHelper.findSnapView(layoutManager));

            // highlight the indicator of the snapped page, grey out the others
            for (int i = 0; i < parallaxView.pageIndicator.getChildCount(); i++) {
                ShapeableImageView imageView = (ShapeableImageView) parallaxView.pageIndicator.getChildAt(i);
                imageView.setColorFilter(i == snappedViewPosition ? 0xFF4135DF : 0xFFA1A1A1);
            }
        }
    }
}
