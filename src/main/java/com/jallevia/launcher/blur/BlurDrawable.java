/*
 * Draws the provider's wallpaper bitmap inside its bounds, clipped to a rounded rectangle and
 * shifted by the view's screen position, then puts a translucent veil on top. One opacity value
 * fades both layers. It is registered as a provider listener only between startListening and
 * stopListening, and on each wallpaper change it redraws itself and the view stored in
 * mOffsetUpdate. The position and opacity setters invalidate the drawable, so the next draw uses
 * the new values.
 */
package com.jallevia.launcher.blur;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.blur.BlurWallpaperProvider;

/**
 * Background that shows the part of the blurred wallpaper lying behind the view it is drawn in,
 * with rounded corners and a light (mode 1) or dark (other modes) veil on top. The owner reports
 * where its view sits on the screen with setPositionX/Y.
 */
public class BlurDrawable extends Drawable implements BlurWallpaperProvider.Listener {
    private static final int LIGHT_VEIL = 0x30FFFFFF;
    private static final int DARK_VEIL = 0x30000000;

    private final BlurWallpaperProvider mProvider;
    private final float mRadius;
    private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint mVeilPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private float mPositionX;
    private float mPositionY;
    private int mOpacity = 255;
    private boolean mListening;
    /** The view to redraw when the wallpaper behind it changes. */
    public View mOffsetUpdate;

    public BlurDrawable(BlurWallpaperProvider provider, float radius, int mode) {
        mProvider = provider;
        mRadius = radius;
        mVeilPaint.setColor(mode == 1 ? LIGHT_VEIL : DARK_VEIL);
    }

    public void startListening() {
        // The flag keeps the drawable from being added to the provider twice; with no provider,
        // listening never starts.
        if (!mListening && mProvider != null) {
            mProvider.addListener(this);
            mListening = true;
        }
    }

    public void stopListening() {
        if (mListening && mProvider != null) {
            mProvider.removeListener(this);
            mListening = false;
        }
    }

    public void setPositionX(float x) {
        // Redraws only on a real change, since owners may set the same position on every layout.
        if (mPositionX != x) {
            mPositionX = x;
            invalidateSelf();
        }
    }

    public void setPositionY(float y) {
        if (mPositionY != y) {
            mPositionY = y;
            invalidateSelf();
        }
    }

    public void setOpacity(int alpha) {
        // Clamped to 0..255: 300 becomes 255 and -5 becomes 0.
        mOpacity = Math.max(0, Math.min(255, alpha));
        invalidateSelf();
    }

    @Override
    public void onWallpaperChanged() {
        invalidateSelf();
        if (mOffsetUpdate != null) {
            mOffsetUpdate.invalidate();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.isEmpty()) {
            return;
        }
        mRect.set(bounds);
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // The saved count lets restoreToCount drop the rounded clip, so the clip does not affect
        // later drawing on the same canvas.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        Bitmap wallpaper = mProvider != null ? mProvider.getWallpaper() : null;
        if (wallpaper != null && !wallpaper.isRecycled()) {
            mBitmapPaint.setAlpha(mOpacity);
            // Shifting by the screen position puts the bitmap's pixel at that position at the
            // bounds' top-left corner: a view at screen x 200 with bounds.left 0 draws the bitmap
            // from x -200.
            canvas.drawBitmap(wallpaper, bounds.left - mPositionX, bounds.top - mPositionY, mBitmapPaint);
        }
        // The veil's base alpha is scaled by opacity: 0x30 (48) at opacity 128 gives round(48 ×
        // 128 / 255) = 24.
        int veilAlpha = Math.round(android.graphics.Color.alpha(mVeilPaint.getColor()) * (mOpacity / 255f));
        int color = mVeilPaint.getColor();
        mVeilPaint.setAlpha(veilAlpha);
        canvas.drawRect(mRect, mVeilPaint);
        // Restores the unscaled color; without it each draw would scale the already scaled alpha
        // again.
        mVeilPaint.setColor(color);
        canvas.restoreToCount(save);
    }


    @Override
    public void setAlpha(int alpha) {
        setOpacity(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mBitmapPaint.setColorFilter(colorFilter);
        mVeilPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
