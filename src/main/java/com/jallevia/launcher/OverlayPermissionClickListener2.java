/*
 * Dialog click listener with three modes. Mode 0 confirms a search dialog through Launcher. Mode 1
 * logs a search-cancel event and closes the dialog. Any other mode opens the overlay permission
 * settings for this app. Modes 0 and 1 cast the activity to Launcher, so only the default mode
 * works with any Activity.
 */
package com.jallevia.launcher;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.provider.Settings;
import android.widget.Toast;

import com.model.x.launcher.R;

import app.listeners.DataParser;

public final class OverlayPermissionClickListener2 implements DialogInterface.OnClickListener {
    public final int mode;
    public final Activity activity;



    public OverlayPermissionClickListener2(Activity launcher, int mode) {
        this.mode = mode;
        this.activity = launcher;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode){
            case 0:
                Launcher.onSearchDialogConfirm((Launcher) activity, dialog);
                break;
            case 1:
            {
                BitmapDrawable background = Launcher.sBackgroundIconBelow;
                // The event is logged with the application context before the dialog closes.
                DataParser.logEvent(((Launcher)activity).getApplicationContext(), "click_desktop_search_cancel");
                dialog.dismiss();
            }
                break;
            default:
            {
                CheckBoxPreference mMissedCallCount = LauncherSetting.mMissedCallCount;
                try {
                    // The package: Uri scopes the settings screen to this app's own package name.
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
                    // Request code 2112 is the value the activity gets back in onActivityResult,
                    // so any handler there must check that same number.
                    activity.startActivityForResult(intent, 2112);
                } catch (Exception e) {
                    // Any failure, such as no activity for the action, shows a long toast instead.
                    // The dialog is dismissed either way.
                    Toast.makeText(activity, R.string.go_to_overlay_permission_fail, Toast.LENGTH_LONG).show();
                }
                dialog.dismiss();
                break;
            }
        }
    }
}
