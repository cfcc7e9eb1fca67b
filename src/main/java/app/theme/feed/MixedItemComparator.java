/*
 * Comparator whose ordering depends on the index fixed at construction: index 0 orders
 * WallpaperData by likeNum descending, and any other index orders SuggestionItem by timestamp
 * ascending.
 */
package app.theme.feed;

import app.sidebar.widget.SuggestionItem;
import app.theme2.WallpaperData;

import com.welrovan.theme.store.view.WallpaperFeedView;

import java.util.Comparator;

public final class MixedItemComparator implements Comparator {
    // Selects which item type this comparator orders
    public final int type;

    public MixedItemComparator(int type) {
        this.type = type;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                int i = WallpaperFeedView.DEFAULT_VALUE;
                WallpaperData wallpaperData = (WallpaperData) obj;
                WallpaperData wallpaperData2 = (WallpaperData) obj2;
                // Subtracting the first item's likes from the second's puts higher counts first:
                // likes 50 and 80 give 30, so the 80-like item sorts ahead.
                return Integer.valueOf(wallpaperData2.likeNum - wallpaperData.likeNum).intValue();
            default:
                SuggestionItem suggestionItem = (SuggestionItem) obj;
                SuggestionItem suggestionItem2 = (SuggestionItem) obj2;
                // Timestamps 1000 and 4000 give a negative result, so the earlier item sorts first.
                return Long.compare(suggestionItem.timestamp, suggestionItem2.timestamp);
        }
    }
}
