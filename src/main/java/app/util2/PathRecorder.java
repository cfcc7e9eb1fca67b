package app.util2;

import android.graphics.Path;

import svg.PathArcs;
import svg.PathDefinition;
import svg.PathInterface;

/**
 * Works in one of two modes, chosen by the constructor. The PathDefinition constructor makes data
 * a Path, and the path-building methods need that mode. The size constructor makes data a float[],
 * which countAtOrAbove and recordValue need. A method called in the wrong mode fails its cast.
 */
public final class PathRecorder implements PathInterface  {
    public final Object data;
    public float lastY;
    /**
     * In Path mode, lastX and lastY hold the current pen position. In array mode, lastX holds the
     * largest recorded value and lastY the smallest.
     */
    public float lastX;

    @Override
    public void quadTo(float f, float f2, float f3, float f4) {
        ((Path) data).quadTo(f, f2, f3, f4);
        lastX = f3;
        lastY = f4;
    }

    @Override
    public void moveTo(float f, float f2) {
        ((Path) data).moveTo(f, f2);
        lastX = f;
        lastY = f2;
    }

    @Override
    public void cubicTo(float f, float f2, float f3, float f4, float f5, float f6) {
        ((Path) data).cubicTo(f, f2, f3, f4, f5, f6);
        lastX = f5;
        lastY = f6;
    }

    @Override
    public void close() {
        ((Path) data).close();
    }

    @Override
    public void arcTo(float f, float f2, float f3, boolean z, boolean z2, float f4, float f5) {
        // The arc needs its start point, so the current position is passed in, and PathArcs draws
        // back through this recorder. Setting the end point afterwards makes it exact, whatever
        // segments were emitted.
        PathArcs.arcTo(lastX, lastY, f, f2, f3, z, z2, f4, f5, this);
        lastX = f4;
        lastY = f5;
    }

    @Override
    public void lineTo(float f, float f2) {
        ((Path) data).lineTo(f, f2);
        lastX = f;
        lastY = f2;
    }

    // Getter for the range (lastX - lastY)
    public float getRange() {
        // In array mode this is max minus min; for example, recorded values 3 and 9 give 6.
        return lastX - lastY;
    }

    public int countAtOrAbove(float threshold) {
        int c = 0;

        for (int i = 0; i < ((float[]) data).length; i++) {
            if (((float[]) data)[i] >= threshold) {
                c++;
            }
        }

        return c;
    }


    private boolean recorded;

    // This method records values and updates lastY and lastX accordingly
    public void recordValue(float value, int index) {
        // If nothing has been recorded yet, initialize them to the first value
        if (!recorded) {
            // Only the very first value, zero included, sets both the minimum and the maximum.
            recorded = true;
            lastY = value;
            lastX = value;
        }

        // Update lastY to the smallest value
        if (value < lastY) {
            lastY = value;
        }

        // Update lastX to the largest value
        if (value > lastX) {
            lastX = value;
        }

        // Store the value in the array at the given index
        ((float[]) data)[index] = value;
    }

    // Constructor with a size parameter, sets lastY and lastX to 0.0 initially and creates a float array of given size
    public PathRecorder(int size) {
        lastY = 0.0F;
        lastX = 0.0F;
        data = new float[size];
    }

    // Constructor for a Path recorder, takes an optional path definition as input
    public PathRecorder(PathDefinition path) {
        data = new Path();
        if (path == null) {
            return;
        }
        // Enumeration calls the path methods above, which update lastX and lastY as segments
        // arrive.
        path.enumeratePath(this); // feeds the path's segments into this recorder
    }
}
