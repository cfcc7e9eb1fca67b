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

import app.search.AppListProvider;
import app.store.feed.PrimeApplication;

/**
 * The launcher's process: it keeps the application context for code that has no other, schedules
 * the keep-alive job, hands the loaded app list to the control center and offers the one-time
 * "rate us" prompt that stands before some Prime content.
 */
public class LauncherApplication extends Application implements PrimeApplication, AppListProvider {
    /** True when the launcher runs without an app drawer; every app then lives on the desktop. */
    public static boolean DISABLE_ALL_APPS = false;

    private static final String PREF_PRIME_RATE_SHOWN = "pref_prime_rate_dialog_shown";

    private static LauncherApplication sInstance;

    public static LauncherApplication getContext() {
        return sInstance;
    }

    /**
     * Folder under which the launcher keeps its own files (cropped icons and the like).
     */
    public static String getRootPath() {
        File dir = sInstance.getExternalFilesDir(null);
        if (dir == null) {
            dir = sInstance.getFilesDir();
        }
        return dir.getPath();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        Utilities.applyLauncherModel(SettingData.getLauncherModel(this));
        AliveJobService.startUploadService(this);
    }

    /**
     * The apps the model has loaded, in drawer order; empty before the first load.
     */
    @Override
    public ArrayList getAllApps() {
        LauncherAppState appState = LauncherAppState.getInstanceNoCreate();
        if (appState == null || appState.getModel() == null) {
            return new ArrayList();
        }
        return new ArrayList(appState.getModel().mBgAllAppsList.data);
    }

    /**
     * Before Prime content opens for a user who is not Prime, the first time only, asks for a
     * rating. Returns true when the dialog is shown, so the caller stops there.
     */
    public boolean showPrimeRateDialog(Activity activity) {
        if (activity == null || activity.isFinishing() || AppUtil.isPrimeUser(activity)) {
            return false;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        if (prefs.getBoolean(PREF_PRIME_RATE_SHOWN, false)) {
            return false;
        }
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
