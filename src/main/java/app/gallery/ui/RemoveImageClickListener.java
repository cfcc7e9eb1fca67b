/*
 * Removes one tile from the selected-image preview strip. It deletes the entry at the captured
 * position from selectedImages, sSelectedImages and cropItems, and tells the grid adapter to
 * unselect the image. It then rebinds the strip and posts message 0 after 100 ms. The position was
 * captured at bind time, so it is correct only while the lists are unchanged since that bind.
 */
package app.gallery.ui;

import android.view.View;

import com.gallery.imageselector.ImageSelectorActivity;
import com.gallery.imageselector.entry.Image;

import java.util.ArrayList;

import k2.SelectedImageList;

public final class RemoveImageClickListener implements View.OnClickListener {
    public final ImagePreviewAdapter adapter;
    public final int position;
    public final Image image;

    public RemoveImageClickListener(ImagePreviewAdapter imagePreviewAdapter, int i, Image image) {
        this.adapter = imagePreviewAdapter;
        this.position = i;
        this.image = image;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ImagePreviewAdapter imagePreviewAdapter = this.adapter;
        // Any failing step ends the click silently.
        try {
            int size = imagePreviewAdapter.activity.selectedImages.size();
            ImageSelectorActivity imageSelectorActivity = imagePreviewAdapter.activity;
            int i = this.position;
            // If the removal throws, e.g. for a stale position past the end, the click returns
            // before the other lists are touched.
            if (size > 0) {
                try {
                    imageSelectorActivity.selectedImages.remove(i);
                } catch (Exception unused) {
                    return;
                }
            }
            SelectedImageList selectedImageList = imageSelectorActivity.imageAdapter;
            if (selectedImageList != null) {
                selectedImageList.unselectImage(this.image);
            }
            ArrayList arrayList = ImageSelectorActivity.sSelectedImages;
            // The static list is cut by the same index, which relies on it holding images in the
            // same order as selectedImages.
            if (arrayList.size() > 0) {
                arrayList.remove(i);
            }
            // The crop entry at the same position goes too, keeping cropItems aligned with the
            // selection.
            imageSelectorActivity.cropItems.remove(i);
            imagePreviewAdapter.notifyDataSetChanged();
            imageSelectorActivity.handler.sendEmptyMessageDelayed(0, 100L);
        } catch (Exception unused2) {
        }
    }
}
