/*
 * Keeps one Matrix that fitImage rebuilds whenever the drawable or view size changes: scale, then
 * vertical centring, then setProgress for the horizontal offset. setProgress only rewrites the x
 * translation, so pans and animated progress changes never disturb the scale. Touches go to a
 * scale detector and a gesture detector, whose listeners get this view.
 */
package com.welrovan.theme.store;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Property;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import app.store.feed.ImageGestureListener;
import app.store.feed.ImageScaleListener;
import app.store.feed.ProgressListener;
import app.store.feed.ProgressProperty;

/**
 * Full-screen wallpaper preview. The image fills the height and can be panned sideways; progress
 * (0 = left edge, 1 = right edge) is the pan position, which flings animate.
 */
public class TransformSetImageView extends AppCompatImageView {
    public static final Property<TransformSetImageView, Float> SCALE_PROPERTY = new ProgressProperty();

    public final Matrix matrix = new Matrix();
    /**
     * Starts at 0.5, the horizontal centre of the image.
     */
    public float progress = 0.5f;
    /** Most negative horizontal offset; the image's right edge then meets the view's. */
    public float minTranslateX;
    public Animator animator;
    public ProgressListener listener;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    public TransformSetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new ImageGestureListener(this));
        scaleDetector = new ScaleGestureDetector(context, new ImageScaleListener(this));
    }

    public void setProgress(float value) {
        // Values outside 0..1 are clamped to the nearest end.
        progress = Math.max(0f, Math.min(1f, value));
        float[] values = new float[9];
        matrix.getValues(values);
        // Moves by the difference from the current x translation, so the final x is minTranslateX
        // * progress and y is untouched; with minTranslateX -1080 and progress 0.5, x becomes
        // -540.
        matrix.postTranslate(minTranslateX * progress - values[Matrix.MTRANS_X], 0);
        setImageMatrix(matrix);
        invalidate();
    }

    /** Scales the image to fill the view's height and centres it on the current progress. */
    private void fitImage() {
        Drawable d = getDrawable();
        int vw = getWidth();
        int vh = getHeight();
        // Fields such as matrix are set only after the super constructor, which may set a drawable
        // first; width is 0 then, so this returns before touching them. Drawables without an
        // intrinsic size are also skipped.
        if (d == null || vw == 0 || vh == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        // The larger ratio makes the image cover the view: a 1000x2000 image in a 1080x1920 view
        // takes 1.08, becoming 1080x2160 and shifted up 120 by the centring below.
        float scale = Math.max(vh / (float) d.getIntrinsicHeight(), vw / (float) d.getIntrinsicWidth());
        matrix.reset();
        matrix.postScale(scale, scale);
        // Clamped to 0, so an image no wider than the view does not move with progress.
        minTranslateX = Math.min(0f, vw - d.getIntrinsicWidth() * scale);
        matrix.postTranslate(0, (vh - d.getIntrinsicHeight() * scale) / 2f);
        setProgress(progress);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Both detectors see every event, and returning true keeps the rest of the gesture coming
        // here.
        return true;
    }
}
