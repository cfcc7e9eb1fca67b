/*
 * Fills grid cells from one of two backing lists and edits that same list when items are moved.
 * getCount, getItem, insert and remove each switch on mode: mode 0 goes to the activity's apps
 * list and mode 1 goes to the ArrayAdapter list. getView inflates the layout held in layoutResId
 * only when no view is recycled, then binds a title and an icon. A missing or recycled bitmap
 * falls back to the default icon in mode 0 and to an empty image in mode 1. In mode 0 the
 * activity's apps list is read on each call, so that list must already be set when the pager asks
 * for views.
 */
package com.jallevia.draggablegridviewpager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.model.x.launcher.R;
import com.jallevia.launcher.AppInfo;

import app.theme.IconTextItem;
import app.ui.InflaterHost;

import java.util.ArrayList;
import java.util.List;

/**
 * Mode 0 backs the sort grid directly with the activity's apps list; the ArrayAdapter's own list
 * is null there. Mode 1 shows IconTextItem items from the list passed in.
 */
public final class AppGridAdapter extends ArrayAdapter {

	/**
	 * Either the sort activity (mode 0) or an InflaterHost (mode 1); each method casts it
	 * according to mode.
	 */
	public final Object owner;
	public final int layoutResId;
	/**
	 * Fixed by the constructor that was used; any value other than 0 takes the ArrayAdapter path.
	 */
	public final int mode;

	public AppGridAdapter(DraggableGridViewPagerTestActivity activity, Context context) {
		// The null list leaves ArrayAdapter's own storage empty, which is why count, item, insert
		// and remove are overridden to bypass the superclass in mode 0.
		super(context, R.layout.draggable_grid_item, (List) null);
		this.mode = 0;
		this.owner = activity;
		this.layoutResId = R.layout.draggable_grid_item;
	}

	public AppGridAdapter(InflaterHost inflaterHost, Context context, ArrayList arrayList) {
		super(context, R.layout.icon_text_item, arrayList);
		this.mode = 1;
		this.owner = inflaterHost;
		this.layoutResId = R.layout.icon_text_item;
	}

	@Override
	public int getCount() {
		switch (mode) {
			case 0: {
				final DraggableGridViewPagerTestActivity a = (DraggableGridViewPagerTestActivity) owner;
				// A null apps list reports zero cells instead of throwing.
				return a.apps != null ? a.apps.size() : 0;
			}
			default:
				return super.getCount();
		}
	}

	@Override
	public Object getItem(int position) {
		switch (mode) {
			case 0: {
				final DraggableGridViewPagerTestActivity a = (DraggableGridViewPagerTestActivity) owner;
				// Unlike getCount, this assumes apps is non-null.
				return (Object) a.apps.get(position);
			}
			default:
				return super.getItem(position);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		switch (mode) {
			case 0: {
				final DraggableGridViewPagerTestActivity activity = (DraggableGridViewPagerTestActivity) owner;
				View view = convertView;
				if (view == null) {
					LayoutInflater layoutInflater = activity.getLayoutInflater();
					int i = layoutResId;
					view = layoutInflater.inflate(i, parent, false);
				}
				// Kept because view is reassigned to the grandparent below; the cell itself is
				// what gets the tag and is returned.
				final View convertView2 = view;
				ArrayList arrayList = activity.apps;
				if (arrayList != null) {
					AppInfo appInfo = (AppInfo) arrayList.get(position);
					ImageView view1 = view.findViewById(R.id.drag_image);
					TextView tv = view.findViewById(R.id.drag_text);
					tv.setText(appInfo.title);
					int color;
					if (activity.nightMode) {
						android.content.res.Resources res = activity.getResources();
						int resource = R.color.color_dark_titie_level_1;
						color = res.getColor(resource);
						tv.setTextColor(color);
						// The background color goes on the parent's parent, not on the cell, so
						// the area around the grid follows the night or day setting.
						view = (View) parent.getParent();

						res = convertView2.getResources();
						resource = R.color.color_dark_level_1;
						color = res.getColor(resource);

					} else {
						int black = Color.BLACK;
						tv.setTextColor(black);
						view = (View) parent.getParent();
						int bg_color = -328966;

						color = bg_color;
					}
					view.setBackgroundColor(color);
					Bitmap bitmap = appInfo.iconBitmap;
					// A recycled bitmap cannot be drawn, so it is handled like a missing one and
					// the activity's default icon is shown.
					if (bitmap == null || bitmap.isRecycled()) {
						view1.setImageDrawable(activity.defaultIcon);
					} else {
						bitmap = appInfo.iconBitmap;
						view1.setImageBitmap(bitmap);
					}

					((View) convertView2).setTag(appInfo);
				}

				return (View) ((View) convertView2);
			}
			default: {
				if (convertView == null) {
					LayoutInflater layoutInflater = (LayoutInflater) ((InflaterHost) owner).inflater;
					int i = layoutResId;
					// Inflated with no parent, so the root's layout params are assigned only when
					// the grid adds the view.
					convertView = layoutInflater.inflate(i, null, false);
				}
				IconTextItem dataItem = (IconTextItem) getItem(position);
				int id2 = R.id.text;
				TextView textData_showtext = (TextView) convertView.findViewById(id2);
				CharSequence label = dataItem.label;
				textData_showtext.setText(label);
				int id_icon = R.id.icon;
				ImageView imageData_icon = (ImageView) convertView.findViewById(id_icon);
				// Cleared first so a recycled view never keeps the previous item's icon when the
				// checks below fail.
				imageData_icon.setImageDrawable((Drawable) null);
				Drawable icon_drawable = dataItem.icon;
				try {
					// A null icon, or one that is not a BitmapDrawable, throws here; the exception
					// is swallowed and the image stays cleared.
					boolean isRecycled = ((BitmapDrawable) icon_drawable).getBitmap().isRecycled();
					if (!isRecycled) {
						imageData_icon.setImageDrawable(icon_drawable);
					} else {
						// A recycled bitmap is dropped from the item, so later binds find no icon
						// and also show an empty image.
						dataItem.icon = null;
					}
				} catch (Exception e3) {
				}

				return convertView;
			}
		}
	}

	@Override
	public void insert(Object object, int index) {
		switch (mode) {
			case 0: {
				final DraggableGridViewPagerTestActivity a = (DraggableGridViewPagerTestActivity) owner;
				// Mode 0 edits the activity's list in place and notifies no observer, so the
				// caller must call notifyDataSetChanged, as the reorder listener does.
				a.apps.add(index, (AppInfo) object);
				break;
			}
			default:
				super.insert(object, index);
		}
		
	}

	@Override
	public void remove(Object object) {
		switch (mode) {
			case 0: {
				final DraggableGridViewPagerTestActivity a = (DraggableGridViewPagerTestActivity) owner;
				// Removes the first element that equals the given object.
				a.apps.remove((AppInfo) object);
				break;
			}
			default:
				super.remove(object);
		}
	}
}
