/*
 * Keeps the activity's selection lists in step when a single image is checked or unchecked, and
 * also stores the loaded folder list as a ListCallback. Selecting appends the image to
 * selectedImages and the static sSelectedImages, and adds a new CropBitmapItem to cropItems.
 * Unselecting removes the image from both lists and drops the crop entry at the index it had in
 * selectedImages, so all three stay aligned by position. Each change rebinds the preview strip and
 * posts message 1 after 100 ms.
 */
package app.gallery.ui;

import com.gallery.imageselector.CropBitmapItem;
import com.gallery.imageselector.ImageSelectorActivity;
import com.gallery.imageselector.entry.Image;

import java.util.ArrayList;

import app.animation.SecondHandTask;
import app.callbacks.ListCallback;

public final class ImageSelectionListener implements ListCallback {
    public final ImageSelectorActivity activity;

    public ImageSelectionListener(ImageSelectorActivity imageSelectorActivity) {
        this.activity = imageSelectorActivity;
    }

    public void onImageSelectionChanged(Image image, boolean z, int i) {
        ArrayList arrayList = ImageSelectorActivity.sSelectedImages;
        ImageSelectorActivity imageSelectorActivity = this.activity;
        imageSelectorActivity.refreshSelection(i);
        if (z) {
            imageSelectorActivity.selectedImages.add(image);
            ImageSelectorActivity.sSelectedImages.add(image);
            imageSelectorActivity.cropItems.add(new CropBitmapItem(image.path, image.uri));
        } else {
            // The index is taken before removal so it locates the matching crop entry, e.g.
            // removing the second selected image drops cropItems[1]; an image that was not
            // selected gives -1, and no crop entry is removed.
            int indexOf = imageSelectorActivity.selectedImages.indexOf(image);
            imageSelectorActivity.selectedImages.remove(image);
            ImageSelectorActivity.sSelectedImages.remove(image);
            if (indexOf >= 0 && indexOf < imageSelectorActivity.cropItems.size()) {
                imageSelectorActivity.cropItems.remove(indexOf);
            }
            // For position 0, message 0 is also posted after 100 ms, as RemoveImageClickListener
            // does for each removal.
            if (i == 0) {
                imageSelectorActivity.handler.sendEmptyMessageDelayed(0, 100L);
            }
        }
        imageSelectorActivity.previewAdapter.notifyDataSetChanged();
        imageSelectorActivity.previewRecyclerView.setNestedScrollingEnabled(false);
        imageSelectorActivity.handler.sendEmptyMessageDelayed(1, 100L);
    }

    @Override // app.callbacks.ListCallback
    public final void onListReady(ArrayList arrayList) {
        ImageSelectorActivity imageSelectorActivity = this.activity;
        imageSelectorActivity.folders = arrayList;
        // Folders are stored before SecondHandTask type 10 is posted to the UI thread, so that
        // task can read them.
        imageSelectorActivity.runOnUiThread(new SecondHandTask(this, 10));
    }
}
