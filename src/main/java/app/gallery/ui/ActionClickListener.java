/*
 * Handles three kinds of click on the image selector screen, chosen by the mode passed in. Mode 0
 * adds the image shown in the full-size preview to the selection. Mode 1 broadcasts a finish
 * request inside this app's package and closes the selector. Any other mode selects images in list
 * order until the maximum count is reached. Each path reads and writes the given activity's fields
 * directly, so its lists must exist before a click arrives; only the last path checks for null.
 */
package app.gallery.ui;

import android.content.Intent;
import android.view.View;

import com.gallery.imageselector.CropBitmapItem;
import com.gallery.imageselector.ImageSelectorActivity;
import com.gallery.imageselector.entry.Image;

import java.util.ArrayList;

public final class ActionClickListener implements View.OnClickListener {
    public final ImageSelectorActivity activity;
    /**
     * 0 adds the previewed image, 1 closes the selector, and any other value fills the selection.
     */
    public final int mode;

    public ActionClickListener(ImageSelectorActivity imageSelectorActivity, int i) {
        this.mode = i;
        this.activity = imageSelectorActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ImageSelectorActivity imageSelectorActivity = this.activity;
                imageSelectorActivity.refreshSelection(imageSelectorActivity.previewPosition);
                // The image goes into selectedImages, the static sSelectedImages and, as a new
                // crop entry, cropItems, so all three stay aligned by position; the preview
                // adapter and the remove listener depend on that alignment.
                imageSelectorActivity.selectedImages.add(imageSelectorActivity.previewImage);
                ImageSelectorActivity.sSelectedImages.add(imageSelectorActivity.previewImage);
                Image image = imageSelectorActivity.previewImage;
                imageSelectorActivity.cropItems.add(new CropBitmapItem(image.path, image.uri));
                imageSelectorActivity.previewAdapter.notifyDataSetChanged();
                imageSelectorActivity.previewRecyclerView.setNestedScrollingEnabled(false);
                // Message 1 is posted after 100 ms, the same message that ImageSelectionListener
                // posts after each selection change.
                imageSelectorActivity.handler.sendEmptyMessageDelayed(1, 100L);
                imageSelectorActivity.previewLayout.setVisibility(View.GONE);
                return;
            case 1:
                Intent intent = new Intent("finish_activity");
                ImageSelectorActivity imageSelectorActivity2 = this.activity;
                // setPackage limits the broadcast to receivers in this app's own package.
                imageSelectorActivity2.sendBroadcast(intent.setPackage(imageSelectorActivity2.getPackageName()));
                imageSelectorActivity2.finish();
                return;
            default:
                ImageSelectorActivity imageSelectorActivity3 = this.activity;
                ArrayList arrayList = imageSelectorActivity3.selectedImages;
                // The click does nothing when the selection is already full or either list is
                // missing, e.g. with maxCount 9 and 9 selected.
                if (arrayList == null || arrayList.size() >= imageSelectorActivity3.maxCount || imageSelectorActivity3.images == null) {
                    return;
                }
                for (int i = 0; i < imageSelectorActivity3.images.size(); i++) {
                    imageSelectorActivity3.imageAdapter.selectImage((Image) imageSelectorActivity3.images.get(i));
                    // The stop test reads the adapter's own selected list, not the activity's,
                    // e.g. with maxCount 3 the loop ends once the adapter holds three.
                    if (imageSelectorActivity3.imageAdapter.selectedImages.size() == imageSelectorActivity3.maxCount) {
                        break;
                    }
                }
                imageSelectorActivity3.imageAdapter.notifyDataSetChanged();
                return;
        }
    }
}
