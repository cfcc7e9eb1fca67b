/*
 * Its only override forwards onAnimationEnd to the adapter's empty default, so it reacts to no
 * callback.
 */
package app.controlcenter.toggle;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class NoopAnimatorListener extends AnimatorListenerAdapter {
    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
    }
}
