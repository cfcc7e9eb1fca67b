/*
 * Dialog button listener whose action is chosen by mode. Mode 0 makes the app the default launcher
 * and refreshes the settings summary. Modes 1 and 2 forward the click to DockGesturesInfo or
 * Launcher. Any other mode opens a restore confirmation dialog. The target must have the type that
 * the mode expects, or the cast in onClick throws.
 */
package com.jallevia.launcher;

import android.content.DialogInterface;
import android.preference.CheckBoxPreference;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.model.x.launcher.R;

public final class DefaultLauncherClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    /**
     * This selects how target is cast: 0 to the LauncherSetting$5 click listener, 1 to DockGesturesInfo, 2 to
     * Launcher, and any other value to LauncherSetting.
     */
    public final int mode;

    public DefaultLauncherClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode){
            case 0:
            {
                LauncherSetting setting = ((LauncherSetting$5)target).owner;
                // The three steps run in order inside one try. If making the launcher default or
                // updating the summary throws, the exception is swallowed and the dialog stays
                // open.
                try{
                    LauncherSetting.makeDefaultLauncherPre(setting);
                    LauncherSetting.setUpdataDefaultLauncherSummarry(setting, false);
                    dialog.dismiss();}
                catch(Exception e4){
                }
                break;
            }

            case 1:
                DockGesturesInfo.dismissDialog((DockGesturesInfo)target,  dialog);
                break;

            case 2:
                Launcher.onDialogPositive((Launcher) target, dialog);
                break;

            default:
                CheckBoxPreference mMissedCallCount = LauncherSetting.mMissedCallCount;
                LauncherSetting context = (LauncherSetting) target;
                // The clicked button index which is passed on to the SettingParamClickListener
                // bound to Yes. No has a null listener, so it only closes the confirmation dialog.
                new MaterialAlertDialogBuilder(context).setTitle(R.string.pref_more_restore_title).setMessage(R.string.pref_more_restore_item_context).setPositiveButton(R.string.yes,new SettingParamClickListener(context, which)).setNegativeButton(R.string.no,null).show();
                break;
        }
    }
}
