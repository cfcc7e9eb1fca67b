package com.jallevia.launcher.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Full-screen layer that covers the launcher with the blurred wallpaper and a dimming veil while
 * an overlay (quick action menu, control center, settings chooser) is showing. It may hold the
 * view being dragged when it was raised for a drag.
 */
public class LauncherRootBlurView extends View {
    /**
     * Held weakly so this layer doesn't keep a removed drag view alive.
     */
    public WeakReference<View> mDragViewWeak;
    private Bitmap mBlurBitmap;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * The default veil is black at alpha 0x4D, which is 77 of 255 or about 30%.
     */
    private int mVeilColor = 0x4D000000;

    public LauncherRootBlurView(Context context) {
        super(context);
    }

    public void setBlurBitmap(Bitmap bitmap) {
        mBlurBitmap = bitmap;
        invalidate();
    }

    public void setVeilColor(int color) {
        mVeilColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without a usable bitmap only the veil is drawn.
        if (mBlurBitmap != null && !mBlurBitmap.isRecycled()) {
            canvas.drawBitmap(mBlurBitmap, 0, 0, mPaint);
        }
        canvas.drawColor(mVeilColor);
    }
}
