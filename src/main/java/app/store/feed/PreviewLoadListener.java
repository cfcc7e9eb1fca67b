/*
 * Glide listener for a wallpaper preview: when the image is ready it starts a background save of
 * the thumbnail, then on the calling thread marks the preview downloaded, hides its loading layout
 * and sets the download button to state 3. Both callbacks return false, so Glide still handles the
 * result on its target as usual.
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
import android.graphics.drawable.BitmapDrawable;
import com.welrovan.theme.store.WallpaperSetActivity;
import android.view.View;

import com.welrovan.theme.store.WallpaperDetailPagerActivity;
import com.welrovan.theme.store.view.WallpaperPreviewItemView;
import com.liveeffectlib.views.DownloadProgressButton;

import wallpaper.ui.PreviewHolder;

public final class PreviewLoadListener implements RequestListener<Drawable> {
   public final PreviewHolder previewHolder;
   public final DownloadProgressButton button;
   public final WallpaperDetailPagerActivity activity;
   public final int position;

   public PreviewLoadListener(PreviewHolder previewHolder, DownloadProgressButton button, WallpaperDetailPagerActivity activity, int position) {
      this.previewHolder = previewHolder;
      this.button = button;
      this.activity = activity;
      this.position = position;
   }

   @Override
   public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
      return false;
   }

   @Override
   public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
      Drawable drawable = (Drawable)resource;
      View progressView = null;
      // Launched in GlobalScope on the IO dispatcher, so the UI updates below do not wait for the
      // save; the bean name is looked up in activity.beans at position only when the coroutine
      // runs.
      BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> {
         try {
            // A drawable that is not a BitmapDrawable throws ClassCastException here, and the
            // catch prints it instead of breaking the load.
            WallpaperSetActivity.saveThumbnail(((BitmapDrawable) drawable).getBitmap(), activity.beans.get(position).name);
         } catch (Exception e) {
            e.printStackTrace();
         }
         return Unit.INSTANCE;
      });
      WallpaperPreviewItemView pv = previewHolder.previewView;
      if (pv != null) {
         pv.downloaded = true;
      }

      if (pv != null) {
         progressView = pv.getBinding().loadingLayout;
      }

      if (progressView != null) {
         progressView.setVisibility(View.GONE);
      }

      button.setState(3);
      return false;
   }
}
