package com.jallevia.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.jallevia.launcher.compat.LauncherActivityInfoCompat;
import com.jallevia.launcher.compat.LauncherAppsCompat;
import com.jallevia.launcher.compat.UserHandleCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of installed apps, with what was added, removed and changed since the last bind.
 */
public class AllAppsList {
    /**
     * Only a capacity hint; the lists grow past it.
     */
    public static final int DEFAULT_APPLICATIONS_NUMBER = 42;

    /** The list off all apps. */
    public ArrayList<AppInfo> data = new ArrayList<AppInfo>(DEFAULT_APPLICATIONS_NUMBER);
    /** The list of apps that have been added since the last notify() call. */
    public ArrayList<AppInfo> added = new ArrayList<AppInfo>(DEFAULT_APPLICATIONS_NUMBER);
    /** The list of apps that have been removed since the last notify() call. */
    public ArrayList<AppInfo> removed = new ArrayList<AppInfo>();
    /** The list of apps that have been modified since the last notify() call. */
    public ArrayList<AppInfo> modified = new ArrayList<AppInfo>();

    private final IconCache mIconCache;

    public AllAppsList(IconCache iconCache) {
        mIconCache = iconCache;
    }

    /**
     * Adds the app unless it is in the list already, and records it as added.
     */
    public void add(AppInfo info) {
        // An app counts as a duplicate when both its component and its user match. A duplicate is
        // not recorded in added either.
        if (findActivity(data, info.componentName, info.user)) {
            return;
        }
        data.add(info);
        added.add(info);
    }

    public void clear() {
        data.clear();
        added.clear();
        removed.clear();
        modified.clear();
    }

    public int size() {
        return data.size();
    }

    public AppInfo get(int index) {
        return data.get(index);
    }

    /** Adds the launchable activities of a package. */
    public void addPackage(Context context, String packageName, UserHandleCompat user) {
        List<LauncherActivityInfoCompat> matches = LauncherAppsCompat.getInstance(context).getActivityList(packageName, user);
        for (LauncherActivityInfoCompat info : matches) {
            add(new AppInfo(context, info, user, mIconCache));
        }
    }

    /** Removes the apps of a package. */
    public void removePackage(String packageName, UserHandleCompat user) {
        final List<AppInfo> data = this.data;
        // Walks backwards so that removing an entry does not skip the one after it.
        for (int i = data.size() - 1; i >= 0; i--) {
            AppInfo info = data.get(i);
            if (sameUser(info.user, user) && packageName.equals(info.componentName.getPackageName())) {
                removed.add(info);
                data.remove(i);
            }
        }
        mIconCache.removeIconsForPkg(packageName);
    }

    /**
     * Brings the apps of a package in line with what it has now: activities that went away are
     * removed, new ones added, the others have their title and icon read again.
     */
    public void updatePackage(Context context, String packageName, UserHandleCompat user) {
        List<LauncherActivityInfoCompat> matches = LauncherAppsCompat.getInstance(context).getActivityList(packageName, user);
        // An empty list means the package has no launchable activity left, so all of its apps go.
        if (matches.size() > 0) {
            // Find disabled/removed activities and remove them from data and add them
            // to the removed list.
            for (int i = data.size() - 1; i >= 0; i--) {
                final AppInfo applicationInfo = data.get(i);
                final ComponentName component = applicationInfo.intent.getComponent();
                // Matches on the intent's component, which AppInfo builds from componentName.
                if (sameUser(applicationInfo.user, user) && packageName.equals(component.getPackageName())) {
                    if (!findActivity(matches, component)) {
                        removed.add(applicationInfo);
                        mIconCache.remove(component);
                        data.remove(i);
                    }
                }
            }

            // Find enabled activities and add them to the adapter
            // Also updates existing activities with new labels/icons
            for (LauncherActivityInfoCompat info : matches) {
                // Existing apps are matched by component and user, so the same activity in another
                // profile is a separate entry.
                AppInfo applicationInfo = findApplicationInfoLocked(info.getComponentName(), user);
                if (applicationInfo == null) {
                    add(new AppInfo(context, info, user, mIconCache));
                } else {
                    // Drops the cached entry first, so the title and icon are read again rather
                    // than taken from the cache.
                    mIconCache.remove(applicationInfo.componentName);
                    mIconCache.getTitleAndIcon(applicationInfo, info);
                    modified.add(applicationInfo);
                }
            }
        } else {
            removePackage(packageName, user);
        }
    }

    /** The launchable activities of a package in the own profile. */
    public static List<ResolveInfo> findActivitiesForPackage(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        mainIntent.setPackage(packageName);
        final List<ResolveInfo> apps = packageManager.queryIntentActivities(mainIntent, 0);
        // Never returns null; callers can iterate the result directly.
        return apps != null ? apps : new ArrayList<ResolveInfo>();
    }

    private static boolean sameUser(UserHandleCompat a, UserHandleCompat b) {
        // Two null users count as the same user; a null user never matches a non-null one.
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Compares the component only. The caller has already filtered by user.
     */
    private static boolean findActivity(List<LauncherActivityInfoCompat> apps, ComponentName component) {
        for (LauncherActivityInfoCompat info : apps) {
            if (info.getComponentName().equals(component)) {
                return true;
            }
        }
        return false;
    }

    private static boolean findActivity(ArrayList<AppInfo> apps, ComponentName component, UserHandleCompat user) {
        final int N = apps.size();
        for (int i = 0; i < N; i++) {
            final AppInfo info = apps.get(i);
            if (sameUser(info.user, user) && info.componentName.equals(component)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Linear search that returns the first match, or null.
     */
    private AppInfo findApplicationInfoLocked(ComponentName component, UserHandleCompat user) {
        for (AppInfo info : data) {
            if (sameUser(info.user, user) && component.equals(info.componentName)) {
                return info;
            }
        }
        return null;
    }
}
