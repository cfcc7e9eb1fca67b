/*
 * Holds the mutable drawing state shared by ProgressRingDrawable and its animator listener: arc
 * trims and rotation as fractions of a turn, their values at the start of the current cycle, and
 * the paints and bounds rectangle used on each draw.
 */
package ui.progress;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public final class RingState {
    public float startTrim;
    public float endTrim;

    public float rotation;
    public final Paint arcPaint = new Paint();
    public float strokeWidth = 3.0f;

    public final RectF arcBounds = new RectF();
    /**
     * These snapshots are taken at each cycle start, and applyTransformation computes every frame
     * relative to them.
     */
    public float previousStartTrim;
    public float previousEndTrim;
    public final Paint circlePaint = new Paint();
    public int alpha = 255;
    public final Paint backgroundPaint = new Paint();
    public int color = Color.RED;
    public float previousRotation;


    public RingState() {
        this.arcPaint.setStrokeCap(Paint.Cap.SQUARE);
        this.arcPaint.setAntiAlias(true);
        this.arcPaint.setStyle(Paint.Style.STROKE);
        this.circlePaint.setStyle(Paint.Style.STROKE);
        this.circlePaint.setAntiAlias(true);
        this.backgroundPaint.setColor(Color.TRANSPARENT);
    }

}
