/*
 * Preference click listener that reads the static LauncherSetting.mMissedCallCount and then starts
 * app sharing from the settings screen it holds.
 */
package com.jallevia.launcher;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.jallevia.launcher.util.AppUtil;

public final class ShareAppPreferenceListener implements Preference.OnPreferenceClickListener {
    public final LauncherSetting setting;

    public ShareAppPreferenceListener(LauncherSetting setting) {
        this.setting = setting;
    }
    @Override
    public boolean onPreferenceClick(Preference preference) {
        CheckBoxPreference mMissedCallCount = LauncherSetting.mMissedCallCount;
        AppUtil.shareApp(setting);
        // Returning true tells the preference framework that the click was handled.
        return true;
    }
}
