/*
 * Schedules steps of the teaching guide on a TeachingView. Kind 0 posts a TaskRunner of kind 18
 * one second later, as long as the guide is showing. Any other kind, when no animation has started
 * yet, shows the edit-mode text. It also schedules a hide step at 2600 ms and a show step at 9600
 * ms, storing each runnable on the view.
 */
package app.teaching;

import app.animation.SecondHandTask;
import app.animation.TaskRunner;
import app.widget.ClockUpdateTask;

import com.model.x.launcher.R;
import com.jallevia.blurfilter.TeachingView;
import com.jallevia.launcher.Launcher;

public final class TeachingStartTask implements Runnable {
   public final int kind;
   public final TeachingView view;

   public TeachingStartTask(TeachingView view, int kind) {
      this.kind = kind;
      this.view = view;
   }

   @Override
   public final void run() {
      TeachingView view;
      switch(this.kind) {
         case 0:
            view = this.view;
            if (Launcher.isShowTeachingView) {
               TaskRunner runnable = new TaskRunner(this, 18);
               view.postDelayed(runnable, 1000L);
            }
            break;
         default:
            view = this.view;
            // Nothing is scheduled if the view reports that its animation has already started.
            if (!view.animationStarted) {
               try {
                  if (Launcher.isShowTeachingView) {
                     view.showTeachingText(R.string.user_guide_editmode);
                     ClockUpdateTask runnable1 = new ClockUpdateTask(view, 19);
                     view.hideRunnable = runnable1;
                     view.postDelayed(runnable1, 2600L);
                  }

                  if (Launcher.isShowTeachingView) {
                     // A kind 1 TeachingAnimTask is stored as slideRunnable but not posted here.
                     view.slideRunnable = new TeachingAnimTask(view, 1);
                     SecondHandTask runnable2 = new SecondHandTask(view, 19);
                     view.showRunnable = runnable2;
                     view.postDelayed(runnable2, 9600L);
                  }
               } catch (Exception e) {
                  // Any exception while scheduling hides the teaching view instead of leaving it
                  // half set up.
                  view.hideTeachingView();
               }
            }
      }

   }
}
