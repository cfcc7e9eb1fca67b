/*
 * On a preference click, sets up the dialog action bar of the stored PreferenceScreen through
 * LauncherSetting.
 */
package com.jallevia.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

public final class FeaturePreferenceClickListener implements Preference.OnPreferenceClickListener {

    public final LauncherSetting setting;
    public final PreferenceScreen screen;

    public FeaturePreferenceClickListener(LauncherSetting setting, PreferenceScreen screen) {
        this.setting = setting;
        this.screen = screen;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        setting.initDialogActionBar(screen);

        // Returning false marks the click as unhandled, so the preference's default click handling
        // still runs.
        return false;
    }
}
