/*
 * Item spacing for the parallax wallpaper widget's list. Every item gets the widget's spacing
 * above it. The outer edges get a full spacing, and each pair of neighbours shares one spacing,
 * half from each side.
 */
package app.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jallevia.widget.ParallaxWallpaperDisplayWidgetView;

public final class SpacingDecoration extends RecyclerView.ItemDecoration {

    public final ParallaxWallpaperDisplayWidgetView widget;

    public SpacingDecoration(ParallaxWallpaperDisplayWidgetView widget) {
        this.widget = widget;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        outRect.top = widget.spacing;


        // A single item matches position 0 first, so it gets a full left gap but only half a right
        // gap. A view with no adapter position (-1) falls into the halves branch.
        if (position == 0) {
            outRect.left = widget.spacing;
            outRect.right = widget.spacing / 2;
        } else if (position == widget.items.size() - 1) {
            outRect.right = widget.spacing;
            outRect.left = widget.spacing / 2;
        } else {
            outRect.right = widget.spacing / 2;
            outRect.left = widget.spacing / 2;
        }
    }
}
