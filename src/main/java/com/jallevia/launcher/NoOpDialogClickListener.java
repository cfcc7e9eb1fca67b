/*
 * Dialog click listener that ignores every click; its onClick body is empty.
 */
package com.jallevia.launcher;

import android.content.DialogInterface;

final class NoOpDialogClickListener implements DialogInterface.OnClickListener {

    public NoOpDialogClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

    }
}
