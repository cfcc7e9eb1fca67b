/*
 * Receives the loaded folder list, stores it on the image selector activity, then posts TaskRunner
 * type 8 to the UI thread; the list is stored first so that task can read activity.folders.
 */
package app.gallery.ui;

import com.gallery.imageselector.ImageSelectorActivity;

import java.util.ArrayList;

import app.animation.TaskRunner;
import app.callbacks.ListCallback;

public final class ImageListUpdateListener implements ListCallback {
    public final ImageSelectorActivity activity;

    public ImageListUpdateListener(ImageSelectorActivity imageSelectorActivity) {
        this.activity = imageSelectorActivity;
    }

    @Override // app.callbacks.ListCallback
    public final void onListReady(ArrayList arrayList) {
        ImageSelectorActivity imageSelectorActivity = this.activity;
        imageSelectorActivity.folders = arrayList;
        imageSelectorActivity.runOnUiThread(new TaskRunner(this, 8));
    }
}
