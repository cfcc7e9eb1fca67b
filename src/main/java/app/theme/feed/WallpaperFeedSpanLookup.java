/*
 * Sizes grid cells for WallpaperFeedView: the position equal to its items list size gets 2 spans
 * and every other position 1.
 */
package app.theme.feed;

import androidx.recyclerview.widget.GridLayoutManager;

import com.welrovan.theme.store.view.WallpaperFeedView;

public final class WallpaperFeedSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final WallpaperFeedView view;

    public WallpaperFeedSpanLookup(WallpaperFeedView wallpaperFeedView) {
        this.view = wallpaperFeedView;
    }

    @Override // androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
    public final int getSpanSize(int i) {
        // With 12 items, position 12 returns 2 and positions 0 to 11 return 1.
        return i == this.view.items.size() ? 2 : 1;
    }
}
