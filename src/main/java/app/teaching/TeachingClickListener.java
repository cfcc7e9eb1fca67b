/*
 * Handles clicks by kind. Kind 0 dismisses a TeachingView by posting its dismissRunnable, and any
 * other kind triggers back-press handling on a WallpaperListActivity. The target is typed as
 * KeyEvent.Callback so that either a view or an activity fits.
 */
package app.teaching;

import android.view.KeyEvent;
import android.view.View;

import com.liveeffectlib.wallpaper.WallpaperListActivity;
import com.jallevia.blurfilter.TeachingView;
import com.jallevia.launcher.Launcher;

public final class TeachingClickListener implements View.OnClickListener {
   public final int kind;
   public final KeyEvent.Callback target;

   public TeachingClickListener(KeyEvent.Callback target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(View v) {
      switch(this.kind) {
         case 0:
            TeachingView view = (TeachingView)this.target;
            if (Launcher.isShowTeachingView) {
               // The dismiss step is posted rather than run directly, and only while the guide is
               // showing.
               view.post(view.dismissRunnable);
            }
            break;
         default:
            ((WallpaperListActivity)this.target).onBackPressed();
      }

   }
}
