/*
 * Lays out up to twelve or fourteen app shortcuts on fixed cells of a hand-placed shape and builds
 * the view for each slot. The host sets the entries with setItems and the count with setItemCount,
 * then calls getPosition and getItem per index; these share the count, items, mode and showLabels
 * fields. The item count picks which of the two shapes in positions is used, and cell numbers are
 * scaled to pixels from the screen width. getItem matches each entry's componentName against the
 * launcher's app list and falls back to an add item for empty slots.
 */
package widget.layout;

import app.util.CollectionUtils;
import app.widget.DispatchClickListener;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.model.x.launcher.R;
import com.jallevia.launcher.AppInfo;
import com.jallevia.launcher.LauncherAppState;
import com.jallevia.widget.freestyle.util.FreeStyleAppInfo;

import app.freestyle.ItemCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FixedGridLayout implements WidgetLayout {
	public FixedGridLayout(Context context) {
		this.context = context;
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		// allApps begins as the cloned app list of the launcher model, and getItem reloads it when
		// it is found empty.
		allApps = (ArrayList<AppInfo>)LauncherAppState.getInstance(context).getModel().mBgAllAppsList.data.clone();
	}
	
	public final Context context;
	public final int screenWidth;
	public int count;
	public ItemCallback callback;
	
	/**
	 * Two shapes stored as {column, row} cells: [0] has 14 points for more than 12 items, and [1]
	 * has 12 points for up to 12 items. Columns are scaled by screenWidth / 14 and rows by
	 * screenWidth / 12.
	 */
	public final int[][][] positions = {
			{{6, 2}, {8, 1}, {10, 0}, {12, 1}, {12, 4}, {10, 6}, 
			 {8, 8}, {6, 10}, {4, 8}, {2, 6}, {0, 4}, {0, 1}, {2, 0}, {4, 1}},
			{{6, 3}, {8, 1}, {11, 2}, {12, 4}, {11, 6}, {9, 8},
			 {6, 10}, {3, 8}, {1, 6}, {0, 4}, {1, 2}, {4, 1}} };
	
	@Override public final int getSlotCount() { return 14; }
	@Override public final int getRowType() { return 1; }
	@Override public final int getLayoutType() { return WIDGET_FIXED; }
	
	@Override public final int getMaxItems() {
		return 12;
	}
	
	@Override public final void setItemCount(final int count) {
		this.count = count;
	}
	
	@Override
	public final Coordinate getPosition(int index) {
		int x, y;
		
		// Counts up to 12 use the 12-point shape and larger counts use the 14-point one; an index
		// past the chosen shape gets (0, 0). Example with width 1080, count 12, index 0: the cell
		// is {6, 3}, so x = 7 * 1080 / 14 = 540 and y = 4 * 1080 / 12 = 360.
		if(count < 13){
			if(index<12){
				// Multiplying before dividing keeps integer precision, and the +1 moves cell 0 off
				// the edge.
				x = (positions[1][index][0] + 1) * screenWidth / getSlotCount();
				y = (positions[1][index][1] + 1) * screenWidth / 12;
			}else{
				x=0;
				y=0;
			}
		}else{
			if(index<14){
				x = (positions[0][index][0] + 1) * screenWidth / getSlotCount();
				y = (positions[0][index][1] + 1) * screenWidth / 12;
			}else{
				x=0;
				y=0;
			}
		}
		
		
		return new Coordinate(x, y);
	}
	
	@Override public final void setCallback(ItemCallback callback) {
		this.callback = callback;
	}
	
	public List<FreeStyleAppInfo> items = new ArrayList<FreeStyleAppInfo>();
	public ArrayList<AppInfo> allApps;
	public boolean showLabels = false;
	// 0 until setEditMode() switches it to 1
	public int mode = 0;
	public final IconPressListener touchListener = new IconPressListener(this);
	public final DispatchClickListener clickListener = new DispatchClickListener(this, 4);
	
	@Override public final void setItems(final List<FreeStyleAppInfo> items) {
		this.items = items;
	}
	
	@Override public final int getItemCount(){
		return count;
	}
	
	/**
	 * Returns null if the entry stored for index names an app not in allApps, or if allApps is
	 * still empty after a reload. Otherwise it returns an app item or the add item, sized from the
	 * mode's dimension resource.
	 */
	@Override public final View getItem(int index) {
		AppInfo item = null;
		
		int dimen = 0;

		View layout = null;
	    ViewGroup.LayoutParams layoutParams = null;
		
		// The size resource depends on the mode; the add item takes it for both sides, an app item
		// for its width only.
		switch (mode) {
		case 0:
			dimen = context.getResources().getDimensionPixelSize(R.dimen.kk_freewidget_add_itrm_size);
		break;
		case 1:
			dimen = context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
		break;
		}
		
        Iterator<FreeStyleAppInfo> lapps = items.iterator();
        FreeStyleAppInfo fsai = null;
        while (lapps.hasNext()) {
        	fsai = lapps.next();
        
        	// Only the first entry whose position equals index is built; the break after it stops
        	// the scan.
        	if(fsai.position==index){

        		// This reload reaches the model through getNoCreate rather than
        		// getInstance(context), and only runs when the cached list is empty.
        		if(CollectionUtils.isEmpty(allApps) && CollectionUtils.isEmpty(allApps = (ArrayList<AppInfo>)LauncherAppState.INSTANCE.getNoCreate().getModel().mBgAllAppsList.data.clone())) {
        			return null;
        		}
			
        		Iterator<AppInfo> appsIterator = allApps.iterator();
        		while (appsIterator.hasNext()) {
        			AppInfo app = appsIterator.next();
				
        			if(app.componentName.equals(fsai.componentName)){
        				item = app;
        				break;
        			}
        		}
        	
        		if (item != null) {
  
        			switch (mode) {
        			case 0:
        				layout = View.inflate(context, R.layout.freestyle_widget_shapetemplate_app_item_editmodle, null);
        			break;
        			case 1:
        				layout = View.inflate(context, R.layout.freestyle_widget_shapetemplate_app_item_showmodel, null);
        			break;
        			}
			
        			ImageView icon = (ImageView) layout.findViewById(R.id.icon);
        			TextView title = (TextView) layout.findViewById(R.id.title);
			
        			icon.setImageBitmap(item.iconBitmap);
        			layout.setOnTouchListener(touchListener);//按下动画
        			if (showLabels) {//是否显示应用名字
        				title.setText(item.title);
        			} else {
        				title.setVisibility(View.GONE);
        			}
        			// The component name goes into the tag and the slot index into the id below,
        			// so each view carries both.
        			layout.setTag(fsai.componentName);
			
        		} else return null;
			
        		break;
        	}else{
        		continue;
        	}
        	
           
        }
        
        
        if(layout==null){// no app stored for this slot: show the add item
        	layout = View.inflate(context, R.layout.freestyle_widget_additem, null);
			
        	layoutParams = new ViewGroup.LayoutParams(dimen, dimen);
        }else{
        	layoutParams = new ViewGroup.LayoutParams(dimen, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
		
		layout.setLayoutParams(layoutParams);
		// Every returned view shares one click handler; only app items also get the touch
		// listener.
		layout.setOnClickListener(clickListener);
		layout.setId(index);
		
		return layout;
	}
	
	@Override public final void setEditMode() {
		mode = 1;
	}
	
	@Override public final void setShowLabels(boolean showLabels) {
		this.showLabels = showLabels;
	}
}
