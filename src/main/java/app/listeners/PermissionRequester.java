/*
 * Static wrappers for runtime permission checks and requests, two setters for a top tab's text
 * appearance, and a WallpaperManager lookup. Check methods return the platform's granted or denied
 * value unchanged. Request methods pass fixed request codes that the activity's
 * onRequestPermissionsResult has to match. The Context, Activity and TextView calls used here
 * exist only from API 23.
 */
package app.listeners;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.widget.TextView;

import com.model.x.launcher.R;
import com.jallevia.launcher.Launcher;
import com.jallevia.slidingmenu.BaseActivity;

public abstract class PermissionRequester {

    public static int checkReadMediaVideoPermission(Context context) {
        int checkSelfPermission = context.checkSelfPermission(Manifest.permission.READ_MEDIA_VIDEO);
        return checkSelfPermission;
    }

    /**
     * 检查日历权限
     */
    public static int checkReadCalendarPermission(Launcher launcher) {
        int checkSelfPermission = launcher.checkSelfPermission(Manifest.permission.READ_CALENDAR);
        return checkSelfPermission;
    }

    public static int checkReadStoragePermission(BaseActivity baseActivity) {
        int checkSelfPermission = baseActivity.checkSelfPermission(
                Manifest.permission.READ_EXTERNAL_STORAGE);
        return checkSelfPermission;
    }

    /**
     * Returned as Object, so callers must cast it to WallpaperManager.
     */
    public static Object getWallpaperManager(BaseActivity baseActivity) {
        Object service = baseActivity.getSystemService(
                WallpaperManager.class);
        return service;
    }

    public static void requestStoragePermissions(Activity baseActivity, String[] strArr) {
        // Request code 17 identifies this request in the result callback.
        baseActivity.requestPermissions(strArr, 17);
    }

    /**
     * 选中状态的字母
     */
    public static void applyTopTabSelectedStyle(TextView textView) {
        textView.setTextAppearance(R.style.themeTopTabSelectedTextAppearance);
    }

    public static void requestLauncherPermissions(Launcher launcher, String[] permissions) {
        // Results for this request come back with code 3002.
        launcher.requestPermissions(permissions, 3002);
    }

    public static int checkBluetoothConnectPermission(Context context) {
        // BLUETOOTH_CONNECT is a runtime permission from API 31, the level that
        // WindowStyler.needsPermissionCheck marks.
        int checkSelfPermission = context.checkSelfPermission(
                Manifest.permission.BLUETOOTH_CONNECT);
        return checkSelfPermission;
    }

    public static void requestBluetoothPermissions(Activity baseActivity, String[] strArr) {
        // Request code 202302 tells this request apart in the result callback.
        baseActivity.requestPermissions(strArr,
                202302);
    }

    /**
     * 未选中的按钮文字
     */
    public static void applyTopTabUnselectedStyle(TextView textView) {
        textView.setTextAppearance(R.style.themeTopTabUnSelectedTextAppearance);
    }

    /**
     * 检查日历权限
     */
    public static int checkCalendarPermission(Context context) {
        // Same check as checkReadCalendarPermission, but for any Context.
        int checkPerm = context.checkSelfPermission(
                Manifest.permission.READ_CALENDAR);
        return checkPerm;
    }
}
