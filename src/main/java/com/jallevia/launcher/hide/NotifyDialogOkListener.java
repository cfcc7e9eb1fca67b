package com.jallevia.launcher.hide;

import android.content.DialogInterface;

/**
 * OK of the notice about hidden apps' notifications: the notice has been read, so it closes.
 */
final class NotifyDialogOkListener implements DialogInterface.OnClickListener {
    final HideAppsShowActivity activity;

    NotifyDialogOkListener(HideAppsShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
