/*
 * Click handler that passes its preference screen to LauncherSetting.initDialogActionBar and
 * returns false, leaving the click reported as not handled by this listener.
 */
package com.jallevia.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class LauncherSetting$94 implements Preference.OnPreferenceClickListener {
    public final int branch;
    final LauncherSetting launcherSetting;
    final PreferenceScreen controlCenter;

    public LauncherSetting$94(LauncherSetting launcherSetting, PreferenceScreen preferenceScreen, int i) {
        this.branch = i;
        this.launcherSetting = launcherSetting;
        this.controlCenter = preferenceScreen;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        // All three branches are identical, so the branch number given to the constructor makes no
        // difference to what a click does.
        switch (this.branch) {
            case 0:
                this.launcherSetting.initDialogActionBar(this.controlCenter);
                return false;
            case 1:
                this.launcherSetting.initDialogActionBar(this.controlCenter);
                return false;
            default:
                this.launcherSetting.initDialogActionBar(this.controlCenter);
                return false;
        }
    }
}
