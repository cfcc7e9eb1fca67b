package com.jallevia.launcher;

import android.view.View;

import com.jallevia.launcher.dialog.MaterialDialog;

/**
 * Dismiss-only button listener; the type value does not change the behavior.
 */
final class Launcher$10 implements View.OnClickListener {
    // selects which dialog button this listener serves; every variant dismisses the dialog
    public final int type;
    final MaterialDialog val$dialog;

    public Launcher$10(MaterialDialog materialDialog, int type) {
        this.type = type;
        this.val$dialog = materialDialog;
    }

    @Override
    public final void onClick(View v) {
        this.val$dialog.dismiss();
    }

}
