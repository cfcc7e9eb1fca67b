/*
 * Builds a closed path once per size or radius change and only fills it on each draw. Each corner
 * is a cubic curve that spans c along both edges, where c is 1.28 times the clamped radius.
 */
package com.jallevia.launcher.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** A filled rectangle whose corners are smooth Bézier curves rather than circular arcs. */
public class BezierRoundCornerDrawable extends Drawable {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private float mRadius;

    public BezierRoundCornerDrawable() {
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setRadius(float radius) {
        mRadius = radius;
        // Rebuilds the path at once; without this the new radius would not show until the bounds
        // change.
        updatePath(getBounds());
        invalidateSelf();
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        updatePath(bounds);
    }

    private void updatePath(Rect b) {
        mPath.reset();
        // Clamped to half the shorter side, as is c below, so curves from opposite corners never
        // overlap.
        float r = Math.min(mRadius, Math.min(b.width(), b.height()) / 2f);
        // The control points sit past the circle's tangent points, which gives the smoother,
        // continuous-curvature corner.
        float c = Math.min(r * 1.28f, Math.min(b.width(), b.height()) / 2f);
        float l = b.left;
        float t = b.top;
        float rt = b.right;
        float bt = b.bottom;
        mPath.moveTo(l + c, t);
        mPath.lineTo(rt - c, t);
        // Both control points sit 0.3c from the corner along each edge. For example, bounds of
        // 100×60 with radius 20 give r 20 and c 25.6, so the top edge runs straight for 48.8 px
        // and the controls sit 7.68 px from the corner.
        mPath.cubicTo(rt - c * 0.3f, t, rt, t + c * 0.3f, rt, t + c);
        mPath.lineTo(rt, bt - c);
        mPath.cubicTo(rt, bt - c * 0.3f, rt - c * 0.3f, bt, rt - c, bt);
        mPath.lineTo(l + c, bt);
        mPath.cubicTo(l + c * 0.3f, bt, l, bt - c * 0.3f, l, bt - c);
        mPath.lineTo(l, t + c);
        mPath.cubicTo(l, t + c * 0.3f, l + c * 0.3f, t, l + c, t);
        mPath.close();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
