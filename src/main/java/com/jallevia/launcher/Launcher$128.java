/*
 * Click listener that opens the captured link through AppUtil.gotoGooglePlayByUrl from the given
 * activity, then dismisses the dialog.
 */
package com.jallevia.launcher;

import android.app.Activity;
import android.view.View;

import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.util.AppUtil;

final class Launcher$128 implements View.OnClickListener {
    final Activity val$activity;
    final String val$targetLink;
    final MaterialDialog val$dialog;

    public Launcher$128(Activity activity, String str, MaterialDialog materialDialog) {
        this.val$activity = activity;
        this.val$targetLink = str;
        this.val$dialog = materialDialog;
    }

    @Override
    public final void onClick(View v) {
        AppUtil.gotoGooglePlayByUrl(this.val$activity, this.val$targetLink);
        this.val$dialog.dismiss();
    }

}
