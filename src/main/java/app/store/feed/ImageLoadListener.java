package app.store.feed;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.request.LoadListener;
import app.target.LoadTarget;

import com.welrovan.theme.store.WallpaperSetActivity;

/**
 * Hides the wallpaper screen's progress bar when the image load finishes.
 */
public final class ImageLoadListener implements LoadListener {
    public final WallpaperSetActivity activity;

    public ImageLoadListener(WallpaperSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadStarted(LoadTarget target) {

    }

    @Override
    public final void onLoadFinished(Object data, LoadTarget target) {
        Drawable loadDrawable = (Drawable) data;
        WallpaperSetActivity activity = this.activity;
        activity.progressBar.setVisibility(View.GONE);
    }
}
