/*
 * Shows one bitmap that the user can drag with one finger and pinch to zoom. A single `Matrix`
 * holds all of the placement. On the first draw after a bitmap is set, and once the view has a
 * size, the matrix is reset so the image covers the view and is centred. Drags and the scale
 * detector's pinches then add translations and scales to that same matrix. Every change calls
 * `invalidate`, and `onDraw` paints the bitmap through the matrix.
 */
package com.jallevia.widget.rahmen.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * The photo being placed in a frame: drawn centred to fill the view, moved with one finger and
 * scaled with two. Drawing it onto a canvas (as the crop's save does) renders what is shown.
 */
public final class MySurfaceView extends View {
    /**
     * The bitmap's current placement. It is replaced by the cover fit and then only added to by
     * gestures.
     */
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    /**
     * Last pointer position, used to turn each move into a delta.
     */
    private float lastX;
    private float lastY;
    /**
     * False until the cover fit has been applied for the current bitmap.
     */
    private boolean placed;

    public MySurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales around the pinch focus, so the point between the fingers stays under
                // them.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                invalidate();
                return true;
            }
        });
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Clearing the flag makes the next draw fit the new bitmap again, discarding any earlier
        // moves and zooms.
        placed = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        // Waits for a laid-out view; a width of 0 would produce a zero scale.
        if (!placed && getWidth() > 0) {
            // Scaled to cover the view and centred.
            float scale = Math.max(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
            // Example: a 1000×500 view and a 2000×2000 bitmap give a scale of max(0.5, 0.25) =
            // 0.5, so the image is 1000×1000. The translate is then (0, -250), trimming the top
            // and bottom equally.
            matrix.setScale(scale, scale);
            matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f, (getHeight() - bitmap.getHeight() * scale) / 2f);
            placed = true;
        }
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first so that it can begin and track pinches.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Drags only with one finger outside a pinch; otherwise lifting from a pinch would
                // jump the image.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    invalidate();
                }
                // Updated even when no drag was applied, so the next one-finger move starts from
                // the current spot.
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, the tracked position switches to a finger that stays down.
                // If index 0 lifts, index 1 is used; otherwise index 0. Without this, the next
                // move would jump by the distance between the fingers.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                return true;
            default:
                return true;
        }
    }
}
