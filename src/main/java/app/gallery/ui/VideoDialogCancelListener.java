/*
 * Dialog button handler for the video selector that cancels the dialog and then finishes the
 * activity; the button index is ignored, so every button it is attached to does the same.
 */
package app.gallery.ui;

import android.content.DialogInterface;

import com.gallery.imageselector.VideoSelectorActivity;

public final class VideoDialogCancelListener implements DialogInterface.OnClickListener {
    public final VideoSelectorActivity activity;

    public VideoDialogCancelListener(VideoSelectorActivity videoSelectorActivity) {
        this.activity = videoSelectorActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        this.activity.finish();
    }
}
