package com.jallevia.launcher.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.jallevia.launcher.Launcher;
import com.jallevia.launcher.LauncherModel;
import com.jallevia.launcher.ShortcutInfo;
import com.jallevia.launcher.Workspace;
import com.jallevia.launcher.setting.data.SettingData;
import com.model.x.launcher.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * UI helpers of the launcher: windows and status bar, bitmaps, backup and restore, the desktop
 * lock, gesture actions.
 */
public final class UIUtil {

    /** Gesture actions (values of R.array.pref_guesture_action_entries) run here, not by the launcher. */
    public static final int ACTION_NONE = 0;
    /**
     * Only 6 and 7 are run by startGestureAction; every other action number goes to the launcher.
     */
    public static final int ACTION_LAUNCH_APP = 6;
    public static final int ACTION_LAUNCH_SHORTCUT = 7;

    /** When the desktop was last unlocked for editing. */
    private static long sUnlockTime;

    private UIUtil() {
    }

    /** Entries saved as one ';'-separated string; a trailing ';' leaves an empty last entry. */
    public static String[] initStringData(String data) {
        if (data == null) {
            return new String[0];
        }
        // The limit -1 keeps trailing empty entries: "a;b;" gives ["a", "b", ""]. Null gives an
        // empty array.
        return data.split(";", -1);
    }

    /** A gesture's saved action value; -1 when it is no number. */
    public static int switchGuestureStringToInt(String action) {
        try {
            // Surrounding spaces are ignored; a null action throws inside the try and also gives
            // -1.
            return Integer.parseInt(action.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    public static boolean checkFloatWindowPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public static boolean isNotificationListenerServiceEnabled(Context context) {
        String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        // The setting is null when no listener is enabled, which counts as disabled.
        return flat != null && flat.contains(context.getPackageName());
    }

    /** Whether this app's process is in the foreground. */
    public static boolean isSelfFrontProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses may return null; no list counts as not in the foreground.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == Process.myPid()) {
                // Only IMPORTANCE_FOREGROUND counts, so a process that is merely visible returns
                // false.
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        // The framework's own dimen. When the platform has none the id is 0 and the height is 0.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** The status bar height, or 0 when the window of the context hides it. */
    public static int getContextStatusBarHeight(Context context) {
        // Only an Activity's window flags can be read; any other context always gets the full
        // height.
        if (context instanceof Activity) {
            int flags = ((Activity) context).getWindow().getAttributes().flags;
            if ((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
                return 0;
            }
        }
        return getStatusBarHeight(context);
    }

    /** Colours the status bar; the action bar height is not needed from Lollipop on. */
    public static void setWindowStatusBarColor(Window window, int color, int actionBarHeight) {
        // actionBarHeight is not used.
        trySetNotificationBarColor(window, color);
    }

    public static void trySetNotificationBarColor(Window window, int color) {
        if (window == null) {
            return;
        }
        // setStatusBarColor only shows once the translucent flag is off and the window draws the
        // bar background itself.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public static void setFullScreen(Activity activity, boolean fullScreen) {
        Window window = activity.getWindow();
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Adds a rounded rectangle to the path; radii, when given, are per corner pairs. */
    public static void setRoundPath(Path path, RectF rect, float[] radii, float radius) {
        path.reset();
        if (radii != null) {
            // radii holds 8 values, an x and a y radius for each corner, clockwise from the top
            // left.
            path.addRoundRect(rect, radii, Path.Direction.CW);
        } else {
            path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        }
    }

    /** Decodes an image file at about the given size. */
    public static Bitmap getBitmap(int width, int height, String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the image size; no pixels are decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Halves while the result still covers the target in both directions, so it never comes
        // out smaller. With 4000x3000 and a 1000x800 target, sample becomes 2 (2000x1500), because
        // 3000/4 = 750 < 800. Width and height must be positive.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** The bitmap cut to the largest circle it holds. */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The circle is drawn first as the mask; SRC_IN then keeps the bitmap's pixels only inside
        // it. Swapping the order loses the mask.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // A centred square crop: 300x200 gives size 200, left 50, top 0.
        int left = (bitmap.getWidth() - size) / 2;
        int top = (bitmap.getHeight() - size) / 2;
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        return output;
    }

    /** The icon drawn over the background, both at the background's size. */
    public static Bitmap mergeBitmap(Bitmap background, Bitmap icon) {
        // A mutable copy, so the background bitmap is left unchanged; the icon is stretched to the
        // whole result.
        Bitmap result = background.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(icon, null, new Rect(0, 0, result.getWidth(), result.getHeight()),
                new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    public static void saveBitmapToFile(Bitmap bitmap, String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The result of mkdirs is not checked; a missing folder then shows as the IOException
            // of FileOutputStream.
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and keeps alpha; the quality value has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The picture the user chose as folder background (saved as temp.png), or null. */
    public static android.graphics.drawable.BitmapDrawable getSaveCustomDrawable(Resources res) {
        // The folder background lives in the wallpaper folder under the fixed name temp.png.
        File file = new File(getWallpaperFile(), "temp.png");
        if (!file.exists()) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        return bitmap == null ? null : new android.graphics.drawable.BitmapDrawable(res, bitmap);
    }

    /** Folder of the launcher's own wallpapers. */
    public static String getWallpaperFile() {
        return FileUtil.getBasePath() + "/wallpaper";
    }

    /** Folder of the wallpapers saved by older versions. */
    public static String getOldWallpaperFile() {
        return Environment.getExternalStorageDirectory().getPath() + "/.launcher/wallpaper";
    }

    public static boolean deleteDirectory(String path) {
        return deleteFile(new File(path));
    }

    /**
     * Children go first because a folder can only be deleted once empty. Returns false for a
     * missing path and only tells whether the top file was deleted.
     */
    private static boolean deleteFile(File file) {
        if (!file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /** Opens the system settings. */
    public static void startSystemSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);
    }

    /** Starts the app again: its launcher activity in a new task, then this process ends. */
    public static void restartPackage(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            // Falls back to Launcher when the package declares no launch activity.
            intent = new Intent(context, Launcher.class);
        }
        // CLEAR_TASK with NEW_TASK starts the activity in a fresh task rather than on top of the
        // old one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        // The start request is made before the kill, so the system starts the activity in a new
        // process. Nothing after this line runs.
        Process.killProcess(Process.myPid());
    }

    // --- Backup and restore: the launcher's database and settings files, copied into a folder
    // --- of the backup path.

    /** Backs up into a folder named after the current time. */
    public static void backupData(Context context) throws IOException {
        // Locale.US keeps ASCII digits whatever the device language. Names have second resolution,
        // so two backups in the same second share a folder and the later overwrites the earlier.
        backupData(context, new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()));
    }

    /** Backs up into the named folder of the backup path. */
    public static void backupData(Context context, String name) throws IOException {
        File target = new File(FileUtil.getBaseBackupPath(), name);
        // An existing folder is reused and files with the same name in it are overwritten.
        if (!target.exists() && !target.mkdirs()) {
            throw new IOException("Cannot create " + target);
        }
        // copyFile skips a missing source, so a backup without a database still succeeds with only
        // the settings.
        copyFile(context.getDatabasePath("launcher.db"), new File(target, "launcher.db"));
        File prefsDir = new File(context.getApplicationInfo().dataDir, "shared_prefs");
        File[] prefs = prefsDir.listFiles();
        if (prefs != null) {
            File prefsTarget = new File(target, "shared_prefs");
            prefsTarget.mkdirs();
            for (File f : prefs) {
                copyFile(f, new File(prefsTarget, f.getName()));
            }
        }
    }

    /** Puts a backup folder's database and settings files back in place. */
    public static void restoreData(Context context, File backup) throws IOException {
        File db = new File(backup, "launcher.db");
        // Parts missing from the backup leave the current ones in place; files that are not in the
        // backup are not removed.
        if (db.exists()) {
            copyFile(db, context.getDatabasePath("launcher.db"));
        }
        File[] prefs = new File(backup, "shared_prefs").listFiles();
        if (prefs != null) {
            File prefsDir = new File(context.getApplicationInfo().dataDir, "shared_prefs");
            for (File f : prefs) {
                copyFile(f, new File(prefsDir, f.getName()));
            }
        }
    }

    private static void copyFile(File from, File to) throws IOException {
        if (!from.exists()) {
            return;
        }
        File parent = to.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the file. With a non-empty buffer, FileInputStream
            // never returns 0 before then.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    // --- Desktop lock: with the lock on, adding and moving items needs an unlock that lasts five
    // --- minutes.

    public static boolean isUnlockOver5Minute() {
        // 5 * 60 * 1000 = 300000 ms. With sUnlockTime still 0 the unlock counts as expired. This
        // uses the wall clock, so changing the device time moves the window.
        return System.currentTimeMillis() - sUnlockTime > 5 * 60 * 1000L;
    }

    /** Tells that the desktop is locked and offers to unlock it for five minutes. */
    public static void showDesktopLockDialog(Context context, boolean alreadyOpen) {
        // With a dialog already open nothing is shown, so two dialogs never stack.
        if (alreadyOpen) {
            return;
        }
        // Only the positive button restarts the five minutes; cancel leaves the lock as it is.
        com.jallevia.launcher.Utilities.generateMDBuilder(context)
                .setTitle(R.string.desktop_lock_dialog_title)
                .setMessage(R.string.desktop_lock_dialog_message)
                .setPositiveButton(R.string.desktop_lock_dialog_unlock, (dialog, which) -> sUnlockTime = System.currentTimeMillis())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    // --- Gesture actions.

    /**
     * Gestures of the desktop (the numbers Workspace and its listeners pass); their action comes
     * from the settings. The dock's swipes (3 up, 4 down) pass their own saved action instead.
     */
    public static final int GESTURE_SWIPE_UP = 3;
    public static final int GESTURE_SWIPE_DOWN = 4;
    public static final int GESTURE_PINCH_IN = 5;
    public static final int GESTURE_PINCH_OUT = 6;
    public static final int GESTURE_DOUBLE_TAP = 7;
    public static final int GESTURE_TWO_FINGERS_UP = 10;
    public static final int GESTURE_TWO_FINGERS_DOWN = 11;
    public static final int GESTURE_TWO_FINGERS_ROTATE_CCW = 12;
    public static final int GESTURE_TWO_FINGERS_ROTATE_CW = 13;

    /**
     * Runs what the user set for a gesture. Without an action of its own (action 0, no app or
     * shortcut) the gesture's action and its app or shortcut are read from the settings; the
     * dock passes its saved ones (app "package;class;title", shortcut an intent URI). Opening an
     * app (6) or a shortcut (7) happens here; the other actions are the launcher's.
     */
    public static void startGestureAction(int gesture, Launcher launcher, int action, String app, String shortcut) {
        String key = null;
        // The settings are read only when the caller passes nothing; the dock always passes its
        // own values.
        if (action == ACTION_NONE && app == null && shortcut == null) {
            switch (gesture) {
                case GESTURE_SWIPE_DOWN:
                    action = SettingData.getGuestureSwipeDown(launcher);
                    key = "pref_guesture_swipe_down_string";
                    break;
                case GESTURE_SWIPE_UP:
                    action = SettingData.getGuestureSwipeUp(launcher);
                    key = "pref_guesture_swipe_up_string";
                    break;
                case GESTURE_PINCH_IN:
                    action = SettingData.getGuesturePinchIn(launcher);
                    key = "pref_guesture_pinch_in_string";
                    break;
                case GESTURE_PINCH_OUT:
                    action = SettingData.getGuesturePinchOut(launcher);
                    key = "pref_guesture_pinch_out_string";
                    break;
                case GESTURE_DOUBLE_TAP:
                    action = SettingData.getGuestureDesktopDoubleTap(launcher);
                    key = "pref_guesture_desktop_double_tap_string";
                    break;
                case GESTURE_TWO_FINGERS_UP:
                    action = SettingData.getGuestureTwoFingersUp(launcher);
                    key = "pref_guesture_two_fingers_up_string";
                    break;
                case GESTURE_TWO_FINGERS_DOWN:
                    action = SettingData.getGuestureTwoFingersDown(launcher);
                    key = "pref_guesture_two_fingers_down_string";
                    break;
                case GESTURE_TWO_FINGERS_ROTATE_CCW:
                    action = SettingData.getGuestureTwoFingersRotateCCW(launcher);
                    key = "pref_guesture_two_fingers_rotate_ccw_string";
                    break;
                case GESTURE_TWO_FINGERS_ROTATE_CW:
                    action = SettingData.getGuestureTwoFingersRotateCW(launcher);
                    key = "pref_guesture_two_fingers_rotate_cw_string";
                    break;
                // Any other gesture number leaves the key null and action 0, so the call ends at
                // ACTION_NONE.
                default:
                    break;
            }
        }
        if (key != null) {
            // The app is kept under "<gesture>_string", the shortcut under "<gesture>_shortcut_intent".
            app = prefs.PrefsManager.getInstance(launcher).getString2(
                    prefs.PrefsManager.getPreferencesName(launcher), key, null);
            // Strips the suffix: "pref_guesture_pinch_in_string" becomes "pref_guesture_pinch_in".
            // App and shortcut are read even when the action is neither 6 nor 7.
            shortcut = SettingData.getShortcutIntent(launcher, key.substring(0, key.length() - "_string".length()));
        }
        switch (action) {
            case ACTION_NONE:
                return;
            case ACTION_LAUNCH_APP: {
                // Of "package;class;title", only parts[0] and parts[1] are used; fewer than two,
                // or an empty one, does nothing.
                String[] parts = initStringData(app);
                if (parts.length >= 2 && !TextUtils.isEmpty(parts[0]) && !TextUtils.isEmpty(parts[1])) {
                    try {
                        launcher.startActivity(AppUtil.getIntent(parts[0], parts[1]));
                    } catch (RuntimeException e) {
                        // an app no longer installed or enabled does nothing
                    }
                }
                return;
            }
            case ACTION_LAUNCH_SHORTCUT:
                if (!TextUtils.isEmpty(shortcut)) {
                    try {
                        // The shortcut must be in the form Intent.toUri writes; flag 0 parses it
                        // as such.
                        Intent intent = Intent.parseUri(shortcut, 0);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        launcher.startActivity(intent);
                    } catch (URISyntaxException | RuntimeException e) {
                        // an unusable saved shortcut does nothing
                    }
                }
                return;
            default:
                // Action numbers other than 0, 6 and 7, including -1 for an unreadable value, go
                // to the launcher together with the gesture.
                launcher.doGestureAction(action, gesture);
        }
    }

    /**
     * The picker of launcher actions (the widget list's action entry): the chosen action goes on
     * the desktop as a shortcut that runs it.
     */
    public static void showKKAction(final Launcher launcher, Workspace workspace) {
        // The entry index is the action number, so the array order must match the ACTION_ values.
        final String[] entries = launcher.getResources().getStringArray(R.array.pref_guesture_action_entries);
        new MaterialAlertDialogBuilder(launcher)
                .setTitle(R.string.kk_action_title)
                .setItems(entries, (dialog, which) -> {
                    ShortcutInfo info = new ShortcutInfo();
                    info.title = entries[which];
                    // The URI carries the index: "<package>://gesture_action/<which>".
                    info.intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(launcher.getPackageName() + "://gesture_action/" + which));
                    // setPackage keeps the intent inside this app.
                    info.intent.setPackage(launcher.getPackageName());
                    info.mIcon = com.jallevia.launcher.Utilities.createIconBitmap(launcher,
                            launcher.getResources().getDrawable(R.drawable.ios_theme_launcher_setting, null));
                    ArrayList<ShortcutInfo> items = new ArrayList<>();
                    items.add(info);
                    LauncherModel model = launcher.getModel();
                    // The model places the new item on the desktop and binds it to the launcher.
                    model.addAndBindAddedApps(launcher, items, launcher, null);
                })
                .show();
    }
}
