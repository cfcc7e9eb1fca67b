/*
 * Sets per-item offsets for a grid so the first row has no top gap and every item has innerSpacing
 * below it. Column 0 gets edgeSpacing on its left and innerSpacing on its right, and every other
 * column gets the reverse, which mirrors evenly only for two columns.
 */
package app.store.feed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingDecoration3 extends RecyclerView.ItemDecoration {
    public final int spanCount;
    public final int edgeSpacing;
    public final int innerSpacing;

    public GridSpacingDecoration3(int spanCount, int outerSpacing, int innerSpacing) {
        this.spanCount = spanCount;
        this.edgeSpacing = outerSpacing;
        this.innerSpacing = innerSpacing;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);

        int column = pos % spanCount;

        int top = pos < spanCount ? 0 : innerSpacing;
        int bottom = (pos < spanCount ? innerSpacing : innerSpacing);
        int left;
        int right;
        // With span 2, edge 16 and inner 8, item 0 gets left 16, top 0, right 8, bottom 8, and
        // item 3 gets left 8, top 8, right 16, bottom 8.
        if (column == 0) {
            left = edgeSpacing;
            right = innerSpacing;
        } else {
            left = innerSpacing;
            right = edgeSpacing;
        }

        outRect.set(left, top, right, bottom);
    }

}
