/*
 * Maps animation time to eased progress using one fixed cubic Bézier curve from (0,0) to (1,1).
 * The constructor samples the curve once into the parallel xValues and yValues arrays, and nothing
 * here writes them afterwards. Each getInterpolation call binary-searches the x samples for the
 * two that bracket t, then linearly interpolates between their y values.
 */
package app.animation3;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.animation.Interpolator;

public final class CubicBezierInterpolator implements Interpolator {
    // Values from 0 to 1
    public final float[] xValues;
    public final float[] yValues;

    public CubicBezierInterpolator() {
        Path path = new Path();
        // Curve sampled at evenly spaced arc-length steps
        path.moveTo(0, 0);
        path.cubicTo(0.25f, 0.1f, 0.25f, 1f, 1f, 1f);

        PathMeasure pathMeasure = new PathMeasure(path, false);
        float length = pathMeasure.getLength();

        // The step is 0.002 of curve length, plus one for the endpoint: a length of 1.5 gives 750
        // + 1 = 751 samples.
        int numPoints = (int) (length / 0.002f) + 1;
        xValues = new float[numPoints];
        yValues = new float[numPoints];

        float[] position = new float[2];
        for (int i = 0; i < numPoints; i++) {
            // Dividing by numPoints - 1 puts the last sample exactly at length, so the final
            // stored point is the curve's end (1,1).
            float pos = i * length / (numPoints - 1);
            pathMeasure.getPosTan(pos, position, null);
            xValues[i] = position[0];
            yValues[i] = position[1];
        }
    }

    @Override
    public float getInterpolation(float t) {
        // Clamping outside the open range (0,1) means the search below starts with t between
        // xValues[0] and the last x value.
        if (t <= 0) {
            return 0;
        } else if (t >= 1) {
            return 1;
        }

        int startIndex = 0;
        int endIndex = xValues.length - 1;

        // Binary search for the sample segment containing t
        while (endIndex - startIndex > 1) {
            int midIndex = (startIndex + endIndex) / 2;
            if (t < xValues[midIndex]) {
                endIndex = midIndex;
            } else {
                startIndex = midIndex;
            }
        }

        float xRange = xValues[endIndex] - xValues[startIndex];
        // Two samples with the same x would make the division below divide by zero, so the start y
        // is returned instead.
        if (xRange == 0) {
            return yValues[startIndex];
        }

        float tInRange = t - xValues[startIndex];
        // Example: bracketing x samples 0.40 and 0.42 with t = 0.41 give fraction 0.5, so the
        // result lies midway between the two y samples.
        float fraction = tInRange / xRange;

        float startY = yValues[startIndex];
        float endY = yValues[endIndex];
        return startY + (fraction * (endY - startY));
    }
}
