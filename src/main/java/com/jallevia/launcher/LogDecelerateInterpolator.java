/*
 * Maps time t in 0..1 to 1 - base^-t + drift*t, scaled so that t = 1 gives exactly 1. With base
 * 100 and drift 0, t = 0.5 gives 0.9 / 0.99 ≈ 0.909.
 */
package com.jallevia.launcher;

import android.animation.TimeInterpolator;

/** Decelerates logarithmically: fast at first, then slowly to the end. */
public class LogDecelerateInterpolator implements TimeInterpolator {
    private final int mBase;
    private final int mDrift;
    private final float mLogScale;

    public LogDecelerateInterpolator(int base) {
        this(base, 0);
    }

    public LogDecelerateInterpolator(int base, int drift) {
        mBase = base;
        mDrift = drift;
        // This is the value at t = 1, so base 1 with drift 0 would divide by zero.
        mLogScale = 1f / computeLog(1, mBase, mDrift);
    }

    private static float computeLog(float t, int base, int drift) {
        return (float) -Math.pow(base, -t) + 1 + (drift * t);
    }

    @Override
    public float getInterpolation(float t) {
        return computeLog(t, mBase, mDrift) * mLogScale;
    }
}
