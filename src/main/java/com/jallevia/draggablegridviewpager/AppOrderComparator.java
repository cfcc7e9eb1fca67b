package com.jallevia.draggablegridviewpager;

import com.jallevia.launcher.AppInfo;
import com.jallevia.launcher.data.DrawerResortManager.SortApps;

import java.util.Comparator;

/**
 * Compares apps by saved sIndex. As a side effect, an app missing from sortAppMap is queued once
 * with index maxSortIndex + queue size + 1 (maxSortIndex 20 with two already queued gives 23).
 * Such an app sorts after every recorded app and compares as equal to other such apps.
 */
public final class AppOrderComparator implements Comparator<AppInfo> {

    public final DraggableGridViewPagerTestActivity activity;
    
    public AppOrderComparator(DraggableGridViewPagerTestActivity a) {
    	super();
        this.activity = a;
    }
    
    @Override
    public int compare(AppInfo a1, AppInfo a2) {
        int consult = 0;
        try {
			SortApps sa1 = activity.sortAppMap.get(a1.componentName.flattenToString());
			SortApps sa2 = activity.sortAppMap.get(a2.componentName.flattenToString());
			if (sa1 == null) {
				SortApps sortApps = new SortApps();
				sortApps.sAppName = a1.title.toString();
				sortApps.sComponentName = a1.componentName.flattenToString();
				sortApps.sIndex = activity.maxSortIndex + activity.pendingSortApps.size() + 1;
				boolean quit = false;
				for (SortApps a : activity.pendingSortApps) {
					if (a.sComponentName.equals(sortApps.sComponentName)) {
						quit = true;
						break;
					}
				}
				if (!quit) {
					activity.pendingSortApps.add(sortApps);
				}
				consult = sa2 == null ? 0 : 1;
			} else if (sa2 == null) {
				SortApps sortApps = new SortApps();
				sortApps.sAppName = a2.title.toString();
				sortApps.sComponentName = a2.componentName.flattenToString();
				sortApps.sIndex = activity.maxSortIndex + activity.pendingSortApps.size() + 1;
				boolean quit = false;
				for (SortApps a : activity.pendingSortApps) {
					if (a.sComponentName.equals(sortApps.sComponentName)) {
						quit = true;
						break;
					}
				}
				if (!quit) {
					activity.pendingSortApps.add(sortApps);
				}
				consult = -1;
			} else {
				// Equal indices give -1, never 0.
				consult = sa1.sIndex > sa2.sIndex ? 1 : -1;
			}
		} catch (Exception ex) {
		}
        // Any exception during the comparison also yields 0.
        return consult;
    }
}
