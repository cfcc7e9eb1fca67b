package app.math;

/**
 * Linear interpolation helpers.
 */
public final class MathUtils {
    private MathUtils() {
    }

    /** Returns from + (to - from) * fraction, written as (to - from) * fraction + from. */
    public static float interpolate(float to, float from, float fraction, float base) {
        // The result starts from base, not from; for example to 10, from 2, fraction 0.5, base 2
        // gives 6.
        return (to - from) * fraction + base;
    }

    public static float lerpScale(float to, float from, float fraction, float base) {
        return interpolate(to, from, fraction, base);
    }
}
