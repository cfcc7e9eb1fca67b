/*
 * RecyclerView adapter that shows each entry of the activity's selectedImages list as a preview
 * tile. Each bind refreshes the activity's count text with the selected count and maxCount. It
 * then loads either the cropped file or the original image through Glide, and attaches listeners
 * to the tile's close and edit buttons that carry the position and the image. Entries in
 * selectedImages and cropItems are read by the same index, so the two lists must stay aligned. Any
 * exception during a bind is swallowed and the rest of that bind is skipped.
 */
package app.gallery.ui;

import android.content.res.Resources;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallery.imageselector.CropBitmapItem;
import com.gallery.imageselector.ImageSelectorActivity;
import com.gallery.imageselector.entry.Image;
import com.model.x.launcher.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public final class ImagePreviewAdapter extends RecyclerView.Adapter {
    public final ImageSelectorActivity activity;

    public ImagePreviewAdapter(ImageSelectorActivity imageSelectorActivity) {
        super();
        this.activity = imageSelectorActivity;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // selectedImages must be non-null here; the tile count is its size.
        return this.activity.selectedImages.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ImagePreviewViewHolder imagePreviewViewHolder = (ImagePreviewViewHolder) viewHolder;
        ImageSelectorActivity imageSelectorActivity = this.activity;
        try {
            ArrayList arrayList = imageSelectorActivity.selectedImages;
            // A null or empty selection binds nothing.
            if (arrayList == null || arrayList.size() <= 0) {
                return;
            }
            TextView textView = imageSelectorActivity.selectCountText;
            Resources resources = imageSelectorActivity.getResources();
            ArrayList arrayList2 = imageSelectorActivity.selectedImages;
            Image image = null;
            try {
                // The count text is rewritten on every bind, e.g. 3 of 9 selected passes 3 and 9
                // to image_select_text.
                textView.setText(resources.getString(R.string.image_select_text, Integer.valueOf(arrayList2.size()), Integer.valueOf(imageSelectorActivity.maxCount)));
                image = (Image) arrayList2.get(i);
                Comparable comparable = image.path;
                ArrayList arrayList3 = imageSelectorActivity.cropItems;
                try {
                    // cropItems must have an entry for every selected position; if it does not,
                    // the exception ends the bind before the image or listeners are set.
                    boolean z = ((CropBitmapItem) arrayList3.get(i)).cropped;
                    // No disk cache is used for these tiles, while skipMemoryCache(false) keeps
                    // the in-memory cache in use.
                    DiskCacheStrategy cacheOption = DiskCacheStrategy.NONE;
                    RequestBuilder requestBuilder;
                    // After a successful crop the tile shows the crop output file instead of the
                    // source image.
                    if (z) {
                        String cropPath = ((CropBitmapItem) arrayList3.get(i)).cropPath;
                        requestBuilder = Glide.with(imageSelectorActivity).load(cropPath).skipMemoryCache(false)
                                .diskCacheStrategy(cacheOption).centerCrop().dontAnimate();
                    } else {
                        RequestManager requestManager = Glide.with(imageSelectorActivity);
                        Uri uri = image.uri;
                        // The content Uri is preferred, and the file path is used only when the
                        // image has none.
                        requestBuilder = requestManager.load(uri != null ? uri : comparable)
                                .skipMemoryCache(false).diskCacheStrategy(cacheOption).centerCrop().dontAnimate();
                    }
                    requestBuilder.into(imagePreviewViewHolder.image);
                    // Both listeners capture the position at bind time, so the strip must be fully
                    // rebound after any removal; callers use notifyDataSetChanged for this.
                    imagePreviewViewHolder.closeButton.setOnClickListener(new RemoveImageClickListener(this, i, image));
                    // With cropping disabled the edit button is hidden, and it is not made visible
                    // again here.
                    if (imageSelectorActivity.cropEnabled) {
                        imagePreviewViewHolder.editButton.setOnClickListener(new ItemActionClickListener(this, i, image, 0));
                    } else {
                        imagePreviewViewHolder.editButton.setVisibility(View.GONE);
                    }
                } catch (Exception unused) {
                }
            } catch (Exception unused2) {
            }
        } catch (Exception unused3) {
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ImagePreviewViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.image_preview_item, viewGroup, false));
    }
}
