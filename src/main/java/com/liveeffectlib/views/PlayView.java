/*
 * Draws a circular progress ring with a play or pause icon centred in it, working only from public
 * fields inside onDraw. Callers set state, progress and maxProgress directly and must invalidate
 * the view themselves, because there are no setters to do it.
 */
package com.liveeffectlib.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The play button of the picture-motion editor: a ring filling with progress / maxProgress, with a
 * play triangle while stopped (state 0) and pause bars while playing (state 1). cycleDuration is
 * one motion cycle in ms and remainingDuration what is left of it.
 */
public class PlayView extends View {
    public int state;
    public int progress;
    public int maxProgress = 100;
    public int cycleDuration;
    public int remainingDuration;
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF ringBounds = new RectF();
    public final Path triangle = new Path();

    public PlayView(Context context) {
        this(context, null);
    }

    public PlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 3dp converted to pixels. onDraw also uses it as the ring's inset from the
        // square's edge.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(0x66FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFFFFFFFF);
        iconPaint.setColor(0xFFFFFFFF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring fits the largest centred square. For example, a 200x120 view gives size 120,
        // left 40 and top 0; with a 6px stroke the oval spans 46..154 across and 6..114 down.
        float size = Math.min(getWidth(), getHeight());
        float inset = ringPaint.getStrokeWidth();
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        ringBounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
        canvas.drawOval(ringBounds, ringPaint);
        // The sweep starts at 12 o'clock and runs clockwise, for example 90 degrees at progress 25
        // of 100. Progress is clamped to maxProgress, and a maxProgress of zero skips the arc
        // instead of dividing by zero.
        if (maxProgress > 0) {
            canvas.drawArc(ringBounds, -90f, 360f * Math.min(progress, maxProgress) / maxProgress, false, progressPaint);
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The icon's half-height is a fifth of the square, for example 24px for size 120.
        float r = size / 5f;
        // Only state 1 shows pause bars; any other value draws the play triangle.
        if (state == 1) {
            // Each bar is 0.55r wide, leaving a 0.5r gap around the centre.
            canvas.drawRect(cx - r * 0.8f, cy - r, cx - r * 0.25f, cy + r, iconPaint);
            canvas.drawRect(cx + r * 0.25f, cy - r, cx + r * 0.8f, cy + r, iconPaint);
        } else {
            triangle.reset();
            // The triangle points right, with its tip at cx + r and its upright base at cx - 0.6r.
            triangle.moveTo(cx - r * 0.6f, cy - r);
            triangle.lineTo(cx + r, cy);
            triangle.lineTo(cx - r * 0.6f, cy + r);
            triangle.close();
            canvas.drawPath(triangle, iconPaint);
        }
    }
}
