/*
 * Finishes a horizontal fade-out of the control center panel. A normal end and a cancel leave the
 * same final state: the panel and its background fully transparent, the content shifted sideways
 * by offset, and both child views back to no layer. Nothing happens at start.
 */
package app.controlcenter.toggle;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.welrovan.controlcenter.ControlCenterPanel;

public final class FadeOutXAnimListener extends AnimatorListenerAdapter {
    public final ControlCenterPanel panel;
    /**
     * Horizontal translation in pixels given to the content when the animation stops; its sign
     * decides the side it ends on.
     */
    public final int offset;

    public FadeOutXAnimListener(ControlCenterPanel panel, int offset) {
        super();
        this.panel = panel;
        this.offset = offset;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // Cancel applies the same end state as onAnimationEnd, so an interrupted fade never leaves
        // the panel half visible.
        ControlCenterPanel panel = this.panel;
        panel.setAlpha(0.0F);
        panel.controlCenterBackground.setAlpha(0.0F);
        panel.controlCenterBackground.setLayerType(View.LAYER_TYPE_NONE, null);
        panel.controlCenterContent.setTranslationX(offset);
        panel.controlCenterContent.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        ControlCenterPanel panel = this.panel;
        panel.setAlpha(0.0F);
        panel.controlCenterBackground.setAlpha(0.0F);
        panel.controlCenterBackground.setLayerType(View.LAYER_TYPE_NONE, null);
        panel.controlCenterContent.setTranslationX(offset);
        panel.controlCenterContent.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
