/*
 * Places app shortcuts evenly on a circle inside a square as wide as the screen, and builds the
 * view for each slot. The host passes in the stored entries with setItems and the slot count with
 * setItemCount, then calls getPosition and getItem for each index. Both methods read the shared
 * count, items, mode and showLabels fields. getItem matches an entry's componentName against the
 * launcher's app list and inflates an icon view, or an add item when the slot holds nothing.
 * setEditMode and setShowLabels only affect views built after they are called.
 */
package widget.layout;

import app.util.CollectionUtils;
import app.widget.ClickHandler;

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

public final class CircleLayout implements WidgetLayout {
	public CircleLayout(Context context) {
		this.context = context;
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		// allApps starts as the cloned app list of the launcher model; getItem reloads it the same
		// way if it is empty when a slot needs it.
		allApps = (ArrayList<AppInfo>)LauncherAppState.getInstance(context).getModel().mBgAllAppsList.data.clone();
	}
	
	public final Context context;
	public final int screenWidth;
	public int count;
	public ItemCallback callback;
	
	@Override public final int getRowType() {
		return 14;
	}
	
	@Override public final int getSlotCount() {
		return 20;
	}
	
	@Override public final int getLayoutType() {
		return WIDGET_CIRCLE;
	}
	
	@Override public final int getMaxItems() {
		return 6;
	}
	
	@Override public final void setItemCount(int count) {
		this.count = count;
	}
	
	/**
	 * count must be set to a positive value first, because 360 / count divides by it and zero
	 * throws. The step is an integer, so counts that don't divide 360 leave a wider gap before
	 * index 0; 7 items step 51 degrees.
	 */
	@Override public final Coordinate getPosition(int index) {
		int px = screenWidth / 2;
		// y is offset from px as well, so the circle lies in a square whose height equals the
		// screen width.
		int py = px;
		float density = context.getResources().getDisplayMetrics().density;
		// With a 1080 px width the centre is (540, 540) and the radius is 432. With six items,
		// index 0 at -90 degrees lands at (540, 108), and index 1 at -30 degrees lands at (914,
		// 324).
		int radius = (int) (screenWidth / 2.5f);
		
		final int angle = (360 / count);
		// degrees to radians, starting at the top of the circle
		double theta = ((angle * index - 90) * 0.017453292519943295);
		double x = px + radius * Math.cos(theta);
		double y = py + radius * Math.sin(theta);
		
		return new Coordinate((int) x, (int) y);
	}

	@Override public final void setCallback(ItemCallback callback) {
		this.callback = callback;
	}
	
	public List<FreeStyleAppInfo> items = new ArrayList<FreeStyleAppInfo>();
	public ArrayList<AppInfo> allApps;
	public boolean showLabels = false;
	// 0 until setEditMode() switches it to 1
	public int mode = 0;
	public final CirclePressListener touchListener = new CirclePressListener(this);
	public final ClickHandler clickListener = new ClickHandler(this, 4);
	
	@Override public final void setItems(final List<FreeStyleAppInfo> items) {
		this.items = items;
	}
	
	@Override public final int getItemCount() {
		return count;
	}
	
	/**
	 * Returns null when the entry stored for index names an app missing from allApps, or when
	 * allApps stays empty after a reload. Otherwise it returns an app item or the add item, sized
	 * from the current mode's dimension.
	 */
	@Override public final View getItem(int index) {
		AppInfo item = null;
		
		int dimen = 0;
		View layout = null;
		ViewGroup.LayoutParams layoutParams = null;
		
		// Edit mode and show mode read different size resources; the add item uses the size for
		// both sides, an app item only for its width.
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
        
        	// Only the first entry whose position equals index is used; the break after its view
        	// is built ends the scan.
        	if(fsai.position==index){
			
        		// The reload runs only when the cached list is empty, and a second empty result
        		// gives up with null.
        		if(CollectionUtils.isEmpty(allApps) && CollectionUtils.isEmpty(allApps = (ArrayList<AppInfo>)LauncherAppState.getInstance(context).getModel().mBgAllAppsList.data.clone())) {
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
        			// The view carries its component name as the tag and, further down, its slot
        			// index as the id.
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
		// App items and the add item both get the shared click handler; only app items get the
		// press-animation listener.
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
