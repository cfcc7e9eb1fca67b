/*
 * Vertical slide-in. At start the content is moved offset pixels along Y and the panel is made
 * opaque. End and cancel both return the content to Y 0 and clear its layer type. Unlike the
 * horizontal version, the background is not touched.
 */
package app.controlcenter.toggle;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.welrovan.controlcenter.ControlCenterPanel;

public final class SlideInYAnimListener extends AnimatorListenerAdapter {

    public final ControlCenterPanel panel;
    public final int offset;

    public SlideInYAnimListener(ControlCenterPanel panel, int offset) {
        super();
        this.panel = panel;
        this.offset = offset;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        ControlCenterPanel panel = this.panel;
        panel.controlCenterContent.setTranslationY(0.0F);
        panel.controlCenterContent.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        ControlCenterPanel panel = this.panel;
        panel.controlCenterContent.setTranslationY(0.0F);
        panel.controlCenterContent.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        ControlCenterPanel panel = this.panel;
        // Translation is set before alpha becomes 1, so the content is already displaced when the
        // panel first shows.
        panel.controlCenterContent.setTranslationY(offset);
        panel.setAlpha(1.0F);
    }
}
