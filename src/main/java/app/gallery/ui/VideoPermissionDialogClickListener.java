/*
 * Dialog click handler with two modes chosen at construction. Mode 0 cancels the dialog, opens
 * this app's details page in system settings, and sets openedSettings on the video selector. Other
 * modes run the stored AsyncTask with a single Integer derived from the clicked item.
 */
package app.gallery.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.gallery.imageselector.VideoSelectorActivity;

import java.util.ArrayList;

public final class VideoPermissionDialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    /**
     * A VideoSelectorActivity for mode 0 and an AsyncTask otherwise; a mismatch fails the cast on
     * click.
     */
    public final Object target;

    public VideoPermissionDialogClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Object obj = this.target;
        switch (this.type) {
            case 0:
                dialogInterface.cancel();
                ArrayList arrayList = VideoSelectorActivity.sSelectedVideos;
                VideoSelectorActivity videoSelectorActivity = (VideoSelectorActivity) obj;
                videoSelectorActivity.getClass();
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The "package:" scheme points the settings screen at this app.
                intent.setData(Uri.parse("package:" + videoSelectorActivity.getPackageName()));
                videoSelectorActivity.startActivity(intent);
                videoSelectorActivity.openedSettings = true;
                return;
            default:
                AsyncTask asyncTask = (AsyncTask) obj;
                // Item 0 maps to 1, item 1 to 2, and every other index to 3, including the
                // negative dialog button codes.
                Integer[] integers = {i == 0 ? 1 : i == 1 ? 2 : 3};
                // An AsyncTask can execute only once, so a second click through the same listener
                // throws IllegalStateException.
                asyncTask.execute(integers);
                return;
        }
    }
}
