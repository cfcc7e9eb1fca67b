/*
 * Builds the list of launchable apps on a background thread for SelectAppsActivity, then asks the
 * activity to show it. doInBackground does nothing when the static cachedApps list already holds
 * items. Otherwise it refills the activity's pendingItems, from LauncherApps on Android 5 or later
 * or from a PackageManager launcher-intent query on older releases, marks items whose component is
 * in selectedItems, and sorts them. Under a lock on AppItem.allApps, the sorted items seed allApps
 * and cachedApps when those are empty. onPostExecute runs on the UI thread and calls populateList
 * only while the activity is alive and has an adapter.
 */
package app.launcher.tasks;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.util.DisplayMetrics;

import com.welrovan.select.activities.SelectAppsActivity;
import com.jallevia.launcher.compat.LauncherAppsCompat2;

import app.apps.AppItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.listeners.WindowStyler;

public final class AppLoadTask extends AsyncTask<Void, Void, Void> {
    /**
     * Weak, so the task does not keep the activity from being collected; every use re-reads it and
     * checks for null.
     */
    public final WeakReference<SelectAppsActivity> activityRef;
    public AppLoadTask(SelectAppsActivity activity) {
        activityRef = new WeakReference<>(activity);
    }
    @Override
    public final Void doInBackground(Void... params) {
        SelectAppsActivity activity = activityRef.get();
        ArrayList<AppItem> pendingItems = SelectAppsActivity.cachedApps;

        // A non-empty shared cache means an earlier load already finished, so this run adds
        // nothing.
        if (pendingItems != null && pendingItems.size() > 0) {
            return null;
        }

        if (activity == null) {
            return null;
        }

        // Cleared first so that a repeated run does not add the same apps twice.
        activity.pendingItems.clear();
        if (WindowStyler.isAndroid5OrLater) {
            // The LauncherApps service and the current process's user handle are passed to the
            // compat helper; each item later keeps info.getUser() for launching.
            List<LauncherActivityInfo> apps = LauncherAppsCompat2.getActivityList(
                    (LauncherApps) activity.getSystemService("launcherapps"), android.os.Process.myUserHandle());

            // Icons are requested at the screen's density, so the bitmaps match the display.
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            for (int j = 0; j < apps.size(); j++) {
                LauncherActivityInfo info = apps.get(j);
                AppItem senderApp = new AppItem(info.getLabel().toString(),
                        WindowStyler.drawableToBitmap(activity, info.getIcon(metrics.densityDpi)),
                        info.getUser(), new Intent()
                        .setComponent(info.getComponentName()).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                        info.getComponentName());
                // Apps the user already chose start selected, which also moves them ahead in the
                // sort below.
                if (activity.selectedItems.contains(senderApp.componentName)) {
                    senderApp.selected = true;
                }
                // Stops the load early if the activity's list has been set to null in the
                // meantime.
                if (activity.pendingItems == null) {
                    return null;
                }
                pendingItems = activity.pendingItems;
                pendingItems.add(senderApp);
            }
        } else {
            PackageManager packageManager = activity.getPackageManager();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
            for (int i = 0; i < list.size(); i++) {
                ResolveInfo info = list.get(i);
                // Entries without activityInfo cannot be turned into a component and are skipped;
                // items on this path store no user handle.
                if (info.activityInfo != null) {
                    ComponentName componentName = new ComponentName(info.activityInfo.packageName,
                            info.activityInfo.name);
                    AppItem senderApp = new AppItem(info.loadLabel(packageManager).toString(),
                            WindowStyler.drawableToBitmap(activity, info.loadIcon(packageManager)),
                            null, new Intent().setComponent(componentName)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                            componentName);
                    if (activity.selectedItems.contains(senderApp.componentName)) {
                        senderApp.selected = true;
                    }
                    activity.pendingItems.add(senderApp);
                }
            }
        }
        // Mode 0 puts selected apps first, then orders by title; see SortComparator.
        Collections.sort(activity.pendingItems, new SortComparator(0));
        // Both shared lists are filled inside the allApps lock and only when empty, so two tasks
        // cannot both append the same apps; a null cachedApps stays null.
        synchronized (AppItem.allApps) {
            if (AppItem.allApps.size() == 0) {
                AppItem.allApps.addAll(new ArrayList<>(activity.pendingItems));
            }
            if (SelectAppsActivity.cachedApps != null && SelectAppsActivity.cachedApps.size() == 0) {
                SelectAppsActivity.cachedApps.addAll(activity.pendingItems);
            }
        }
        return null;
    }
    @Override
    public final void onPostExecute(Void result) {
        super.onPostExecute(result);
        SelectAppsActivity activity = activityRef.get();
        // Skips the refresh when the activity is gone or has no adapter.
        if (activity == null || activity.adapter == null) {
            return;
        }
        activity.populateList();
    }
}
