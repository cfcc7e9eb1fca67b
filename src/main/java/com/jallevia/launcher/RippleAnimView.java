/*
 * Draws one anti-aliased white ring centred in the view. The static setters change its alpha and
 * its shrink, and onDraw turns them into the paint alpha and the ring radius.
 */
package com.jallevia.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/** A fading ring drawn over a cell to point at an item (the toolbox hint). */
public class RippleAnimView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mRippleAlpha = 255;
    private int mRippleRadius;
    private final int mMaxAlpha = 200;

    public RippleAnimView(Context context) {
        super(context);
        mPaint.setColor(0xffffffff);
        mPaint.setStyle(Paint.Style.STROKE);
        // The 4 dp stroke matches the 4 dp taken off the radius in onDraw, so the ring stays
        // inside the view.
        mPaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Only stores the value and does not invalidate, so the change shows on the next draw.
     */
    static void setRippleAlpha(RippleAnimView view, int alpha) {
        view.mRippleAlpha = alpha;
    }

    static int getMaxAlpha(RippleAnimView view) {
        return view.mMaxAlpha;
    }

    static void setRippleRadius(RippleAnimView view, int radius) {
        view.mRippleRadius = radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        // The radius is half the shorter side minus 4 dp, less half of mRippleRadius in dp,
        // floored at 0. At density 2, a 100x80 view gives 40 - 8 = 32 px, and mRippleRadius 20
        // brings it to 32 - 20 = 12 px. The alpha is clamped to 0..255 first.
        float base = Math.min(getWidth(), getHeight()) / 2f - 4 * density;
        mPaint.setAlpha(Math.max(0, Math.min(255, mRippleAlpha)));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.max(0, base - mRippleRadius * density / 2f), mPaint);
    }
}
