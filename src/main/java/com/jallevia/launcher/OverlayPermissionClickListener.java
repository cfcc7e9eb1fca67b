/*
 * Routes a dialog click by kind. Kind 0 opens this app's overlay permission page for a result, and
 * kind 1 hands over to LauncherSetting.openAppPermissionSettings. Any other kind forwards to
 * Launcher.handleDialogClick, so activity must then be a Launcher.
 */
package com.jallevia.launcher;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import com.model.x.launcher.R;

public final class OverlayPermissionClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final Activity activity;

    public OverlayPermissionClickListener(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                try {
                    // The result comes back to the activity's onActivityResult with request code
                    // 2112.
                    activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION
                            , Uri.parse("package:" + activity.getPackageName())), 2112);
                } catch (Exception e) {
                    // If the page cannot be started, a long toast is shown, and the dialog is
                    // dismissed either way.
                    Toast.makeText(activity, R.string.go_to_overlay_permission_fail, Toast.LENGTH_LONG).show();
                }
                dialog.dismiss();
                break;
            case 1:
                // Dismissal is left to openAppPermissionSettings, which receives the dialog.
                LauncherSetting.openAppPermissionSettings(activity
                        , dialog);
                break;
            default:
                // Only this branch passes the clicked button index on.
                Launcher.handleDialogClick((Launcher) activity, dialog, which);
                break;
        }
    }
}
