/*
 * Sizes grid cells for LiveWallpaperFeedView by comparing each position with the current size of
 * its items list.
 */
package app.theme.feed;

import androidx.recyclerview.widget.GridLayoutManager;

import com.welrovan.theme.store.view.LiveWallpaperFeedView;

public final class LiveFeedSpanLookup extends GridLayoutManager.SpanSizeLookup {

    public final LiveWallpaperFeedView view;

    public LiveFeedSpanLookup(LiveWallpaperFeedView liveWallpaperFeedView) {
        this.view = liveWallpaperFeedView;
    }

    // The trailing footer position spans both columns
    @Override // androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
    public final int getSpanSize(int i) {
        // With 20 items, positions 0 to 19 return 1 and position 20 returns 2; the size is read on
        // every call, so it follows changes to the list.
        return i == this.view.items.size() ? 2 : 1;
    }
}
