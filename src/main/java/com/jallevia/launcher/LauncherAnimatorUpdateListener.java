package com.jallevia.launcher;

import android.animation.ValueAnimator;

/**
 * Update listener that splits the animated value b into the pair (1 - b, b) for subclasses that
 * blend a start and an end value.
 */
public abstract class LauncherAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values; any other value type fails this cast.
        final float b = (Float) animation.getAnimatedValue();
        final float a = 1f - b;
        onAnimationUpdate(a, b);
    }

    /**
     * a + b is always 1: at b = 0.25 the subclass gets a = 0.75.
     */
    public abstract void onAnimationUpdate(float a, float b);
}
