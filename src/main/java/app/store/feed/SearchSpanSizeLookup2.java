/*
 * Span sizes for the search grid: each result takes one span, and the position equal to
 * filteredWallpapers.size() takes two.
 */
package app.store.feed;

import androidx.recyclerview.widget.GridLayoutManager;

import com.welrovan.theme.store.ThemeSearchMainActivity;

public final class SearchSpanSizeLookup2 extends GridLayoutManager.SpanSizeLookup {

    public final ThemeSearchMainActivity activity;

    public SearchSpanSizeLookup2(ThemeSearchMainActivity activity) {
        super();
        this.activity = activity;
    }

    // the item after the last result spans the whole row
    @Override
    public int getSpanSize(int position) {
        // E.g. with 6 results, positions 0 to 5 return 1 and position 6 returns 2.
        return position == activity.filteredWallpapers.size() ? 2 : 1;
    }

}
