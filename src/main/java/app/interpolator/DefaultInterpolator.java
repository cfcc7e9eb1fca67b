package app.interpolator;

import android.view.animation.Interpolator;

/** The curve used where no other is given: ease in and out, as the platform's default. */
public final class DefaultInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        // cos((x + 1)π) / 2 + 0.5 maps 0 to 0, 0.5 to 0.5 and 1 to 1.
        return (float) (Math.cos((input + 1) * Math.PI) / 2.0f) + 0.5f;
    }
}
