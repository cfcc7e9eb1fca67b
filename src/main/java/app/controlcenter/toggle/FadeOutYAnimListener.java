/*
 * Vertical counterpart of the horizontal fade-out listener, with less to reset. On end or cancel
 * the panel becomes fully transparent, its content is moved by offset along Y, and the content's
 * layer type is cleared. The background's alpha and layer are left untouched.
 */
package app.controlcenter.toggle;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.welrovan.controlcenter.ControlCenterPanel;

public final class FadeOutYAnimListener extends AnimatorListenerAdapter {

    public final ControlCenterPanel panel;
    public final int offset;

    public FadeOutYAnimListener(ControlCenterPanel panel, int offset) {
        super();
        this.panel = panel;
        this.offset = offset;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // Cancel and end set identical values, so the result does not depend on how the animation
        // stopped.
        ControlCenterPanel panel = this.panel;
        panel.setAlpha(0.0F);
        panel.controlCenterContent.setTranslationY(offset);
        panel.controlCenterContent.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        ControlCenterPanel panel = this.panel;
        panel.setAlpha(0.0F);
        panel.controlCenterContent.setTranslationY(offset);
        panel.controlCenterContent.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
