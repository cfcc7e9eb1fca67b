package app.shape;

/**
 * Outlines of the search bar as 13 (x, y) points on a unit box, which FloatArrayInterpolator
 * blends one into another: 0 the round search button, 1 the full-width bar.
 */
public final class FloatProfile {
    public final float[] values;

    public FloatProfile(float[] values) {
        this.values = values;
    }

    /**
     * Index 0 is the round button and 1 the full bar; the interpolator blends in that order.
     */
    public static final FloatProfile[] PROFILES = {outline(0.5f, 0.5f), outline(1.0f, 0.5f)};

    /** 13 points round an ellipse-cornered box of the given half-width and half-height. */
    private static FloatProfile outline(float halfWidth, float halfHeight) {
        // x then y for each of the 13 points, so 26 floats.
        float[] v = new float[26];
        for (int i = 0; i < 13; i++) {
            // Points are spaced evenly by angle, starting at the right (a = 0).
            double a = 2 * Math.PI * i / 13;
            float c = (float) Math.cos(a);
            float s = (float) Math.sin(a);
            float r = Math.min(halfHeight, halfWidth);
            // With equal half sizes this reduces to 0.5 + c * halfWidth, a circle.
            v[2 * i] = 0.5f + Math.signum(c) * Math.min(Math.abs(c) * halfWidth * 2, halfWidth - r + Math.abs(c) * r);
            v[2 * i + 1] = 0.5f + s * halfHeight;
        }
        return new FloatProfile(v);
    }
}
