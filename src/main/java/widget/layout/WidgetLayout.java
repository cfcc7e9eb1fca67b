/*
 * Contract shared by the circle and fixed grid layouts: hosts set items, count, mode and labels,
 * then read a position and a view for each index.
 */
package widget.layout;

import android.view.View;

import com.jallevia.widget.freestyle.util.FreeStyleAppInfo;

import app.freestyle.ItemCallback;

import java.util.List;

public abstract interface WidgetLayout {
	/**
	 * Values that getLayoutType returns to tell the two implementations apart.
	 */
	public static final int WIDGET_FIXED = 102;
	public static final int WIDGET_CIRCLE = 101;
	
	void setShowLabels(final boolean showLabels);
	void setCallback(final ItemCallback callback);
	int getMaxItems();
	void setItems(final List<FreeStyleAppInfo> items);
	void setItemCount(final int count);
	int getItemCount();
	Coordinate getPosition(int position);
	int getRowType();
	int getSlotCount();
	View getItem(int position);
	void setEditMode();
	int getLayoutType();
}
