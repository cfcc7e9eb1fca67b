/*
 * Preference change listener tied to a target preference passed in at construction. In the default
 * mode, the chosen value is an index into the desktop margin entries, and that label becomes the
 * target's summary. In mode 0, the target is a CustomSwitchPreference; turning it on is refused,
 * and the switch is unchecked and kept in owner.tempPreference, when the draw-over permission tips
 * are shown.
 */
package com.jallevia.launcher;

import android.content.res.Resources;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.model.x.launcher.R;
import com.jallevia.launcher.setting.sub.CustomSwitchPreference;
import com.jallevia.launcher.setting.sub.IconListPreference;

final class LauncherSetting$3 implements Preference.OnPreferenceChangeListener {
    public final int mode;
    final LauncherSetting setting;
    final Preference pref_notification;

    public LauncherSetting$3(LauncherSetting setting, Preference preference, int mode) {
        this.mode = mode;
        this.setting = setting;
        this.pref_notification = preference;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // accepted never changes, and it is what gets returned whenever the change is allowed.
        boolean accepted = true;
        Preference targetPreference = pref_notification;
        LauncherSetting owner = this.setting;
        boolean result;
        switch (this.mode) {

            default:
                CheckBoxPreference missedCallCount = LauncherSetting.mMissedCallCount;
                Resources resources = owner.getResources();
                String[] margin = resources.getStringArray(R.array.pref_desktop_margin_entries);
                // The value is used as an array index, so list values must run from 0 to entries
                // length minus 1. For example, "2" shows margin[2], and an out-of-range value
                // throws ArrayIndexOutOfBoundsException.
                int value = Integer.parseInt((String) newValue);
                String summary = margin[value];
                ((IconListPreference)targetPreference).setSummary(summary);
                return true;
            case 0:
                if ((Boolean) newValue) {
                    // Here result means "tips were shown", so it is inverted below: if they were
                    // shown, the change is refused (false); if not, it is accepted (true).
                    result = LauncherSetting.showDrawOverPermissionDialogTips(owner);
                    if (result) {
                        CustomSwitchPreference switchPreference = (CustomSwitchPreference) targetPreference;
                        switchPreference.setChecked(false);
                        owner.tempPreference = switchPreference;
                        result = false;
                    } else {
                        result = accepted;
                    }
                } else {
                    result = accepted;
                }
        }

        return result;
    }
}
