/*
 * Passes a dialog click to LauncherSetting.onIconScaleDialogDismiss with the preference being
 * edited, the setting and the activity, and drops the button index.
 */
package com.jallevia.launcher;

import android.app.Activity;
import android.content.DialogInterface;
import android.preference.Preference;

public final class PreferenceDialogClickListener implements DialogInterface.OnClickListener {

    public final LauncherSetting setting;
    public final Preference preference;
    public final Activity activity;

    /**
     * The parameter order differs from the field order: the preference comes first, then the
     * LauncherSetting kept as setting, then the one kept as Activity.
     */
    public PreferenceDialogClickListener(Preference preference, LauncherSetting launcherSetting, LauncherSetting launcherSetting1) {
        setting = launcherSetting;
        this.preference = preference;
        activity = launcherSetting1;
    }


    @Override
    public final void onClick(DialogInterface paramDialogInterface, int i) {
        LauncherSetting.onIconScaleDialogDismiss(setting, preference, activity, paramDialogInterface);
    }
}
