/*
 * Tracks the angle of the line from the first pointer to the second. A second finger arms the
 * detector, which reports onRotateBegin only once that angle has turned more than 5 degrees. If it
 * began, it reports onRotateEnd when any finger lifts or the gesture is cancelled. getCurDegrees
 * is measured from the starting angle, not from the previous move.
 */
package com.jallevia.launcher.gesture;

import android.content.Context;
import android.view.MotionEvent;

import gesture.SimpleRotateGestureListener;

/**
 * Detects a two-finger rotation: the listener hears when a second finger goes down and when one of
 * the two lifts; the angle of the line between the fingers is read at both points.
 */
public class RotateGestureDetector {
    private final SimpleRotateGestureListener mListener;
    private boolean mInProgress;
    private float mPreDegrees;
    private float mCurDegrees;

    public RotateGestureDetector(Context context, SimpleRotateGestureListener listener) {
        mListener = listener;
    }

    private static float angle(MotionEvent event) {
        double dx = event.getX(1) - event.getX(0);
        double dy = event.getY(1) - event.getY(0);
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    // Both angles start equal, so the rotation so far is zero.
                    mPreDegrees = mCurDegrees = angle(event);
                    mInProgress = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mInProgress && event.getPointerCount() >= 2) {
                    float a = angle(event);
                    // The 5 degree threshold stops small jitter of two resting fingers from
                    // counting as a rotation.
                    if (!mStarted && Math.abs(normalize(a - mPreDegrees)) > 5f) {
                        mStarted = true;
                        mListener.onRotateBegin(this);
                    }
                    // Adds the shortest signed turn to the start. For example, starting at 170 and
                    // reading -175, the raw difference of -345 normalises to 15, giving 185
                    // instead of a jump.
                    mCurDegrees = mPreDegrees + normalize(a - mPreDegrees);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mInProgress) {
                    mInProgress = false;
                    if (mStarted) {
                        mStarted = false;
                        mListener.onRotateEnd(this);
                    }
                }
                break;
            default:
                break;
        }
        // Claims the event only while a rotation is under way.
        return mStarted;
    }

    private boolean mStarted;

    private static float normalize(float degrees) {
        // Wraps into the range -180 to 180, so a turn across the ±180 seam reads as small.
        while (degrees > 180f) {
            degrees -= 360f;
        }
        while (degrees < -180f) {
            degrees += 360f;
        }
        return degrees;
    }

    public boolean isInProgress() {
        return mStarted;
    }

    public float getPreDegrees() {
        return mPreDegrees;
    }

    public float getCurDegrees() {
        return mCurDegrees;
    }
}
