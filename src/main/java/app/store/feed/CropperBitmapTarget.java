/*
 * Receives the wallpaper image that Glide loads for the cropper. It picks a crop mode from the
 * bitmap's shape, then hands the bitmap to the crop view.
 */
package app.store.feed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.welrovan.theme.store.WallpaperCropperActivity;

public final class CropperBitmapTarget extends CustomTarget<Drawable> {
    public final WallpaperCropperActivity activity;

    public CropperBitmapTarget(WallpaperCropperActivity activity) {
        this.activity = activity;
    }

    /**
     * The target keeps no reference to the drawable, so there is nothing to release when the load
     * is cleared.
     */
    @Override
    public final void onLoadCleared(Drawable drawable) {
    }

    @Override
    public final void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        Drawable drawable = resource;
        // Only BitmapDrawable results are used; any other drawable type leaves the cropper
        // untouched.
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null) {
                // Width is cast to float before dividing, so the ratio isn't truncated. Images
                // narrower than about 2:3 select static mode and others select scroll mode; for
                // example 1080x2340 gives 0.46 (static), and 1920x1080 gives 1.78 (scroll).
                float ratio = (float) bitmap.getWidth() / bitmap.getHeight();
                (ratio < 0.667f ? activity.staticTypeButton : activity.scrollTypeButton).setChecked(true);
                activity.cropImageView.scaleBitmap(bitmap);
            }
        }
    }
}
