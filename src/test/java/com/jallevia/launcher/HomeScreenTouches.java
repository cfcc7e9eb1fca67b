package com.jallevia.launcher;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import prefs.PrefsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * What the home-screen tests do as a user: start the launcher on the host's phone, find an icon,
 * long-press it and tap a row of its menu, touch the desktop; and the item's database row.
 */
final class HomeScreenTouches {
    /**
     * Only static helpers; the class is never instantiated.
     */
    private HomeScreenTouches() {
    }

    /**
     * Starts the launcher for a user who has accepted its terms before, on a phone with the host's
     * apps and extra more ("App 0", "App 1", ...).
     */
    static Launcher start(int extra) throws InterruptedException {
        // A fresh process: the preferences helper must not keep an earlier test's application.
        PrefsManager.instance = null;
        // commit() writes synchronously, so the flag that skips the first-run welcome is stored
        // before the launcher reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("AppStartFirstActions", 0).edit()
                .putBoolean("IsFirstRunWelcome", false).commit();
        HomeScreenHost.installApps();
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // For example, extra = 2 adds "App 0" as com.example.app0/com.example.app0.Main and "App
        // 1" as com.example.app1/com.example.app1.Main. These are labelled at application level
        // only.
        for (int i = 0; i < extra; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = "com.example.app" + i;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            info.applicationInfo.nonLocalizedLabel = "App " + i;
            pm.installPackage(info);
            ComponentName component = new ComponentName(info.packageName, info.packageName + ".Main");
            pm.addActivityIfNotPresent(component);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(component, filter);
        }
        // Every app is installed before the launcher starts, so its first load sees all of them.
        return HomeScreenHost.startHome();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the settings' writer thread and the launcher's threads finish. */
    static void settle() throws InterruptedException {
        // Settings are written on the PrefsManager handler's own looper. That looper is idled
        // first so those writes land before the loader runs.
        shadowOf(PrefsManager.getInstance(RuntimeEnvironment.getApplication()).handler.getLooper()).idle();
        HomeScreenHost.waitForLoader();
    }

    static ViewGroup page(Launcher launcher, int index) {
        return ((CellLayout) launcher.getWorkspace().getChildAt(index)).getShortcutsAndWidgets();
    }

    /**
     * Fails the test with the title in the message when no such icon exists.
     */
    static View item(ViewGroup items, String title) {
        View view = itemOrNull(items, title);
        assertNotNull(title + " is not shown", view);
        return view;
    }

    static View itemOrNull(ViewGroup items, String title) {
        for (int i = 0; i < items.getChildCount(); i++) {
            View view = items.getChildAt(i);
            // String.valueOf lets a null title compare as "null" instead of throwing. When titles
            // repeat, the first child wins.
            if (view.getTag() instanceof ItemInfo && title.equals(String.valueOf(((ItemInfo) view.getTag()).title))) {
                return view;
            }
        }
        return null;
    }

    /** A long press and the finger lifted where it was: the item's menu, or null when none shows. */
    static ViewGroup longPress(Launcher launcher, View view) {
        // The popup shown before the press is noted, so a menu left over from an earlier press is
        // not returned as this one.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        float[] at = centre(launcher.getDragLayer(), view);
        // Down and up go through the drag layer at the icon's centre, while the long press itself
        // is fired on the view directly.
        touch(launcher.getDragLayer(), at, MotionEvent.ACTION_DOWN);
        view.performLongClick();
        idle();
        // The finger lifts at the same point, so no movement reads as a drag.
        touch(launcher.getDragLayer(), at, MotionEvent.ACTION_UP);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Returns null if no new popup appeared or if it was already dismissed.
        return menu != null && menu != before && menu.isShowing() ? (ViewGroup) menu.getContentView() : null;
    }

    /** Where target's centre is in receiver. */
    static float[] centre(View receiver, View target) {
        int[] at = new int[2];
        int[] origin = new int[2];
        receiver.getLocationInWindow(origin);
        target.getLocationInWindow(at);
        // Converts to the receiver's coordinates. For example, a target at (100,300) in the
        // window, 80×90 in size, with the receiver at (0,50), gives (140, 295).
        return new float[] {at[0] - origin[0] + target.getWidth() / 2f, at[1] - origin[1] + target.getHeight() / 2f};
    }

    /** A touch event at a point of receiver. */
    static void touch(View receiver, float[] at, int action) {
        long now = SystemClock.uptimeMillis();
        // Each call builds a fresh event with equal down and event times and meta state 0.
        receiver.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0], at[1], 0));
        idle();
    }

    static List<String> rows(ViewGroup menu) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < menu.getChildCount(); i++) {
            // Every child of the menu is taken to be a TextView.
            rows.add(String.valueOf(((TextView) menu.getChildAt(i)).getText()));
        }
        return rows;
    }

    /** Taps the row of the menu shown last. */
    static void tap(String row) {
        // Reads the latest popup, so a menu must have been shown by longPress first.
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // A row not in the menu makes indexOf return -1. getChildAt then returns null and the test
        // fails with a NullPointerException.
        menu.getChildAt(rows(menu).indexOf(row)).performClick();
        idle();
    }

    /** A column of the item's row in the launcher's database once written; -1 when the row is gone. */
    static long row(Launcher launcher, long id, String column) throws InterruptedException {
        // The worker is drained first, so a row the model is still writing is visible to the
        // query.
        HomeScreenHost.waitForLoader();
        try (Cursor c = launcher.getContentResolver().query(LauncherSettings$Favorites.CONTENT_URI, new String[] {column},
                "_id=?", new String[] {String.valueOf(id)}, null)) {
            // Only the first matching row is read. No row at all gives -1.
            return c.moveToFirst() ? c.getLong(0) : -1L;
        }
    }
}
