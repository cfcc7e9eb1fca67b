/*
 * Click handler that passes its preference screen to LauncherSetting.initDialogActionBar and
 * returns false, reporting the click as not handled by this listener.
 */
package com.jallevia.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class LauncherSetting$86 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;
    final PreferenceScreen common;

    public LauncherSetting$86(LauncherSetting launcherSetting, PreferenceScreen preferenceScreen) {
        this.launcherSetting = launcherSetting;
        this.common = preferenceScreen;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        this.launcherSetting.initDialogActionBar(this.common);
        return false;
    }
}
