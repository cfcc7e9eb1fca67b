/*
 * Drives the panel's slide-in from the side. At start the panel becomes opaque, its content is
 * pushed offset pixels along X and the background is made transparent. On end or cancel the
 * content returns to X 0, the background becomes fully opaque and both children have their layer
 * type reset to none.
 */
package app.controlcenter.toggle;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.welrovan.controlcenter.ControlCenterPanel;

public final class SlideInXAnimListener extends AnimatorListenerAdapter {

    public final ControlCenterPanel panel;
    public final int offset;

    public SlideInXAnimListener(ControlCenterPanel panel, int offset) {
        super();
        this.panel = panel;
        this.offset = offset;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        ControlCenterPanel panel = this.panel;
        panel.controlCenterContent.setTranslationX(0.0F);
        panel.controlCenterContent.setLayerType(View.LAYER_TYPE_NONE, null);
        panel.controlCenterBackground.setAlpha(1.0F);
        panel.controlCenterBackground.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        ControlCenterPanel panel = this.panel;
        panel.controlCenterContent.setTranslationX(0.0F);
        panel.controlCenterContent.setLayerType(View.LAYER_TYPE_NONE, null);
        panel.controlCenterBackground.setAlpha(1.0F);
        panel.controlCenterBackground.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // Panel alpha is set back to 1 here because the fade-out listeners leave it at 0.
        ControlCenterPanel panel = this.panel;
        panel.setAlpha(1.0F);
        panel.controlCenterContent.setTranslationX(offset);
        panel.controlCenterBackground.setAlpha(0.0F);
    }
}
