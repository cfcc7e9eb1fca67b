/*
 * Click handler that holds a launcher settings activity and a preference screen. On click it
 * passes the screen to initDialogActionBar and returns false, so the click counts as not consumed.
 */
package com.jallevia.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class LauncherSetting$87 implements Preference.OnPreferenceClickListener {
    public final int branch;
    final LauncherSetting launcherSetting;
    final PreferenceScreen notificationCenter;

    public LauncherSetting$87(LauncherSetting launcherSetting, PreferenceScreen preferenceScreen, int i) {
        this.branch = i;
        this.launcherSetting = launcherSetting;
        this.notificationCenter = preferenceScreen;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        // Both branches do the same thing, so the branch value given to the constructor has no
        // effect on behaviour.
        switch (this.branch) {
            case 0:
                this.launcherSetting.initDialogActionBar(this.notificationCenter);
                return false;
            default:
                this.launcherSetting.initDialogActionBar(this.notificationCenter);
                return false;
        }
    }
}
