/*
 * When the animation ends, the blur view loses its background and its mDragViewWeak link and is
 * removed from the launcher's root layout. Cancel, repeat and start do nothing, so only the end
 * removes it.
 */
package com.jallevia.launcher;

import android.animation.Animator;

import com.jallevia.launcher.blur.LauncherRootBlurView;

final class Launcher$131 implements Animator.AnimatorListener {
    final Launcher this$0;
    final LauncherRootBlurView val$view;

    public Launcher$131(Launcher launcher, LauncherRootBlurView launcherRootBlurView) {
        this.this$0 = launcher;
        this.val$view = launcherRootBlurView;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator arg0) {
        this.val$view.setBackgroundDrawable(null);
        this.val$view.mDragViewWeak = null;
        Launcher.getRootLayout(this.this$0).removeView(this.val$view);
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

}
