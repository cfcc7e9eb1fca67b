package app.controlcenter.toggle;

import android.content.DialogInterface;

/** A dialog button that only closes its dialog, whatever the kind (0: control centre, 1: purchase). */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DismissClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both kinds behave the same: the dialog just closes.
        dialog.dismiss();
    }
}
