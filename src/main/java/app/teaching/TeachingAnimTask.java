/*
 * Runs two steps of the launcher's teaching guide on a TeachingView. Kind 1 hides the setting
 * view, shows the hand and slide-up images and animates them upward over two seconds. It also
 * posts 40 DispatchRunnable updates and schedules a kind 0 task for 2000 ms later. Kind 0 hides
 * those images, opens the search page with a guide flag, and posts the finishRunnable that kind 1
 * stored to run 2000 ms later. Each step first checks Launcher.isShowTeachingView, so clearing
 * that flag stops the chain at the next step.
 */
package app.teaching;

import app.widget.DispatchRunnable;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;

import com.example.search.SearchActivity;
import com.jallevia.blurfilter.TeachingView;
import com.jallevia.launcher.Launcher;
import com.jallevia.launcher.LogDecelerateInterpolator;

public final class TeachingAnimTask implements Runnable {
   public final int kind;
   public final TeachingView view;

   public TeachingAnimTask(TeachingView view, int kind) {
      this.kind = kind;
      this.view = view;
   }

   @Override
   public final void run() {
      TeachingView view = this.view;
      switch(this.kind) {
         case 0:
            // This branch posts whatever finishRunnable holds. Kind 1 sets it to a
            // TeachingStartTask just before scheduling this step.
            if (Launcher.isShowTeachingView) {
               view.slideTopImage.setVisibility(View.GONE);
               view.handImage.setVisibility(View.GONE);
               view.launcher.setRecentAppsToSearchPage();
               SearchActivity.prepareSearch(view.launcher, false, false);
               // The GUIDE_TO_SHOW_SEARCH extra tells SearchActivity that it was opened by the
               // guide.
               Intent searchIntent = new Intent(view.launcher, SearchActivity.class);
               searchIntent.putExtra("GUIDE_TO_SHOW_SEARCH", true);
               view.launcher.startActivity(searchIntent);
               Runnable finishRunnable = view.finishRunnable;
               view.postDelayed(finishRunnable, 2000L);
            }
            break;
         default:
            int animDuration = 50;
            int i = 0;
            int mode = TeachingView.DEFAULT_MODE;
            if (Launcher.isShowTeachingView) {
               view.settingView.setVisibility(View.GONE);
               view.slideTopImage.setVisibility(View.VISIBLE);
               view.handImage.setVisibility(View.VISIBLE);
               DisplayMetrics metrics = new DisplayMetrics();
               view.windowManager.getDefaultDisplay().getMetrics(metrics);
               // Slide up to a fifth of the screen height (integer division)
               float screenOffset = (float) (-metrics.heightPixels / 5);
               // Start offsets scale with density. At density 2.0, both images begin 40 px right
               // and 160 px down. A 1920 px tall screen gives screenOffset -384.
               view.handImage.setTranslationX(metrics.density * 20.0F);
               view.handImage.setTranslationY(80.0F * metrics.density);
               view.slideTopImage.setTranslationX(20.0F * metrics.density);
               view.slideTopImage.setTranslationY(metrics.density * 80.0F);
               // Both images travel the same path, from 80 dp down to screenOffset, over 2000 ms
               // with the same interpolator, so they move together.
               view.highlightAnimator = ObjectAnimator.ofFloat(view.handImage, "translationY", new float[]{80.0F * metrics.density, screenOffset});
               view.highlightAnimator.setDuration(2000L);
               view.highlightAnimator.setInterpolator(new LogDecelerateInterpolator(100));
               view.highlightAnimator.start();
               view.handAnimator = ObjectAnimator.ofFloat(view.slideTopImage, "translationY", new float[]{80.0F * metrics.density, screenOffset});
               view.handAnimator.setDuration(2000L);
               view.handAnimator.setInterpolator(new LogDecelerateInterpolator(100));
               view.handAnimator.start();

               // 40 updates, 50 ms apart
               while(i < 40) {
                  // The updates run at delays of 50, 100, up to 2000 ms, so the last one lands as
                  // the two-second slide ends.
                  DispatchRunnable r = new DispatchRunnable(9, view, metrics);
                  view.postDelayed(r, (long)animDuration);
                  animDuration += 50;
                  ++i;
               }

               // This is the task that the kind 0 step posts after opening search.
               view.finishRunnable = new TeachingStartTask(view, 0);
               TeachingAnimTask longClickRunnable = new TeachingAnimTask(view, 0);
               view.longClickRunnable = longClickRunnable;
               // The kind 0 step starts at 2000 ms, when the slide animation finishes.
               view.postDelayed(longClickRunnable, 2000L);
            }
      }

   }
}
