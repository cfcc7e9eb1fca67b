package com.jallevia.launcher;

import android.content.DialogInterface;

/**
 * Dismiss handler of the set-default-launcher dialog opened from the settings screen; kind 1
 * refreshes the settings' default-launcher summary once the dialog closes.
 */
final class EditItemInfo$5 implements DialogInterface.OnDismissListener {
    public final int kind;
    final Object owner;

    public EditItemInfo$5(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        LauncherSetting setting = ((LauncherSetting$5) owner).owner;
        if (LauncherSetting.isUpdataDefaultLauncherSummarry(setting)) {
            LauncherSetting.refreshDefaultLauncherSummary(setting);
        }
        LauncherSetting.setUpdataDefaultLauncherSummarry(setting, true);
    }
}
