/*
 * Click handler whose behaviour is chosen by a branch number fixed at construction. Branches 0 and
 * 1 treat the held preference as a preference screen and pass it to initDialogActionBar. Any other
 * branch treats it as a checkbox and commits its checked state as the pref_persistent_search_bar
 * flag through PrefsManager. Every branch returns false.
 */
package com.jallevia.launcher;

import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import com.jallevia.launcher.setting.data.SettingData;

import prefs.PrefsManager;

final class LauncherSetting$88 implements Preference.OnPreferenceClickListener {
    public final int branch;
    final LauncherSetting launcherSetting;
    final Preference desktop;

    public LauncherSetting$88(LauncherSetting launcherSetting, Preference preference, int i) {
        this.branch = i;
        this.launcherSetting = launcherSetting;
        this.desktop = preference;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        switch (this.branch) {
            case 0:
                this.launcherSetting.initDialogActionBar((PreferenceScreen) this.desktop);
                return false;
            case 1:
                this.launcherSetting.initDialogActionBar((PreferenceScreen) this.desktop);
                return false;
            default:
                // Here the held preference must be a CheckBoxPreference. The flag is written to
                // the preferences file named by PrefsManager.getPreferencesName: true when the box
                // is checked, false when not.
                if (!((CheckBoxPreference) this.desktop).isChecked()) {
                    Uri uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
                    PrefsManager.getInstance(this.launcherSetting).commitBoolean(PrefsManager.getPreferencesName(this.launcherSetting), "pref_persistent_search_bar", false);
                    return false;
                }
                Uri uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
                PrefsManager.getInstance(this.launcherSetting).commitBoolean(PrefsManager.getPreferencesName(this.launcherSetting), "pref_persistent_search_bar", true);
                return false;
        }
    }
}
