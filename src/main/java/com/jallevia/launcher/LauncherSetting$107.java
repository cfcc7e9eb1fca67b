/*
 * Animator listener whose reaction depends on the mode. Mode 0 puts the view back to full scale
 * when the animation is cancelled. Mode 1 hides the view when the animation ends, keeping its
 * layout space. Mode 2 clears the view's layer type at the end. Every other mode and callback pair
 * falls through to the adapter's empty default.
 */
package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class LauncherSetting$107 extends AnimatorListenerAdapter {
    public final int mode;
    final View view;

    public LauncherSetting$107(int mode, View view) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        switch (mode) {
            case 0: {
                super.onAnimationCancel(animator);
                this.view.setScaleX(1.0F);
                this.view.setScaleY(1.0F);
            }
            break;
            default:
                super.onAnimationCancel(animator);
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (mode) {
            case 1: {
                this.view.setVisibility(View.INVISIBLE);
                break;
            }
            case 2: {
                // Setting LAYER_TYPE_NONE releases any layer that was set for the view during the
                // animation.
                this.view.setLayerType(View.LAYER_TYPE_NONE, null);
            }
            break;
            default:
                super.onAnimationEnd(animator);
        }

    }
}
