package app.anim;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * Runs through a list of keyframe values over one animation: the fraction is split into equal
 * segments, one between each pair of neighbouring values, and each segment eases with its own
 * interpolator (linear until one is set).
 */
public final class KeyframeInterpolation implements Interpolator {
    public final float[] values;
    public final Interpolator[] interpolators;

    public KeyframeInterpolation(float... values) {
        this.values = values;
        // There is one segment between each pair of values; fewer than two values gives no
        // segments.
        this.interpolators = new Interpolator[Math.max(0, values.length - 1)];
        LinearInterpolator linear = new LinearInterpolator();
        for (int i = 0; i < interpolators.length; i++) {
            interpolators[i] = linear;
        }
    }

    public final void setInterpolator(Interpolator interpolator, int segment) {
        if (segment >= 0 && segment < interpolators.length) {
            interpolators[segment] = interpolator;
        }
    }

    @Override
    public final float getInterpolation(float fraction) {
        if (values.length == 0) {
            return 0.0f;
        }
        // A single value is held for the whole animation.
        if (interpolators.length == 0) {
            return values[0];
        }
        float clamped = Math.max(0.0f, Math.min(1.0f, fraction));
        // The index is capped at the last segment, so fraction 1 lands on the last value instead
        // of past the array. For example, with 3 values and fraction 0.75: 0.75 * 2 = 1.5, which
        // gives segment 1 and local 0.5.
        int segment = Math.min(interpolators.length - 1, (int) (clamped * interpolators.length));
        float local = clamped * interpolators.length - segment;
        float eased = interpolators[segment].getInterpolation(local);
        return values[segment] + (values[segment + 1] - values[segment]) * eased;
    }
}
