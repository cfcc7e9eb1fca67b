/*
 * A single dialog click handler whose action and owner type are fixed by kind. Kind 0 handles the
 * folder grid size, 1 stops a font scan, 2 confirms an icon list, 3 and 4 send the user to the
 * overlay and write-settings permission pages, and any other kind requests Bluetooth connect
 * permission. owner must be the type that its kind casts to, or onClick throws ClassCastException.
 */
package com.jallevia.launcher;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.welrovan.controlcenter.ControlCenterPanel;
import com.jallevia.launcher.data.UserFonts;
import com.jallevia.launcher.setting.sub.IconListPreference;
import app.freestyle.ControlSwitchListener;
import app.listeners.PermissionRequester;
import app.quicksettings.LocationBluetoothSwitch;
import controlcenter.ToggleItem;
import app.util.ActivityLauncher;

public final class LauncherDialogAction implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object owner;

    public LauncherDialogAction(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                // The dialog is handed over, so dismissing it is left to
                // onMaxFolderGridDialogDismiss.
                LauncherSetting.onMaxFolderGridDialogDismiss((LauncherSetting) owner, dialog);
                break;
            case 1:
                ((UserFonts) owner).StopScaning();
                dialog.dismiss();
                break;
            case 2:
                ((IconListPreference) owner).onClick(null, DialogInterface.BUTTON_POSITIVE);
                dialog.dismiss();
                break;
            case 3: {
                ControlSwitchListener listener = (ControlSwitchListener) owner;
                // The panel is reached through the listener's target field, which must hold a
                // ControlCenterPanel.
                ControlCenterPanel panel = (ControlCenterPanel) listener.target;
                // The package URI opens this app's own overlay permission page rather than the
                // list of all apps.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" +
                        panel.context.getPackageName()));
                ActivityLauncher.startActivitySafely(
                        panel.context, intent
                );

                // Closes the control center panel once the settings screen has been started.
                panel.closePanel();

                dialog.dismiss();
                break;
            }
            case 4: {
                ToggleItem item = (ToggleItem) owner;
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                Activity activity = (Activity) item.host;
                // Targets this app's entry on the modify-system-settings page, using the host
                // activity's package name.
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                // NEW_TASK flag is added before the start call.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    // A failed start, such as no activity handling the action, is swallowed.
                    activity.startActivity(intent);
                } catch (Exception e) {
                }
                break;
            }
            default:
                // BLUETOOTH_CONNECT is a runtime permission requested on the switch's host, which
                // is cast to Activity.
                PermissionRequester.requestBluetoothPermissions((Activity) ((LocationBluetoothSwitch) owner).host,
                        new String[]{Manifest.permission.BLUETOOTH_CONNECT});
                break;
        }
    }
}
