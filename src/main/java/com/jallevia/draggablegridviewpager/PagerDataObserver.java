/*
 * Forwards both a data change and an invalidation from the adapter to the pager's static
 * onDataSetChanged, so the pager handles the two events the same way.
 */
package com.jallevia.draggablegridviewpager;

import android.database.DataSetObserver;

public final class PagerDataObserver extends DataSetObserver {

	public final DraggableGridViewPager pager;

	public PagerDataObserver(DraggableGridViewPager p) {
		this.pager = p;
	}

	@Override
	public void onChanged() {
		DraggableGridViewPager.onDataSetChanged(pager);
	}

	@Override
	public void onInvalidated() {
		DraggableGridViewPager.onDataSetChanged(pager);
	}
}
