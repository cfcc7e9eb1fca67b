package app.tabanim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.midelor.launcherguide.GuideSetDefaultView;
import com.model.x.launcher.R;
import com.gallerio.compat.views.BottomTabView;

// kind 0: target is a BottomTabView, otherwise a GuideSetDefaultView
public final class TabAnimCallback extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;

    public TabAnimCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Clearing currentAnimator on cancel as well as on end means the tab view never keeps a
        // reference to a finished animator.
        switch (this.kind) {
            case 0:
                ((BottomTabView) this.target).currentAnimator = null;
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
                ((BottomTabView) this.target).currentAnimator = null;
                return;
            default:
                super.onAnimationEnd(animator);
                ((GuideSetDefaultView) this.target).foregroundView.setBackgroundResource(R.drawable.guide_set_default_desktop_foreground3);
                return;
        }
    }
}
