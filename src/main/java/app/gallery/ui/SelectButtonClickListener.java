/*
 * Handles two buttons of the image selector, picked by mode. Mode 0 closes the full-size preview
 * and takes its image out of the grid adapter's selection. Any other mode confirms the selection
 * when enough images are chosen, and otherwise shows a toast saying what is missing.
 */
package app.gallery.ui;

import android.view.View;

import com.gallery.imageselector.ImageSelectorActivity;
import com.model.x.launcher.R;

import java.util.ArrayList;

import app.util3.CommonUtils;

public final class SelectButtonClickListener implements View.OnClickListener {
    public final ImageSelectorActivity activity;
    public final int mode;

    public SelectButtonClickListener(ImageSelectorActivity imageSelectorActivity, int i) {
        this.mode = i;
        this.activity = imageSelectorActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ImageSelectorActivity imageSelectorActivity = this.activity;
        switch (this.mode) {
            case 0:
                imageSelectorActivity.previewLayout.setVisibility(View.GONE);
                // Only the adapter's own list changes here; the activity's selectedImages and
                // cropItems are left as they are.
                imageSelectorActivity.imageAdapter.selectedImages.remove(imageSelectorActivity.previewImage);
                return;
            default:
                ArrayList arrayList = imageSelectorActivity.selectedImages;
                if (arrayList != null) {
                    boolean z = imageSelectorActivity.requireExactCount;
                    // With requireExactCount the count must equal maxCount, e.g. 9 of 9; without
                    // it one image is enough. A null list falls through to the toast.
                    if ((z && arrayList.size() == imageSelectorActivity.maxCount) || (!z && imageSelectorActivity.selectedImages.size() >= 1)) {
                        imageSelectorActivity.confirmSelection();
                        return;
                    }
                }
                // maxCount 1 asks for one photo even when requireExactCount is set; an exact count
                // names maxCount; otherwise at least one photo is requested.
                CommonUtils.makeToast(imageSelectorActivity, 0, imageSelectorActivity.maxCount == 1 ? imageSelectorActivity.getResources().getString(R.string.toast_select_photo_not_enough) : imageSelectorActivity.requireExactCount ? imageSelectorActivity.getResources().getString(R.string.toast_select_photos_not_enough, Integer.valueOf(imageSelectorActivity.maxCount)) : imageSelectorActivity.getResources().getString(R.string.toast_select_at_least_1_photo)).show();
                return;
        }
    }
}
