/*
 * Animation listener that clears the view's background and removes the view from the launcher's
 * drag layer when the animation ends. Start, repeat and cancel do nothing, so only the end removes
 * the view.
 */
package com.jallevia.launcher;

import android.animation.Animator;
import android.view.View;

final class Launcher$116 implements Animator.AnimatorListener {
    final Launcher this$0;
    final View val$view;

    public Launcher$116(Launcher launcher, View view) {
        this.this$0 = launcher;
        this.val$view = view;
    }

    @Override
    public final void onAnimationCancel(Animator arg0) {
    }

    @Override
    public final void onAnimationEnd(Animator arg0) {
        this.val$view.setBackgroundDrawable(null);
        Launcher.getDragLayer(this.this$0).removeView(this.val$view);
    }

    @Override
    public final void onAnimationRepeat(Animator arg0) {
    }

    @Override
    public final void onAnimationStart(Animator arg0) {
    }
}
