/*
 * Listens to an Animator for one of two targets, chosen by type. Type 0 treats the target as a
 * CleanToastView: when the animation ends it hides the toast's parts and sends message 3 to its
 * hideTask. Any other type treats the target as a GuideSetDefaultView. On start it resets the
 * desktop preview's transform and backgrounds; on end it schedules a DispatchTask one second
 * later. Cancel and repeat callbacks do nothing.
 */
package app.notificationtoolbar;

import android.animation.Animator;
import android.view.View;
import android.widget.FrameLayout;

import com.midelor.launcherguide.GuideSetDefaultView;
import com.model.x.launcher.R;
import com.jallevia.notificationtoolbar.CleanToastView;

import app.clicks.DispatchTask;

public final class GuideAnimatorListener implements Animator.AnimatorListener {
    // 0: clean toast exit, otherwise: set-default guide
    public final int type;
    public final FrameLayout target;

    public GuideAnimatorListener(FrameLayout frameLayout, int i) {
        this.type = i;
        this.target = frameLayout;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // A cancelled Animator also reaches onAnimationEnd, so these steps run whether the
        // animation finished or was cancelled.
        switch (this.type) {
            case 0:
                CleanToastView CleanToastView = (CleanToastView) this.target;
                CleanToastView.messageTextView.setVisibility(View.INVISIBLE);
                CleanToastView.rootLayout.setVisibility(View.INVISIBLE);
                CleanToastView.toastIcon.setVisibility(View.INVISIBLE);
                CleanToastView.hideTask.sendEmptyMessage(3);
                return;
            default:
                // The task is bound to this listener and posted on the guide view, so it runs on
                // that view's thread 1000 ms after the animation ends.
                DispatchTask dispatchTask = new DispatchTask(this, 12);
                ((GuideSetDefaultView) this.target).postDelayed(dispatchTask, 1000);
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // Type 0 needs nothing at start; the toast's views are made visible before its enter
        // animation is started.
        switch (this.type) {
            case 0:
                return;
            default:
                GuideSetDefaultView guideView = (GuideSetDefaultView) this.target;
                // Clearing translation and setting scale back to 1 puts the desktop preview in its
                // untransformed state before each run, whatever an earlier run left behind.
                guideView.desktopView.setTranslationX(0.0f);
                guideView.desktopView.setTranslationY(0.0f);
                guideView.desktopView.setScaleY(1.0f);
                guideView.desktopView.setScaleX(1.0f);
                guideView.scrollBackground.setBackgroundResource(R.drawable.guide_set_default_desktop_scroll_off);
                guideView.foregroundView.setBackgroundResource(R.drawable.guide_set_default_desktop_foreground);
                return;
        }
    }

    private final void onToastAnimationCancel(Animator animator) {
    }

    private final void onToastAnimationRepeat(Animator animator) {
    }

    private final void onToastAnimationStart(Animator animator) {
    }

    private final void onGuideAnimationCancel(Animator animator) {
    }

    private final void onGuideAnimationRepeat(Animator animator) {
    }
}
