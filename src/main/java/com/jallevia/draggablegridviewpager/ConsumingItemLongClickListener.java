/*
 * Long-click handler for the pager's cells that does nothing except report every long click as
 * handled by returning true.
 */
package com.jallevia.draggablegridviewpager;

import android.view.View;
import android.widget.AdapterView;

public final class ConsumingItemLongClickListener implements AdapterView.OnItemLongClickListener {

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		return true;
	}
}
