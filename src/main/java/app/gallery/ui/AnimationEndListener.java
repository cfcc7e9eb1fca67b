/*
 * One animator listener serves several kinds of view, and the type given at construction decides
 * how the stored target is cast and what runs on start, end and cancel. Types 0, 2 and 3 act only
 * when the animation ends: they hide the selector's animated view, swap a guide view's foreground
 * drawable, or clear a stored animator reference. Type 4 drives a TransitionView. On start it is
 * marked animating, shown, and given a hardware layer. On cancel the flag is cleared. On end the
 * flag is cleared, the view is hidden and it goes back to a software layer.
 */
package app.gallery.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.gallery.imageselector.ImageSelectorActivity;
import com.welrovan.theme.store.TransformSetImageView;
import com.midelor.launcherguide.GuideSetDefaultView;
import com.model.x.launcher.R;
import com.jallevia.notificationtoolbar.NotificationCenterView;
import com.jallevia.notificationtoolbar.OverlayService;

import x5.TransitionView;

public final class AnimationEndListener extends AnimatorListenerAdapter {
    /**
     * Its class must match type; a mismatch fails with ClassCastException only when the callback
     * fires.
     */
    public final Object target;
    public final int type;

    public AnimationEndListener(Object obj, int i) {
        super();
        this.type = i;
        this.target = obj;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
        switch (this.type) {
            // Cancel only resets the flag, because Animator calls onAnimationEnd after
            // onAnimationCancel, and that call does the hiding.
            case 4:
                ((TransitionView) this.target).animating = false;
                return;
            default:
                super.onAnimationCancel(animator);
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        Object obj = this.target;
        switch (this.type) {
            // Hides the selector's animated view once its animation completes.
            case 0:
                super.onAnimationEnd(animator);
                ((ImageSelectorActivity) obj).animatedView.setVisibility(View.GONE);
                return;
            case 1:
                super.onAnimationEnd(animator);
                ((NotificationCenterView) obj).getClass();
                OverlayService overlayService = OverlayService.sInstance;
                if (overlayService != null) {
                    try {
                        overlayService.getClass();
                        throw null;
                    } catch (Exception unused) {
                    }
                }
                return;
            // Switches the guide view's foreground to the second drawable when the animation
            // finishes.
            case 2:
                super.onAnimationEnd(animator);
                ((GuideSetDefaultView) obj).foregroundView.setBackgroundResource(R.drawable.guide_set_default_desktop_foreground2);
                return;
            // Drops the target's reference to its finished animator; super is not called in this
            // branch.
            case 3:
                ((TransformSetImageView) obj).animator = null;
                return;
            default:
                // Every type outside 0 to 3 lands here, including 4, so the target must be a
                // TransitionView.
                TransitionView transitionView = (TransitionView) obj;
                transitionView.animating = false;
                transitionView.view.setVisibility(View.GONE);
                // Layer type 1 is View.LAYER_TYPE_SOFTWARE, restoring the view after the hardware
                // layer (2) set when the animation started.
                transitionView.view.setLayerType(1, null);
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        switch (this.type) {
            case 4:
                TransitionView transitionView = (TransitionView) this.target;
                transitionView.animating = true;
                transitionView.view.setVisibility(View.VISIBLE);
                transitionView.view.setLayerType(2, null);
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }
}
