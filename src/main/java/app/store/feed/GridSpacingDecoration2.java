/*
 * Item offsets for a two-column grid where item parity picks the column. Even positions sit on the
 * left with full left padding, and odd ones sit on the right with full right padding, so
 * neighbours share two half gaps that add up to one full gap.
 */
package app.store.feed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingDecoration2 extends RecyclerView.ItemDecoration {

    public final WallpaperPageHolder spacingConfig;

    public GridSpacingDecoration2(WallpaperPageHolder spacingConfig) {
        super();
        this.spacingConfig = spacingConfig;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildAdapterPosition(view);
        WallpaperPageHolder config = spacingConfig;
        int space = config.padding;
        // E.g. padding 16 and spanCount 2: position 0 gets (16, 0, 8, 8) and position 3 gets (8,
        // 8, 16, 8).
        int halfSpace = space / 2;
        // two columns: full outer spacing, half spacing between items; no top spacing on the first row
        if ((position & 1) == 0) {
            int topSpace = position < config.spanCount ? 0 : halfSpace;
            outRect.set(space, topSpace, halfSpace, halfSpace);
        } else {
            int topSpace = position < config.spanCount ? 0 : halfSpace;
            outRect.set(halfSpace, topSpace, space, halfSpace);
        }
    }
}
