/*
 * Dialog button handler that maps kind to a ChooseLockPattern request code and always closes the
 * dialog afterwards.
 */
package com.jallevia.launcher;

import android.app.Activity;
import android.content.DialogInterface;

import com.jallevia.launcher.locker.ChooseLockPattern;

// Opens the lock pattern screen with the request code for the chosen kind
public final class ChooseLockClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final Activity activity;

    public ChooseLockClickListener(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            // Kind 101 uses 1108 when Utilities.IS_IOS_LAUNCHER is set, otherwise 1102.
            case 101:
                ChooseLockPattern.startChooseLockActivity(activity,
                        Utilities.IS_IOS_LAUNCHER ? 1108
                                : 1102);
                break;
            // Kind 102 always uses 1107.
            case 102:
                ChooseLockPattern.startChooseLockActivity(activity,
                        1107);
                break;
            // Any other kind starts nothing, but the dialog is still dismissed below.
            default:
                break;
        }
        dialog.dismiss();
    }
}
