/*
 * Animation listener that, when the animation ends, clears the blur view's background and its
 * mDragViewWeak field, then removes the view from the launcher's root layout. The other callbacks
 * do nothing.
 */
package com.jallevia.launcher;

import android.animation.Animator;

import com.jallevia.launcher.blur.LauncherRootBlurView;

final class Launcher$130 implements Animator.AnimatorListener {
    final Launcher this$0;
    final LauncherRootBlurView val$view;

    public Launcher$130(Launcher launcher, LauncherRootBlurView launcherRootBlurView) {
        this.this$0 = launcher;
        this.val$view = launcherRootBlurView;
    }

    @Override
    public final void onAnimationCancel(Animator arg0) {
    }

    @Override
    public final void onAnimationEnd(Animator arg0) {
        this.val$view.setBackgroundDrawable(null);
        // Nulling mDragViewWeak before removal leaves the detached view with no link to the
        // dragged view.
        this.val$view.mDragViewWeak = null;
        Launcher.getRootLayout(this.this$0).removeView(this.val$view);
    }

    @Override
    public final void onAnimationRepeat(Animator arg0) {
    }

    @Override
    public final void onAnimationStart(Animator arg0) {
    }

}
