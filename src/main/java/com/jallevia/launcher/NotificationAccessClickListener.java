/*
 * Kind 0 sends the user to the system page for notification listener access. Any other kind calls
 * SettingData.restorePrefValue on the setting. Both branches dismiss the dialog.
 */
package com.jallevia.launcher;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.jallevia.launcher.setting.data.SettingData;

/**
 * Opens the notification listener settings or restores the preference value
 */
public final class NotificationAccessClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final LauncherSetting setting;

    public NotificationAccessClickListener(LauncherSetting setting, int kind) {
        this.kind = kind;
        this.setting = setting;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                // NEW_TASK flag is added before the settings page is started.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                setting.startActivity(intent);

                dialog.dismiss();
                break;
            default:
                // Restores the preference value through SettingData rather than starting any
                // screen.
                SettingData.restorePrefValue(setting);
                dialog.dismiss();
                break;
        }
    }
}
