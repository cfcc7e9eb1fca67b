package com.reveal.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The drawer's background, revealed as a circle that grows from the bottom centre of the screen
 * (where the drawer is opened from) until it covers the view.
 */
public class RevealBackgroundView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRevealProgress = 1f;

    public RevealBackgroundView(Context context) {
        this(context, null);
    }

    public RevealBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xF2202020);
    }

    public void setFillColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    /** 0 shows nothing, 1 covers the whole view. */
    public void setRevealProgress(float progress) {
        mRevealProgress = progress;
        invalidate();
    }

    public float getRevealProgress() {
        return mRevealProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight();
        float maxRadius = (float) Math.hypot(cx, cy);
        canvas.drawCircle(cx, cy, maxRadius * mRevealProgress, mPaint);
    }
}
