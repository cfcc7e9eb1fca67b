/*
 * Gives each item of the widget's list a left gap of widget.spacing, and only the last item a
 * right gap as well, so n items get n+1 gaps.
 */
package widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jallevia.widget.ParallaxWallpaperDisplayWidgetView;

/** The parallax widget's gaps: one spacing before every item and after the last. */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final ParallaxWallpaperDisplayWidgetView widget;

    public SpacingItemDecoration(ParallaxWallpaperDisplayWidgetView widget) {
        this.widget = widget;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.left = widget.spacing;
        // With 3 items, position 2 gets the right gap and positions 0 and 1 get 0.
        outRect.right = position == state.getItemCount() - 1 ? widget.spacing : 0;
    }
}
