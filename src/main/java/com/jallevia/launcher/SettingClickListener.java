/*
 * Kind 0 saves the drawer landscape grid size through DrawerPrefActivity. Any other kind saves the
 * folder text size through LauncherSetting. settingActivity must therefore be the subclass that
 * its kind casts to.
 */
package com.jallevia.launcher;

import android.app.Activity;
import android.content.DialogInterface;

import com.jallevia.launcher.setting.pref.BaseSettingActivity;

/**
 * Forwards a dialog click to the handler of the setting activity selected by kind
 */
public final class SettingClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final BaseSettingActivity settingActivity;
    /**
     * Passed through as a plain Activity alongside the cast settingActivity.
     */
    public final Activity activity;

    public SettingClickListener(BaseSettingActivity settingActivity, BaseSettingActivity activity, int kind) {
        this.kind = kind;
        this.settingActivity = settingActivity;
        this.activity = activity;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                DrawerPrefActivity.saveLandscapeGridSize((DrawerPrefActivity) settingActivity, activity, dialog);
                break;
            default:
                LauncherSetting.onFolderTextSizeDialogDismiss((LauncherSetting) settingActivity, activity, dialog);
                break;
        }
    }
}
