/*
 * Dialog button handler that closes the dialog and opens the system Settings app through its
 * owning activity.
 */
package com.jallevia.launcher.setting.pref;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

public final class SettingsOpenListener implements DialogInterface.OnClickListener {

    public final CommonSecurityAndPrivacyPrefActivity owner;

    public SettingsOpenListener(CommonSecurityAndPrivacyPrefActivity $owner) {
        owner = $owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        // The privacy screen starts the intent.
        owner.startActivity(intent);
    }
}
