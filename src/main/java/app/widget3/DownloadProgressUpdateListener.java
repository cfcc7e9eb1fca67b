/*
 * Animator update listener that stores each animated float into one slot of a
 * DownloadProgressButton's maxWidth array and asks the button to redraw.
 */
package app.widget3;

import android.animation.ValueAnimator;

import com.liveeffectlib.views.DownloadProgressButton;

public final class DownloadProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final DownloadProgressButton button;

    public final int index;

    public DownloadProgressUpdateListener(DownloadProgressButton button, int index) {
        this.button = button;
        this.index = index;
    }

    public final void onAnimationUpdate(ValueAnimator animator) {
        // Uses postInvalidate, so the redraw request is valid from any thread; the animator must
        // produce Float values.
        button.maxWidth[index] = ((Float) animator.getAnimatedValue()).floatValue();
        button.postInvalidate();
    }
}
