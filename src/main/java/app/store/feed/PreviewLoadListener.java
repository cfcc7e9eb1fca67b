package app.store.feed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.welrovan.theme.store.WallpaperDetailPagerActivity;
import com.welrovan.theme.store.view.WallpaperPreviewItemView;
import com.liveeffectlib.views.DownloadProgressButton;

import coroutine.CoroutineLauncher;
import coroutine.DispatcherHolder;
import coroutine.GlobalCoroutineScope;
import loader.LoadListener;
import loadtarget.LoadTarget;
import wallpaper.ui.PreviewHolder;

public final class PreviewLoadListener implements LoadListener {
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

   /**
    * A failed load leaves the progress view and the button state unchanged.
    */
   @Override
   public final void onLoadFailed(LoadTarget target) {
   }

   @Override
   public final void onResourceReady(Object resource, LoadTarget target) {
      Drawable drawable = (Drawable)resource;
      View progressView = null;
      // The drawable goes to a background coroutine with this position. The UI updates below run
      // at once without waiting for it.
      CoroutineLauncher.launch(GlobalCoroutineScope.INSTANCE, DispatcherHolder.backgroundDispatcher, new WallpaperDrawableTask(drawable, activity, position, null), 2);
      WallpaperPreviewItemView pv = previewHolder.previewView;
      if (pv != null) {
         pv.loading = true;
      }

      if (pv != null) {
         progressView = pv.getBinding().progressView;
      }

      if (progressView != null) {
         progressView.setVisibility(View.GONE);
      }

      // State 3 is set on every ready resource, even when no preview view is attached.
      button.setState(3);
   }
}
