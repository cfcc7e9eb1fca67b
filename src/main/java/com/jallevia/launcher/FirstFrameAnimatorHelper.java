package com.jallevia.launcher;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Holds an animation back until its view has drawn a frame, so the first frame is not skipped
 * when the view is drawn late.
 */
public class FirstFrameAnimatorHelper implements ValueAnimator.AnimatorUpdateListener {
    private final View mTarget;
    private boolean mHandlingOnAnimationUpdate;
    /**
     * -1 means no update has been seen yet.
     */
    private long mStartTime = -1;

    public FirstFrameAnimatorHelper(ValueAnimator animation, View target) {
        mTarget = target;
        animation.addUpdateListener(this);
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        final long currentTime = System.currentTimeMillis();
        if (mStartTime == -1) {
            mStartTime = currentTime;
        }
        // The hold applies only while the view is detached and the animation has time left. Once
        // the view is attached, the animation runs on its own clock.
        if (!mHandlingOnAnimationUpdate && !mTarget.isAttachedToWindow()
                && animation.getCurrentPlayTime() < animation.getDuration()) {
            // The flag blocks re-entry, because setCurrentPlayTime calls this same update listener
            // again.
            mHandlingOnAnimationUpdate = true;
            // Until the view can draw, the animation is held at its start.
            animation.setCurrentPlayTime(0);
            mHandlingOnAnimationUpdate = false;
        }
        // Asks for a redraw on every update so the target shows the new value.
        mTarget.invalidate();
    }
}
