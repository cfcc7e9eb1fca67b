/*
 * Runnable that runs one of two launcher actions, chosen by the integer mode given at
 * construction. Mode 0 treats the listener as a Launcher$44 and opens the launcher settings screen
 * for its target. Any other mode treats the listener itself as the Launcher. For users that
 * AppUtil reports as old, it removes a fixed set of pref_ga_* keys from the PrefsManager store,
 * then writes a version value and the current time to the default shared preferences.
 */
package com.jallevia.launcher;

import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.View;

import com.jallevia.launcher.util.AppUtil;

import prefs.PrefsManager;

public final class DeferredClickTask implements Runnable {
    /**
     * Selects the branch in run(): 0 opens settings, and any other value runs the old-user reset.
     */
    public final int mode;

    /**
     * Its runtime type must match the mode: a Launcher$44 for 0 and a Launcher otherwise, or run()
     * throws ClassCastException.
     */
    public final View.OnClickListener listener;

    public DeferredClickTask(int mode, View.OnClickListener listener) {
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                Launcher launcher2 = (Launcher) ((Launcher$44) listener).target;
                launcher2.getClass();
                LauncherSetting.startLauncherSetting(launcher2);
                return;

            default:
                // Throws ClassCastException when a non-zero mode was paired with a listener that
                // is not a Launcher.
                Launcher launcher = (Launcher) listener;
                BitmapDrawable iconBelow = Launcher.sBackgroundIconBelow;
                launcher.getClass();
                boolean oldUser = AppUtil.isOldUser(launcher);
                if (oldUser) {
                    String rank = PrefsManager.getPreferencesName(launcher);
                    PrefsManager manager = PrefsManager.getInstance(launcher);
                    // Each key is removed from the preference file whose name PrefsManager gives
                    // for this context.
                    manager.remove2(rank, "pref_ga_already_track_date");
                    manager.remove2(rank, "pref_ga_oneday_open_app_num");
                    manager.remove2(rank, "pref_ga_oneday_open_app_num_string");
                    manager.remove2(rank, "pref_ga_oneday_open_app_times");
                    manager.remove2(rank, "pref_ga_oneday_install_app_times");
                    manager.remove2(rank, "pref_ga_oneday_uninstall_app_times");
                    manager.remove2(rank, "pref_ga_oneday_open_folder_times");
                    manager.remove2(rank, "pref_ga_first_run_day_and_hour");
                    manager.remove2(rank, "pref_ga_is_oneday_retention_sent");
                    manager.remove2(rank, "pref_ga_is_sevenday_retention_sent");
                    // Called once after all ten removals, before the default preferences are
                    // touched.
                    manager.flushPending();
                    // commit() writes synchronously, so both values are stored before run()
                    // returns. Because this is inside the old-user check, new users never get
                    // these two values written here.
                    PreferenceManager.getDefaultSharedPreferences(launcher)
                            .edit()
                            .putInt(
                                    "key_primary_version", 106
                            )
                            .putLong("key_current_version_install_time", System.currentTimeMillis())
                            .commit();
                }
                return;
        }
    }
}
