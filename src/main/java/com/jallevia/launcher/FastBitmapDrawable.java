/*
 * Draws one bitmap stretched into the current bounds with a filtering, anti-aliasing paint. Alpha
 * and colour filter go to that paint and request a redraw. A null bitmap draws nothing and reports
 * a zero intrinsic size.
 */
package com.jallevia.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** A drawable that draws one bitmap scaled to its bounds, with filtering. */
public class FastBitmapDrawable extends Drawable {
    private Bitmap mBitmap;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    /**
     * Kept alongside the paint so getAlpha can return the last value set; starts fully opaque.
     */
    private int mAlpha = 255;

    public FastBitmapDrawable(Bitmap b) {
        mBitmap = b;
        if (b != null) {
            // Bounds default to the bitmap's own size, so it draws unscaled until setBounds is
            // called.
            setBounds(0, 0, b.getWidth(), b.getHeight());
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (mBitmap == null) return;
        Rect r = getBounds();
        // A null source rectangle takes the whole bitmap and scales it into the bounds.
        canvas.drawBitmap(mBitmap, null, r, mPaint);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mPaint.setColorFilter(cf);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        mAlpha = alpha;
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setFilterBitmap(boolean filterBitmap) {
        mPaint.setFilterBitmap(filterBitmap);
    }

    @Override
    public int getAlpha() {
        return mAlpha;
    }

    @Override
    public int getIntrinsicWidth() {
        return mBitmap == null ? 0 : mBitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mBitmap == null ? 0 : mBitmap.getHeight();
    }

    public void setBitmap(Bitmap b) {
        // Bounds are left as they were, so a bitmap of another size is scaled into the old bounds.
        mBitmap = b;
        invalidateSelf();
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }
}
