/*
 * Preference change listener with two behaviours. Mode 0 guards a control-center switch: turning
 * it on first asks the owner whether the draw-over permission tips must be shown, and if they are,
 * the change is refused, the switch is unchecked and kept in owner.tempPreference. Any other mode
 * handles the folder preview background choice: it resets the custom-change state and, for value
 * 6, opens an image chooser whose result comes back to the owner under request code 1.
 */
package com.jallevia.launcher;

import android.content.Intent;
import android.os.Build;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.model.x.launcher.R;

final class LauncherSetting$28 implements Preference.OnPreferenceChangeListener {
    public final int mode;
    final LauncherSetting setting;

    public LauncherSetting$28(LauncherSetting setting, int mode) {
        this.mode = mode;
        this.setting = setting;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        LauncherSetting owner = this.setting;
        boolean result;
        switch (mode) {
            default:
                CheckBoxPreference missedCallCount = LauncherSetting.mMissedCallCount;
                // newValue must be a numeric String from a list preference; a non-numeric value
                // throws NumberFormatException before anything is reset.
                int count = Integer.parseInt((String) newValue);
                LauncherSetting.resetFolderPBCustomChange(owner);
                // Value 6 lets the user pick a custom image
                if (count == 6) {
                    try {
                        Intent intent = (new Intent()).setType("image/*");
                        // Both branches start the chooser with request code 1, so the owner's
                        // result handling for code 1 receives the picked image whatever the
                        // Android version.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            intent.setAction("android.intent.action.GET_CONTENT");
                            owner.startActivityForResult(Intent.createChooser(intent, owner.getString(R.string.folder_custom_select_title)), 1);
                        } else {
                            intent.setAction("android.intent.action.PICK");
                            owner.startActivityForResult(Intent.createChooser(intent, owner.getString(R.string.folder_custom_select_title)), 1);
                        }
                    } catch (Exception e) {
                        // If the chooser cannot be started, the exception is dropped and the new
                        // value is still accepted below.
                        ;
                    }
                }

                return true;
            case 0:
                // Example: if true is chosen and the tips are shown, the switch is unchecked and
                // false is returned, so the stored value stays off. If true is chosen and no tips
                // are needed, true is returned. Turning the switch off is always accepted.
                if ((Boolean) newValue) {
                    boolean showTips = LauncherSetting.showDrawOverPermissionDialogTips(owner);
                    result = !showTips;
                    if (showTips) {
                        LauncherSetting.getPrefLauncherControlCenter(owner).setChecked(false);
                        owner.tempPreference = LauncherSetting.getPrefLauncherControlCenter(owner);
                        result = false;
                    }
                } else {
                    result = true;
                }
        }

        return result;
    }
}
