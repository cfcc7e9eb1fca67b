/*
 * The owner forwards every touch event. A velocity tracker collects the gesture from ACTION_DOWN
 * and is measured and released on ACTION_UP, when at most one direction is reported. ACTION_CANCEL
 * releases the tracker without reporting.
 */
package com.jallevia.launcher.gesture;

import android.view.MotionEvent;
import android.view.VelocityTracker;

/**
 * Detects a fling in the touch events it is given and tells the listener its direction.
 */
public class FlingGesture {
    public static final int FLING_LEFT = 1;
    public static final int FLING_RIGHT = 2;
    public static final int FLING_UP = 3;
    public static final int FLING_DOWN = 4;
    /**
     * Pixels per second, matching the units chosen by computeCurrentVelocity(1000).
     */
    private static final int MIN_VELOCITY = 1000;

    public interface FlingListener {
        void OnFling(int gesture);
    }

    private FlingListener mListener;
    private VelocityTracker mVelocityTracker;

    public void setListener(FlingListener listener) {
        mListener = listener;
    }

    public void ForwardTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && mVelocityTracker != null) {
            // Clears moves left by a gesture that never ended, so only the new gesture is
            // measured.
            mVelocityTracker.clear();
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            return;
        }
        mVelocityTracker.computeCurrentVelocity(1000);
        float vx = mVelocityTracker.getXVelocity();
        float vy = mVelocityTracker.getYVelocity();
        mVelocityTracker.recycle();
        mVelocityTracker = null;
        if (action == MotionEvent.ACTION_CANCEL || mListener == null) {
            return;
        }
        // The vertical axis wins only when it is the faster one. For example, vx 1500 and vy 900
        // report FLING_RIGHT, while vx 800 and vy -1500 report FLING_UP.
        if (Math.abs(vy) > Math.abs(vx) && Math.abs(vy) > MIN_VELOCITY) {
            mListener.OnFling(vy > 0 ? FLING_DOWN : FLING_UP);
        } else if (Math.abs(vx) > MIN_VELOCITY) {
            mListener.OnFling(vx > 0 ? FLING_RIGHT : FLING_LEFT);
        }
    }
}
