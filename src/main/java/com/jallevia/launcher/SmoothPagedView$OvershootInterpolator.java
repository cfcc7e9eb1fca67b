/*
 * Computes f(t) = s²((T+1)s + T) + 1 with s = t - 1. It runs from 0 to 1, passing 1 before
 * settling whenever tension T is above 0.
 */
package com.jallevia.launcher;

import android.view.animation.Interpolator;

/** Overshoots the end a little and comes back; less for longer distances. */
public class SmoothPagedView$OvershootInterpolator implements Interpolator {
    private static final float DEFAULT_TENSION = 1.3f;
    private float mTension;

    public SmoothPagedView$OvershootInterpolator() {
        mTension = DEFAULT_TENSION;
    }

    public void setDistance(int distance) {
        // Distance 2 gives 0.65; a zero or negative distance keeps 1.3.
        mTension = distance > 0 ? DEFAULT_TENSION / distance : DEFAULT_TENSION;
    }

    public void disableSettle() {
        mTension = 0.f;
    }

    @Override
    public float getInterpolation(float t) {
        t -= 1.0f;
        return t * t * ((mTension + 1) * t + mTension) + 1.0f;
    }
}
