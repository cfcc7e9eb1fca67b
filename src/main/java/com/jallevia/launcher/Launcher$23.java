/*
 * Click handler for a dialog button. Every action dismisses the dialog, and action 1 first raises
 * the stored dialog show count by one.
 */
package com.jallevia.launcher;

import android.view.View;

import com.jallevia.launcher.dialog.MaterialDialog;

final class Launcher$23 implements View.OnClickListener {
        final int action;
        final MaterialDialog dialog;


        public Launcher$23(MaterialDialog mDialog, int action) {
            super();
            this.dialog = mDialog;
            this.action = action;
        }

        @Override
        public final void onClick(View v) {
            switch (this.action) {
                case 0:
                    this.dialog.dismiss();
                    return;
                case 1:
                    // The count is read, then written back plus one, e.g. 2 becomes 3.
                    Launcher.setDialogShowCount(Launcher.getDialogShowCount() + 1);
                    this.dialog.dismiss();
                    return;
                default:
                    this.dialog.dismiss();
                    return;
            }
        }
    }
