/*
 * Handles cycle bookkeeping for a ProgressRingDrawable's repeating spinner animation. On each
 * repeat it applies the final frame and saves it as the next cycle's starting point, and it ends a
 * collapse phase by restarting at full cycle length.
 */
package ui.progress;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class CircularAnimatorListener extends AnimatorListenerAdapter {

    public final ProgressRingDrawable drawable;
    public final RingState state;

    public CircularAnimatorListener(ProgressRingDrawable progressDrawable, RingState ringState) {
        this.drawable = progressDrawable;
        this.state = ringState;
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        super.onAnimationRepeat(animator);
        RingState ringState = state;
        ProgressRingDrawable drawable = this.drawable;
        drawable.applyTransformation(1.0f, ringState, true);
        // Copying the final values into the previous fields makes the next cycle grow from where
        // this one stopped.
        ringState.previousStartTrim = ringState.startTrim;
        ringState.previousEndTrim = ringState.endTrim;
        ringState.previousRotation = ringState.rotation;
        if (drawable.restarting) {
            drawable.restarting = false;
            animator.cancel();
            animator.setDuration(1332L);
            animator.start();
            return;
        }
        // Each normal repeat adds one to groupRotation, which advances the canvas angle by 216
        // degrees per cycle.
        drawable.groupRotation += 1.0f;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        drawable.groupRotation = 0.0f;
    }
}
