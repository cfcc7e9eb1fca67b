/*
 * Glide listener for a wallpaper preview item. On success it hands the drawable and the item view
 * to WallpaperPreviewLoader on the IO dispatcher. At once, it also marks the item downloaded and
 * hides its loading layout.
 */
package app.store.feed;

import android.graphics.drawable.Drawable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import android.view.View;

import com.welrovan.theme.store.view.WallpaperPreviewItemView;


public final class WallpaperPreviewLoadListener implements RequestListener<Drawable> {
    public final WallpaperPreviewItemView itemView;

    public WallpaperPreviewLoadListener(WallpaperPreviewItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        Drawable itemDrawable = resource != null ? (Drawable) resource : null;

        // launch returns immediately, so the lines below run before the loader finishes.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> {
            WallpaperPreviewLoaderKt.WallpaperPreviewLoader(itemDrawable, itemView);
            return Unit.INSTANCE;
        });
        itemView.downloaded = true;
        itemView.getBinding().loadingLayout.setVisibility(View.GONE);
        // Returning false lets Glide carry on with its default handling, such as setting the
        // resource on the target.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // On failure nothing here changes, so the loading layout stays visible and downloaded
        // stays unset.
        return false;
    }
}
