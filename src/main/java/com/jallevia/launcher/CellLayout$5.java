package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

/**
 * End listener shared by two animations. Kind 0: the toolbox hint ring has finished pulsing and
 * is taken off its cell. Kind 3: the short first step of a 2x2 preview page slide is over, and
 * the page items now slide away.
 */
final class CellLayout$5 extends AnimatorListenerAdapter {
    final Object target;
    public final int kind;

    public CellLayout$5(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (kind == 3) {
            ((FolderPreviewStyleProvider$FolderPreviewStyleGrid2Provider) target).animateSlideAwayCurrent(false);
            return;
        }
        RippleAnimView ring = (RippleAnimView) target;
        if (ring.getParent() instanceof ViewGroup) {
            ((ViewGroup) ring.getParent()).removeView(ring);
        }
    }
}
