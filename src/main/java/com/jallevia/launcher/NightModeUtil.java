package com.jallevia.launcher;

import android.preference.Preference;

/**
 * Night mode entry of the settings: it opens the display screen (request 1112), where night mode is
 * switched; on return the settings screen reopens itself with the new theme.
 */
public final class NightModeUtil {
    private NightModeUtil() {
    }

    public static void handleNightModeOnPrefClick(LauncherSetting setting) {
        Preference screen = setting.findPreference("night_mode");
        // Delegates to the settings' handler of kind 10, passing the night_mode preference as the
        // clicked one.
        new LauncherSetting$9(setting, 10).onPreferenceClick(screen);
    }
}
