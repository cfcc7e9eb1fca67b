/*
 * Dialog button handler that cancels the dialog and then finishes the image selector activity, so
 * the button closes both the dialog and the screen.
 */
package app.gallery.ui;

import android.content.DialogInterface;

import com.gallery.imageselector.ImageSelectorActivity;

public final class FinishOnCancelListener implements DialogInterface.OnClickListener {
    public final ImageSelectorActivity activity;

    public FinishOnCancelListener(ImageSelectorActivity imageSelectorActivity) {
        this.activity = imageSelectorActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        this.activity.finish();
    }
}
