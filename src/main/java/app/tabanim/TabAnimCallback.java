package app.tabanim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.midelor.launcherguide.GuideSetDefaultView;
import com.model.x.launcher.R;
import com.gallerio.compat.views.BottomTabView;

import o3.AnimStateHolder;

// kind 0: target is a BottomTabView, 1: an AnimStateHolder, otherwise a GuideSetDefaultView
public final class TabAnimCallback extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;

    public TabAnimCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Clearing runningAnimator on cancel as well as on end means the tab view never keeps a
        // reference to a finished animator.
        switch (this.kind) {
            case 0:
                ((BottomTabView) this.target).runningAnimator = null;
                return;
            default:
                super.onAnimationCancel(animator);
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 0:
                ((BottomTabView) this.target).runningAnimator = null;
                return;
            case 1:
                AnimStateHolder stateHolder = (AnimStateHolder) this.target;
                stateHolder.running = false;
                // The animation restarts itself in a loop until stopped is set. running is cleared
                // first so the holder counts as idle between runs.
                if (!stateHolder.stopped) {
                    stateHolder.startAnimation();
                    return;
                }
                return;
            default:
                super.onAnimationEnd(animator);
                ((GuideSetDefaultView) this.target).foregroundView.setBackgroundResource(R.drawable.guide_set_default_desktop_foreground3);
                return;
        }
    }
}
