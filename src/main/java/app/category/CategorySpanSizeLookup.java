/*
 * Gives rows of view type 2 a single grid span and every other row the full span count, so type-2
 * items tile side by side while other rows each fill a whole line.
 */
package app.category;

import androidx.recyclerview.widget.GridLayoutManager;

public final class CategorySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

  public final CategoryAdapter adapter;
  public final GridLayoutManager layoutManager;

  public CategorySpanSizeLookup(CategoryAdapter adapter, GridLayoutManager layoutManager) {
    this.adapter = adapter;
    this.layoutManager = layoutManager;
  }

  @Override
  public final int getSpanSize(int position) {
    if (adapter.getItemViewType(position) == 2) {
      return 1;
    }
    return layoutManager.getSpanCount();
  }

}
