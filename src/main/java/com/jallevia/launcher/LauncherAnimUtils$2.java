package com.jallevia.launcher;

import android.animation.Animator;
import android.view.View;
import android.view.ViewTreeObserver;

/** Starts an animator on the first draw of a view, then takes itself off the view. */
final class LauncherAnimUtils$2 implements ViewTreeObserver.OnDrawListener {
    final Animator val$animator;
    final View val$view;
    private boolean mStarted;

    LauncherAnimUtils$2(Animator animator, View view) {
        this.val$animator = animator;
        this.val$view = view;
    }

    @Override
    public void onDraw() {
        if (mStarted) {
            return;
        }
        // Set before the duration check, so only the first draw acts: a zero-duration animator is
        // never started here, and later draws return at once.
        mStarted = true;
        if (val$animator.getDuration() == 0) {
            return;
        }
        val$animator.start();
        // The listener cannot remove itself while the draw is dispatched; it is removed next.
        val$view.post(new Launcher$102(1, this, this));
    }
}
