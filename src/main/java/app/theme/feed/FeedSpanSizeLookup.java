/*
 * Gives the grid position equal to the size of ThemeFeedView's items list a span of 2 and every
 * other position 1.
 */
package app.theme.feed;

import androidx.recyclerview.widget.GridLayoutManager;

import com.welrovan.theme.store.view.ThemeFeedView;

public final class FeedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final ThemeFeedView view;

    public FeedSpanSizeLookup(ThemeFeedView themeFeedView) {
        this.view = themeFeedView;
    }

    @Override // androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
    public final int getSpanSize(int i) {
        // With 10 items, positions 0 to 9 return 1 and position 10 returns 2.
        return i == this.view.items.size() ? 2 : 1;
    }
}
