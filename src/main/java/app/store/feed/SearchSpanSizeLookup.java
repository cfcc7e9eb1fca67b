/*
 * Grid span rule: the position equal to filteredThemes.size(), one past the last theme, takes 2
 * spans and every other position takes 1; with 10 themes, position 10 spans 2.
 */
package app.store.feed;

import androidx.recyclerview.widget.GridLayoutManager;

import com.welrovan.theme.store.ThemeSearchMainActivity;

public final class SearchSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
   public final ThemeSearchMainActivity activity;

   public SearchSpanSizeLookup(ThemeSearchMainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final int getSpanSize(int position) {
      int spanSize;
      if (position == activity.filteredThemes.size()) {
         spanSize = 2;
      } else {
         spanSize = 1;
      }

      return spanSize;
   }
}
