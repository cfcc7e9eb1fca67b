/*
 * Watches the Glide load of the wallpaper preview and hides the activity's progress bar once an
 * image is ready.
 */
package app.store.feed;

import android.graphics.drawable.Drawable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import android.view.View;


import com.welrovan.theme.store.WallpaperSetActivity;

public final class ImageLoadListener implements RequestListener<Drawable> {
    public final WallpaperSetActivity activity;

    public ImageLoadListener(WallpaperSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false leaves failure handling to Glide; the progress bar stays visible in this
        // case.
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable data, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        Drawable loadDrawable = (Drawable) data;
        WallpaperSetActivity activity = this.activity;
        activity.progressBar.setVisibility(View.GONE);
        // Returning false lets Glide still deliver the image to its target; this listener only
        // reacts to the event.
        return false;
    }
}
