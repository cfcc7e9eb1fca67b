package app.controlcenter.toggle;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.gallery.imageselector.ImageSelectorActivity;
import com.jallevia.notificationtoolbar.NotificationCenterView;
import com.welrovan.controlcenter.ControlCenterPanel;

/**
 * Animator listener for three targets, chosen by kind: 0 a ControlCenterPanel, whose running
 * animation is forgotten when it ends; 1 an ImageSelectorActivity, whose folder list is shown as
 * it starts to slide in; 2 a NotificationCenterView, hidden once it has slid away.
 */
public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final Object target;
    public final int kind;

    public AnimatorEndListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // Shown when the animation starts, so the list is visible while it slides in, not only
        // after.
        if (kind == 1) {
            ((ImageSelectorActivity) target).folderListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (kind) {
            case 0: {
                ControlCenterPanel panel = (ControlCenterPanel) target;
                // Cleared only if this animator is still the current one; a newer animation may
                // have replaced it before this one ended.
                if (panel.currentAnimator == animator) {
                    panel.currentAnimator = null;
                }
                break;
            }
            case 2:
                ((NotificationCenterView) target).setVisibility(View.INVISIBLE);
                break;
            // Kind 1 has nothing to do at the end.
            default:
                break;
        }
    }
}
