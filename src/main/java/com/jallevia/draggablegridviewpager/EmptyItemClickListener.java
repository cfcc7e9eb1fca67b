/*
 * Item click handler that ignores every click, giving the pager a listener that does nothing.
 */
package com.jallevia.draggablegridviewpager;

import android.view.View;
import android.widget.AdapterView;

public final class EmptyItemClickListener implements AdapterView.OnItemClickListener {

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		return;
	}
}
