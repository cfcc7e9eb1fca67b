package com.jallevia.launcher;

import android.content.DialogInterface;

public final class SettingParamClickListener implements DialogInterface.OnClickListener {

    public final LauncherSetting setting;
    public final int value;

    /**
     * value is the index given to onRestoreItemClick; the dialog's own which argument is ignored.
     */
    public SettingParamClickListener(LauncherSetting launcherSetting, int i) {
        setting = launcherSetting;
        value = i;
    }


    @Override
    public final void onClick(DialogInterface paramDialogInterface, int i) {
        LauncherSetting.onRestoreItemClick(setting, value, paramDialogInterface);
    }
}
