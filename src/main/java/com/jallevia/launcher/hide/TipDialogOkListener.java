package com.jallevia.launcher.hide;

import android.content.DialogInterface;
import android.content.Intent;

import com.jallevia.launcher.HideAppsSettingActivity;

/**
 * Yes of the hidden apps tip: opens the hidden apps settings, where the two-finger gesture and the
 * pattern are set.
 */
final class TipDialogOkListener implements DialogInterface.OnClickListener {
    final HideAppsShowActivity activity;

    TipDialogOkListener(HideAppsShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.startActivity(new Intent(activity, HideAppsSettingActivity.class));
    }
}
