/*
 * Turns a two-finger rotation into a workspace gesture. The start of a rotation sets touch state 6
 * and records the starting angle. The end resets the touch state to 0 and compares the total turn
 * against 15 degrees either way.
 */
package com.jallevia.launcher;

import gesture.SimpleRotateGestureListener;

import com.jallevia.launcher.gesture.RotateGestureDetector;

final class Workspace$RotateListener extends SimpleRotateGestureListener {
    private float mPreDegrees;
    final Workspace workspace;

    public Workspace$RotateListener(final Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public final void onRotateBegin(final RotateGestureDetector rotateGestureDetector) {
        this.workspace.mTouchState = 6;
        // The starting angle, kept so that onRotateEnd can measure the total turn.
        this.mPreDegrees = rotateGestureDetector.getPreDegrees();
    }

    @Override
    public final void onRotateEnd(final RotateGestureDetector rotateGestureDetector) {
        // Reset even when no gesture fires.
        this.workspace.mTouchState = 0;
        // Worked case: from 10 to 30 degrees gives 20 and gesture 13; from 10 to -10 gives -20 and
        // gesture 12; any turn from -15 to 15 inclusive does nothing.
        final float n = rotateGestureDetector.getCurDegrees() - this.mPreDegrees;
        int n2;
        if (n > 15.0f) {
            n2 = 13;
        }
        else {
            if (!(n < -15.0f)) {
                return;
            }
            n2 = 12;
        }
        this.workspace.handleTwoFingersGesture(n2);
    }
}
