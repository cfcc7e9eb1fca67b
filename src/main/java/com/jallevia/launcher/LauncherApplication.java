package com.jallevia.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jallevia.launcher.alive.AliveJobService;
import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.util.AppUtil;
import com.model.x.launcher.R;

import java.io.File;
import java.util.ArrayList;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Toast;

import com.example.search.SearchActivity;
import com.welrovan.sidebar.QuaveTroActivity;
import com.welrovan.toolboxlib.ToolboxWrapCallback;

import app.search.AppListProvider;
import app.store.feed.PrimeApplication;

/**
 * The launcher's process: it keeps the application context for code that has no other, schedules
 * the keep-alive job, hands the loaded app list to the control center and offers the one-time
 * "rate us" prompt that stands before some Prime content.
 */
public class LauncherApplication extends Application implements PrimeApplication, AppListProvider, ToolboxWrapCallback {
    /** True when the launcher runs without an app drawer; every app then lives on the desktop. */
    public static boolean DISABLE_ALL_APPS = false;

    /**
     * Once set, the prompt never shows again, whatever the user chose in it.
     */
    private static final String PREF_PRIME_RATE_SHOWN = "pref_prime_rate_dialog_shown";

    /**
     * Set in onCreate; null before it.
     */
    private static LauncherApplication sInstance;

    public static LauncherApplication getContext() {
        return sInstance;
    }

    /**
     * Folder under which the launcher keeps its own files (cropped icons and the like).
     */
    public static String getRootPath() {
        // Null when shared storage is not available; the app's private files folder is used then.
        File dir = sInstance.getExternalFilesDir(null);
        if (dir == null) {
            dir = sInstance.getFilesDir();
        }
        return dir.getPath();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so code run from the calls below already finds this instance through
        // getContext().
        sInstance = this;
        Utilities.applyLauncherModel(SettingData.getLauncherModel(this));
        AliveJobService.startUploadService(this);
    }

    /**
     * The apps the model has loaded, in drawer order; empty before the first load.
     */
    @Override
    public ArrayList getAllApps() {
        // Only reads the state: asking for the list never builds it, and null means nothing has
        // loaded yet.
        LauncherAppState appState = LauncherAppState.getInstanceNoCreate();
        if (appState == null || appState.getModel() == null) {
            return new ArrayList();
        }
        // A copy, so the caller neither sees later changes to the model's list nor changes it.
        return new ArrayList(appState.getModel().mBgAllAppsList.data);
    }

    /**
     * A tool of the toolbox: the system's app list and data usage, search, hidden apps, eye
     * protection and the desktop lock open or switch here; edit mode, tidying and the control
     * center act on the home screen, to which the toolbox returns.
     */
    @Override
    public void onToolboxItemClick(Activity activity, String key) {
        // Unlike getAllApps, this call creates the state if the launcher has not done so yet.
        LauncherAppState appState = LauncherAppState.getInstance(this);
        Object callbacks = LauncherModel.getCallbacksRef(appState.getModel()).get();
        // Null when no launcher is bound or it has gone; the home-screen keys below then do
        // nothing.
        Launcher launcher = callbacks instanceof Launcher ? (Launcher) callbacks : null;
        // The keys handled in this switch leave the toolbox open and return before the launcher is
        // looked at.
        try {
            switch (key) {
                case "apps_manager":
                    activity.startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
                    return;
                case "usage_data":
                    activity.startActivity(new Intent(Settings.ACTION_DATA_USAGE_SETTINGS));
                    return;
                case "t9_search":
                    SearchActivity.start(activity, true, false);
                    return;
                case "hide_app":
                    activity.startActivity(new Intent(activity, HideAppsSettingActivity.class));
                    return;
                case "eye_protection":
                    activity.startActivity(new Intent(activity, QuaveTroActivity.class));
                    return;
                case "desktop_lock_switch": {
                    boolean lock = !SettingData.getDesktopLockDesktop(this);
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("pref_desktop_lock_desktop", lock).apply();
                    // The toast tells the new state: the lock title when locking, the unlock text
                    // when unlocking.
                    Toast.makeText(activity, lock ? R.string.desktop_lock_dialog_title : R.string.desktop_lock_dialog_unlock, Toast.LENGTH_SHORT).show();
                    return;
                }
                default:
                    break;
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            return;
        }
        if (launcher == null) {
            return;
        }
        // Unknown keys also get here: they close the toolbox and do nothing else.
        activity.finish();
        switch (key) {
            case "launcher_edit_mode":
                launcher.doGestureAction(8, 0);
                break;
            case "tidy_icons":
                launcher.showTidyWorkspaceDialog();
                break;
            case "control_center":
                launcher.doGestureAction(12, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Before Prime content opens for a user who is not Prime, the first time only, asks for a
     * rating. Returns true when the dialog is shown, so the caller stops there.
     */
    public boolean showPrimeRateDialog(Activity activity) {
        // Prime users are never asked.
        if (activity == null || activity.isFinishing() || AppUtil.isPrimeUser(activity)) {
            return false;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        if (prefs.getBoolean(PREF_PRIME_RATE_SHOWN, false)) {
            return false;
        }
        // Marked before the dialog shows, so the prompt comes at most once, even when it is
        // dismissed without a choice.
        prefs.edit().putBoolean(PREF_PRIME_RATE_SHOWN, true).apply();
        MaterialDialog dialog = new MaterialDialog(activity);
        dialog.setTitle(R.string.prime_rate_dialog_title);
        dialog.setMessage(R.string.prime_rate_dialog_msg);
        dialog.setPositiveButton(R.string.rate_now, new Launcher$112(activity, dialog, 5, true));
        dialog.setNegativeButton(R.string.cancel, new Launcher$23(dialog, 0));
        dialog.show();
        return true;
    }
}
