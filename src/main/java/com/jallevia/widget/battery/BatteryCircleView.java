/*
 * Draws a ring gauge: a full background circle, then a foreground arc starting at the top whose
 * length is sweepAngle, then a bitmap icon inset inside the ring. The icon can be tinted white.
 * onSizeChanged computes both rectangles, and onDraw reads them, so arcBounds (null at first) must
 * be set by a size change before the first draw. sweepAngle and tinted are read fresh on each
 * draw.
 */
package com.jallevia.widget.battery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.model.x.launcher.R;

public class BatteryCircleView extends View {
    /**
     * Given in pixels. It is used when drawing and also to inset arcBounds, so a change only
     * affects the bounds after the next size change.
     */
    public float strokeWidth = 20;

    public final Paint paint;
    public RectF arcBounds;
    public final RectF iconBounds = new RectF();

    public final Bitmap icon;
    /**
     * SRC_IN keeps the icon's alpha but replaces its color with white.
     */
    public final PorterDuffColorFilter whiteFilter;

    /**
     * Given in degrees, clockwise from the top; 360 fills the whole ring.
     */
    public float sweepAngle;
    public boolean tinted;

    public BatteryCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);

        icon = BitmapFactory.decodeResource(getResources(), R.drawable.battery_ios_widget_icon);
        whiteFilter = new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Background
        paint.setColorFilter(null);
        // One Paint is shared by all three passes, so the white filter left by the icon pass of
        // the previous frame is cleared first.
        paint.setColor(0x80cccccc);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // A start of -90 degrees is the top of the circle.
        canvas.drawArc(arcBounds, -90f, 360f, false, paint);

        // Foreground
        paint.setColor(sweepAngle >= 180 ? 0xff35c759 : 0xffffe373);
        // The foreground color changes at half a ring: a sweep of 179 uses the second color, and
        // 180 or more uses the first.
        canvas.drawArc(arcBounds, -90f, sweepAngle, false, paint);

        // Icon
        paint.setStrokeWidth(0);
        if (tinted) {
            paint.setColorFilter(whiteFilter);
        } else {
            paint.setColorFilter(null);
        }
        // A null source rectangle draws the whole bitmap, scaled into iconBounds.
        canvas.drawBitmap(icon, null, iconBounds, paint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldW, int oldH) {
        int measured_width = getMeasuredWidth();
        int measured_height = getMeasuredHeight();

        float radius = Math.min(w/2, h/2);
        // Each edge is inset by half the stroke, so the centered stroke stays inside the padding
        // box. For example, w=200, no padding and stroke 20 give arc bounds from 10 to 190.
        float left = getPaddingLeft() + strokeWidth / 2f;
        float top = getPaddingTop() + strokeWidth / 2f;
        float right = w - getPaddingRight() - strokeWidth / 2f;
        float bottom = h - getPaddingBottom() - strokeWidth / 2f;
        arcBounds = new RectF(left, top, right, bottom);

        // The icon is inset by 12% of the arc box on each side; a box 180 wide gives an inset of
        // 21.6 and an icon 136.8 wide.
        iconBounds.set(
                arcBounds.left + arcBounds.width() * 0.12f,
                arcBounds.top + arcBounds.height() * 0.12f,
                arcBounds.right - arcBounds.width() * 0.12f,
                arcBounds.bottom - arcBounds.height() * 0.12f);

        super.onSizeChanged(w, h, oldW, oldH);
    }
}
