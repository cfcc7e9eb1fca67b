/*
 * Dialog click listener that closes the dialog in every mode. Mode 0 first reads the static
 * Launcher.sBackgroundIconBelow, and the other modes dismiss directly.
 */
package com.jallevia.launcher;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public final int mode;

    public DismissDialogListener(int mode) {
        this.mode = mode;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The clicked button index plays no part; only mode selects the branch.
        switch (mode){
            case 0:
            {
                BitmapDrawable background = Launcher.sBackgroundIconBelow;
                dialog.dismiss();
            }
                break;

            case 1:
                dialog.dismiss();
                break;

            default:
                dialog.dismiss();
                break;
        }
    }
}
