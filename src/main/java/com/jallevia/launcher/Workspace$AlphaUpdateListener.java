/*
 * Keeps a view's visibility in step with its alpha while it animates: GONE below 0.01 and VISIBLE
 * above 0.01, checked on every frame and again at the end. A hardware layer is used during the
 * animation and released when it ends.
 */
package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

import com.model.x.launcher.R;

final class Workspace$AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {
    final View view;

    public Workspace$AlphaUpdateListener(final View view) {
        this.view = view;
    }

    public static void updateVisibility(final View view) {
        boolean mSwipeGestureOn = Workspace.mSwipeGestureOn;
        // Worked cases: alpha 0.005 gives GONE, 0.5 gives VISIBLE, and exactly 0.01 leaves
        // visibility as it was.
        if (view.getAlpha() < 0.01f && view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
        else if (view.getAlpha() > 0.01f && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onAnimationCancel(final Animator animator) {
    }

    @Override
    public final void onAnimationEnd(final Animator animator) {
        // Layer type 0 is LAYER_TYPE_NONE; Animator also calls onAnimationEnd after a cancel, so
        // the layer is released and visibility checked even though onAnimationCancel is empty.
        this.view.setLayerType(0, null);
        updateVisibility(this.view);
    }

    @Override
    public final void onAnimationRepeat(final Animator animator) {
    }

    @Override
    public final void onAnimationStart(final Animator animator) {
        // Layer type 2 is LAYER_TYPE_HARDWARE; the view is made visible at once so a fade-in can
        // be seen, except the overview panel, which waits until an update frame sees alpha above
        // 0.01.
        this.view.setLayerType(2, null);
        if (this.view.getId() != R.id.overview_panel) {
            this.view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        updateVisibility(this.view);
    }
}
