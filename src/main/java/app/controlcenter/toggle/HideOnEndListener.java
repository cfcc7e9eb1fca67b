/*
 * Makes the control center panel INVISIBLE once an animation ends, so it keeps its layout space,
 * unlike GONE. The cancel, repeat and start callbacks do nothing.
 */
package app.controlcenter.toggle;

import android.animation.Animator;
import android.view.View;

import com.welrovan.controlcenter.ControlCenterPanel;

public final class HideOnEndListener implements Animator.AnimatorListener {

    public final ControlCenterPanel panel;

    public HideOnEndListener(ControlCenterPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        panel.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
