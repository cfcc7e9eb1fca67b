/*
 * Preference change listener. Mode 0 guards the enable-control-center switch: turning it on is
 * refused, with the switch unchecked and kept in owner.tempPreference, whenever the draw-over
 * permission tips are shown. Any other mode stores the dock show-label flag in the app's
 * preferences file through PrefsManager and accepts the change.
 */
package com.jallevia.launcher;

import android.net.Uri;
import android.preference.Preference;

import com.jallevia.launcher.setting.data.SettingData;
import prefs.PrefsManager;

final class LauncherSetting$29 implements Preference.OnPreferenceChangeListener {
    public final int mode;
    final LauncherSetting setting;

    public LauncherSetting$29(LauncherSetting setting, int mode) {
        this.mode = mode;
        this.setting = setting;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        LauncherSetting owner = this.setting;
        boolean result;
        switch (mode) {

            default:
                // The value is cast to Boolean, so this mode has to be attached to a two-state
                // preference; any other value type throws ClassCastException.
                boolean showLabel = (Boolean) newValue;
                Uri uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
                PrefsManager prefsManager = PrefsManager.getInstance(owner);
                String prefsName = PrefsManager.getPreferencesName(owner);
                // commitBoolean writes to the file named by PrefsManager.getPreferencesName for
                // this context, not necessarily the default shared preferences.
                prefsManager.commitBoolean(prefsName, "pref_dock_show_label", showLabel);
                result = true;
                break;
            case 0:
                // Only turning the switch on can be refused; switching it off always returns true.
                if ((Boolean) newValue) {
                    boolean showTips = LauncherSetting.showDrawOverPermissionDialogTips(owner);
                    result = !showTips;
                    if (showTips) {
                        LauncherSetting.getPrefEnableControlCenter(owner).setChecked(false);
                        owner.tempPreference = LauncherSetting.getPrefEnableControlCenter(owner);
                        result = false;
                    }
                } else {
                    result = true;
                }
        }

        return result;
    }
}
