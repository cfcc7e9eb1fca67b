package com.jallevia.launcher;

import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceScreen;

/**
 * Night mode screen of the settings. Turning night mode on or off re-themes every screen, so the
 * settings screen reopens itself once the switch has changed.
 */
public final class NightModeUtil {
    private NightModeUtil() {
    }

    public static void handleNightModeOnPrefClick(LauncherSetting setting) {
        PreferenceScreen screen = (PreferenceScreen) setting.findPreference("night_mode");
        if (screen != null && screen.getDialog() != null) {
            setting.initDialogActionBar(screen);
        }
        Preference enable = setting.findPreference("pref_night_mode_enable");
        if (enable != null) {
            enable.setOnPreferenceChangeListener((preference, newValue) -> {
                // Posted so the new value is stored before the screen restarts with it.
                setting.getWindow().getDecorView().post(() -> {
                    setting.finish();
                    setting.startActivity(new Intent(setting, LauncherSetting.class));
                    setting.overridePendingTransition(0, 0);
                });
                return true;
            });
        }
    }
}
