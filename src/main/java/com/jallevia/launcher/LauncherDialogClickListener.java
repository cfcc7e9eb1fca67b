/*
 * Dialog click listener that, by mode, forwards the click to Launcher's confirm or cancel handler,
 * or opens the system usage access settings screen and closes the dialog.
 */
package com.jallevia.launcher;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;

public final class LauncherDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Launcher launcher;

    public LauncherDialogClickListener(Launcher launcher, int mode) {
        this.mode = mode;
        this.launcher = launcher;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode){
            case 0:
                // Mode 0 confirms and mode 1 cancels. Both hand the dialog to static Launcher
                // methods, which decide whether it closes.
                Launcher.onDialogConfirm(launcher, dialog);
                break;
            case 1:
                Launcher.onDialogCancel(launcher, dialog);
                break;
            default:
            {
                BitmapDrawable background = Launcher.sBackgroundIconBelow;
                Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);

                // FLAG_ACTIVITY_NEW_TASK starts the settings screen in its own task rather than
                // stacking it on the launcher's.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // If no activity handles the usage access action, the error is only printed, and
                // the dialog is still dismissed below.
                try {
                    launcher.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
                break;

        }
    }
}
