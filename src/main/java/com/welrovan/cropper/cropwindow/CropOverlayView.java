/*
 * Holds a crop window in view coordinates over the image rect passed to initCropWindow, draws it,
 * and moves it with single-finger drags. The parent must call initCropWindow with a non-empty rect
 * first. Until then initialized stays false, and both onDraw and onTouchEvent do nothing. Touches
 * only translate the window, clamped inside bitmapRect, so its size changes only through
 * initCropWindow. The owner reads cropRect and bitmapRect back to cut the bitmap.
 */
package com.welrovan.cropper.cropwindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The crop window over the image: a frame of the chosen aspect ratio, as large as fits the shown
 * image, that the finger drags around; outside it the image is dimmed.
 */
public class CropOverlayView extends View {
    public boolean initialized;
    public boolean fixAspectRatio = true;
    /** 0 hides the rule-of-thirds lines, any other value shows them. */
    public int guidelines = 1;
    public Rect bitmapRect = new Rect();
    public int aspectX = 1;
    public int aspectY = 1;
    public final RectF cropRect = new RectF();
    private final Paint dimPaint = new Paint();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Last touch position, updated on every event, so each move applies only the delta since the
     * previous event.
     */
    private float lastX;
    private float lastY;

    public CropOverlayView(Context context) {
        this(context, null);
    }

    public CropOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An alpha of 0xAA dims the image to about two thirds.
        dimPaint.setColor(0xAA000000);
        linePaint.setColor(0xFFFFFFFF);
        linePaint.setStyle(Paint.Style.STROKE);
        // A 2 dp stroke, e.g. 6 px at density 3.
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** Centres the largest window of the aspect ratio inside the image's rect. */
    public void initCropWindow(Rect bitmapRect) {
        this.bitmapRect = bitmapRect;
        if (bitmapRect.isEmpty()) {
            return;
        }
        float w = bitmapRect.width();
        float h = bitmapRect.height();
        // A non-positive aspect skips the ratio and avoids a division by zero, leaving the window
        // as large as the whole rect.
        if (fixAspectRatio && aspectX > 0 && aspectY > 0) {
            float ratio = aspectX / (float) aspectY;
            // A rect too wide for the ratio loses width, otherwise it loses height. For a rect
            // (0,690)-(1080,1230) and ratio 1, w becomes 540. With centre (540, 960), the window
            // sits at left 270, top 690.
            if (w / h > ratio) {
                w = h * ratio;
            } else {
                h = w / ratio;
            }
        }
        float left = bitmapRect.exactCenterX() - w / 2f;
        float top = bitmapRect.exactCenterY() - h / 2f;
        cropRect.set(left, top, left + w, top + h);
        initialized = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!initialized) {
            return;
        }
        // Four bands cover bitmapRect outside the window: full-width strips above and below it,
        // then the left and right pieces level with it. No area is dimmed twice.
        canvas.drawRect(bitmapRect.left, bitmapRect.top, bitmapRect.right, cropRect.top, dimPaint);
        canvas.drawRect(bitmapRect.left, cropRect.bottom, bitmapRect.right, bitmapRect.bottom, dimPaint);
        canvas.drawRect(bitmapRect.left, cropRect.top, cropRect.left, cropRect.bottom, dimPaint);
        canvas.drawRect(cropRect.right, cropRect.top, bitmapRect.right, cropRect.bottom, dimPaint);
        canvas.drawRect(cropRect, linePaint);
        if (guidelines != 0) {
            // i = 1 and i = 2 give the lines at one and two thirds of the window.
            for (int i = 1; i < 3; i++) {
                float x = cropRect.left + cropRect.width() * i / 3f;
                float y = cropRect.top + cropRect.height() * i / 3f;
                canvas.drawLine(x, cropRect.top, x, cropRect.bottom, linePaint);
                canvas.drawLine(cropRect.left, y, cropRect.right, y, linePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!initialized) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = event.getX() - lastX;
            float dy = event.getY() - lastY;
            // The lower bound is how far the window may move left before leaving the image (zero
            // or negative); the upper bound is how far it may move right. A window at 270..810 in
            // an image at 0..1080, dragged by +400, moves only 270, to 540..1080.
            dx = Math.max(bitmapRect.left - cropRect.left, Math.min(bitmapRect.right - cropRect.right, dx));
            dy = Math.max(bitmapRect.top - cropRect.top, Math.min(bitmapRect.bottom - cropRect.bottom, dy));
            cropRect.offset(dx, dy);
            invalidate();
        }
        // Stored for DOWN and UP as well, so the first MOVE is measured from the touch-down point.
        lastX = event.getX();
        lastY = event.getY();
        // Returning true claims the gesture, so MOVE events keep arriving.
        return true;
    }
}
