package ui.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.store.feed.PrimeDialog;

/**
 * Animator listener chosen by kind. Kind 1: the reward dialog's "go" hint, which fades in a few
 * times, stays fully shown once its animation ends or is cancelled.
 */
public final class AnimationListener extends AnimatorListenerAdapter {
    public final Object target;
    public final int kind;

    public AnimationListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android also calls onAnimationEnd after a cancel, so a cancelled fade still leaves the
        // hint fully opaque. Only kind 1 acts, and its target must be a PrimeDialog.
        if (kind == 1) {
            ((PrimeDialog) target).gotoHintView.setAlpha(1f);
        }
    }
}
