package app.store.feed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.welrovan.theme.store.view.WallpaperPreviewItemView;

import app.coroutines.AppScope;
import app.coroutines.CoroutineLauncher;
import app.coroutines.DispatcherHolder;
import app.load.ImageLoadListener;
import app.target.LoadTarget;

/**
 * When the image is ready, hands the drawable to a WallpaperPreviewLoader coroutine, marks the
 * item loaded and hides its loading view.
 */
public final class WallpaperPreviewLoadListener implements ImageLoadListener {
    public final WallpaperPreviewItemView itemView;

    public WallpaperPreviewLoadListener(WallpaperPreviewItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onResourceReady(Object resource, LoadTarget glideAnimation) {
        // A null resource is passed on as null.
        Drawable itemDrawable = resource != null ? (Drawable) resource : null;

        CoroutineLauncher.launch(AppScope.INSTANCE, DispatcherHolder.dispatcher, new WallpaperPreviewLoader(itemDrawable, itemView, null), 2);
        itemView.loaded = true;
        itemView.getBinding().loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadFailed(LoadTarget glideAnimation) {
    }
}
