package app.store.feed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the two-column category grid: full spacing on the outer edges, half on each side of the
 * middle gap, none above the first row.
 */
public final class CategorySpacingDecoration extends RecyclerView.ItemDecoration {
    public final WallpaperCategoryAdapter adapter;
    public final int space;
    public final int halfSpace;

    public CategorySpacingDecoration(WallpaperCategoryAdapter adapter, int space, int halfSpace) {
        this.adapter = adapter;
        this.space = space;
        this.halfSpace = halfSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // getChildAdapterPosition gives -1 for a view being removed; -1 counts as first row and
        // takes the right-column branch.
        int position = parent.getChildAdapterPosition(view);
        // Only the first row, positions below columns, has no top gap.
        int top = position < adapter.columns ? 0 : halfSpace;
        // The first column gets full space on its left and every other column on its right; with
        // space 16 and half 8, the middle gap is 8 + 8 = 16.
        if (position % adapter.columns == 0) {
            outRect.set(space, top, halfSpace, halfSpace);
        } else {
            outRect.set(halfSpace, top, space, halfSpace);
        }
    }
}
