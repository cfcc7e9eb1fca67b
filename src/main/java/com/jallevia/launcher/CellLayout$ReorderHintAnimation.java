package com.jallevia.launcher;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Nudges an item towards the cell it would move to if the dragged item were dropped here, and
 * back, until the hint is reverted.
 */
public class CellLayout$ReorderHintAnimation {
    /**
     * Both constants shape the nudge: its length is 12% of the smaller cell side, and each leg of
     * the swing takes 350 ms.
     */
    private static final float HINT_FACTOR = 0.12f;
    private static final int DURATION = 350;

    final View child;
    float initDeltaX;
    float initDeltaY;
    float finalDeltaX;
    float finalDeltaY;
    float initScale;
    float finalScale = 1f;
    private ValueAnimator mAnimator;

    public CellLayout$ReorderHintAnimation(View child, int cellX0, int cellY0, int cellX1, int cellY1,
                                            int cellWidth, int cellHeight) {
        this.child = child;
        float dX = (cellX1 - cellX0) * cellWidth;
        float dY = (cellY1 - cellY0) * cellHeight;
        float length = (float) Math.hypot(dX, dY);
        // A zero length means the source and target cells are the same. The final deltas then stay
        // 0 and the division by zero is never reached.
        if (length > 0) {
            // This is the unit direction times 12% of the smaller cell side. For 100x120 cells and
            // a move one cell right, dX=100 and length=100, so finalDeltaX = 1 * 0.12 * 100 = 12
            // px.
            finalDeltaX = dX / length * HINT_FACTOR * Math.min(cellWidth, cellHeight);
            finalDeltaY = dY / length * HINT_FACTOR * Math.min(cellWidth, cellHeight);
        }
        initDeltaX = child.getTranslationX();
        initDeltaY = child.getTranslationY();
        initScale = child.getScaleX();
        // This always overrides the field default of 1, so every hint ends its swing at 95% scale.
        finalScale = 0.95f;
    }

    /** Runs the nudge back and forth. */
    public void animate() {
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setRepeatMode(ValueAnimator.REVERSE);
        // REVERSE with INFINITE repeats swings the nudge out and back until cancelled.
        // completeAnimationImmediately is what cancels it.
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(new Folder$16(this, 1));
        mAnimator.start();
    }

    /** Stops the nudge and puts the item back in place. */
    public void completeAnimationImmediately() {
        // mAnimator is null if animate was never called.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // The item goes back to zero translation and unit scale. The init values captured in the
        // constructor are not used here.
        child.setTranslationX(0f);
        child.setTranslationY(0f);
        child.setScaleX(1f);
        child.setScaleY(1f);
    }
}
