/*
 * Animator listener for a Folder whose behaviour is picked by a phase number fixed at
 * construction. In phase 0 the animation's end restores the folder to full alpha and scale if it
 * finished faded. In any other phase the end drops the folder's layer, shows the folder icon again
 * and removes the animated view from the drag layer. Only phase 1 also switches the folder to a
 * hardware layer when the animation starts.
 */
package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class Folder$6 extends AnimatorListenerAdapter {
    public final int animPhase;
    final Folder folder;

    public Folder$6(Folder folder, int animPhase) {
        super();
        this.animPhase = animPhase;
        this.folder = folder;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (animPhase) {
            case 0: {
                super.onAnimationEnd(animator);
                View view = this.folder;
                // The reset happens only when alpha ended below 1; an opaque folder keeps whatever
                // scale the animation left.
                if (view.getAlpha() < 1.0f) {
                    view.setAlpha(1.0F);
                    view.setScaleX(1.0F);
                    view.setScaleY(1.0F);
                }
                return;
            }
            default: {
                Folder folder = this.folder;
                // Layer type 0 is LAYER_TYPE_NONE, which releases the hardware layer that phase 1
                // set at start.
                folder.setLayerType(0, null);
                folder.mFolderIcon.setVisibility(View.VISIBLE);
                if (folder.mLauncher.getDragLayer() != null) {
                    folder.mLauncher.getDragLayer().removeView(Folder.getAnimatedView(folder));
                }
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (animPhase) {
            case 1:
                // Layer type 2 is LAYER_TYPE_HARDWARE, kept for the length of the animation.
                folder.setLayerType(2, null);
                return;
            default: {
                super.onAnimationStart(animator);
                return;
            }
        }
    }
}
