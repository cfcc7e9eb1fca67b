/*
 * Orders launcher items by the sort indices that DrawerResortManager has stored. Those indices are
 * read once, when the comparator is built. When nothing is stored, the comparator falls back to
 * LauncherModel's name order. Records are keyed by flattened component name, so an item matches a
 * record only when its component name flattens to exactly that string.
 */
package com.jallevia.draggablegridviewpager;

import android.content.Context;

import com.jallevia.launcher.ItemInfo;
import com.jallevia.launcher.LauncherModel;
import com.jallevia.launcher.data.DrawerResortManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

public final class AppSortComparator implements Comparator<ItemInfo> {

	public final HashMap<String, DrawerResortManager.SortApps> sortIndexMap;

	/**
	 * Set when no record was stored; name order then decides every comparison and the map stays
	 * empty.
	 */
	public final boolean useNameOrder;

	public AppSortComparator(Context context) {
		super();
		DrawerResortManager resortManager = DrawerResortManager.getInstance(context);
		sortIndexMap = new HashMap<String, DrawerResortManager.SortApps>();
		ArrayList<DrawerResortManager.SortApps> sortApps = resortManager.getSortApps();
		if (sortApps.size() == 0) {
			useNameOrder = true;
		} else {
			useNameOrder = false;
			for (DrawerResortManager.SortApps a : sortApps) {
				// A later record with the same component name replaces an earlier one.
				sortIndexMap.put(a.sComponentName, a);
			}
		}
	}

	@Override
	public int compare(ItemInfo a1, ItemInfo a2) {
		int consult = 0;
		if (useNameOrder) {
			consult = LauncherModel.getAppNameComparator().compare(a1, a2);
		} else {
			// An item with a record sorts before one without. Two items without records compare
			// as equal. Equal indices give 0.
			if (sortIndexMap.get(a1.componentName.flattenToString()) != null) {
				if (sortIndexMap.get(a2.componentName.flattenToString()) != null) {
					int indexA1 = sortIndexMap.get(a1.componentName.flattenToString()).sIndex;
					int indexA2 = sortIndexMap.get(a2.componentName.flattenToString()).sIndex;
					// Example: indexA1 7 and indexA2 3 give 1, so a1 sorts after a2.
					if (indexA1 > indexA2) {
						consult = 1;
					} else if (indexA1 < indexA2) {
						consult = -1;
					} else {
						consult = 0;
					}
				} else {
					consult = -1;
				}
			} else if (sortIndexMap.get(a2.componentName.flattenToString()) != null) {
				consult = 1;
			} else {
				consult = 0;
			}
		}
		return consult;
	}
}
