/*
 * Forwards any button click to LauncherSetting.onDesktopTextSizeDialogDismiss with the stored
 * setting and activity, and drops the button index.
 */
package com.jallevia.launcher;

import android.app.Activity;
import android.content.DialogInterface;

public final class BackupDialogClickListener implements DialogInterface.OnClickListener {

    public final LauncherSetting setting;
    public final Activity activity;

    /**
     * Both arguments are LauncherSetting: the first is kept as setting, the second as a plain
     * Activity, and both are passed through unchanged.
     */
    public BackupDialogClickListener(LauncherSetting launcherSetting, LauncherSetting launcherSetting1) {
        setting = launcherSetting;
        activity = launcherSetting1;
    }


    @Override
    public final void onClick(DialogInterface paramDialogInterface, int i) {
        LauncherSetting.onDesktopTextSizeDialogDismiss(setting, activity, paramDialogInterface);
    }
}
