package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Marks a folder preview provider as animating while its first-item animation runs and forwards
 * start and end to the caller's listener. Kind 1 serves the 2x3 grid provider, any other kind the
 * 3x3 grid provider.
 */
final class Launcher$DelegatingAnimatorListener extends AnimatorListenerAdapter {
    public final int kind;
    final Object provider;
    final AnimatorListenerAdapter delegate;

    public Launcher$DelegatingAnimatorListener(int kind, Object provider, AnimatorListenerAdapter delegate) {
        this.kind = kind;
        this.provider = provider;
        this.delegate = delegate;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        setAnimating(true);
        if (delegate != null) {
            delegate.onAnimationStart(animation);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        setAnimating(false);
        if (delegate != null) {
            delegate.onAnimationEnd(animation);
        }
    }

    private void setAnimating(boolean animating) {
        if (kind == 1) {
            ((FolderPreviewStyleProvider$FolderPreviewStyleGrid2x3Provider) provider).mAnimating = animating;
        } else {
            ((FolderPreviewStyleProvider$FolderPreviewStyleGrid3Provider) provider).mAnimating = animating;
        }
    }
}
