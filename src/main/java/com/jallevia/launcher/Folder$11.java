/*
 * Listens to a Folder's close animation. Start sets the folder to state 1. End finishes the close
 * through Folder.onCloseComplete and resets the state to 0.
 */
package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.BitmapDrawable;

import com.model.x.launcher.R;

final class Folder$11 extends AnimatorListenerAdapter {
    final Folder target;
    /**
     * When true, onAnimationEnd leaves the folder's layer type unchanged instead of setting it to
     * View.LAYER_TYPE_NONE.
     */
    final boolean isUnableHardware;

    public Folder$11(Folder folder, boolean z) {
        this.target = folder;
        this.isUnableHardware = z;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        Folder folder = this.target;
        // onCloseComplete runs before the state reset, so it still sees state 1.
        Folder.onCloseComplete(folder);
        boolean z = this.isUnableHardware;
        if (!z) {
            folder.setLayerType(0, null);
        }
        Folder.setState(folder, 0);
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        Folder folder = this.target;
        folder.getContext().getString(R.string.folder_closed);
        boolean z = Folder.USE_S10_FOLDER;
        BitmapDrawable bitmapDrawable = Launcher.sBackgroundIconBelow;
        Folder.setState(folder, 1);
    }
}
