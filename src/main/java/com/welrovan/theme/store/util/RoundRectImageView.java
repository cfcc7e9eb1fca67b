package com.welrovan.theme.store.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view clipped to a rounded rectangle: cornerRadius px on every corner, or, with
 * customCorners, each corner's own radius. Set boundsChanged after changing the radii or the
 * size so the clip is rebuilt on the next draw.
 */
public class RoundRectImageView extends AppCompatImageView {
    public int cornerRadius;
    public int topLeftRadius;
    public int topRightRadius;
    public int bottomLeftRadius;
    public int bottomRightRadius;
    public boolean customCorners;
    public boolean boundsChanged = true;
    public final Path clipPath = new Path();
    public final RectF bounds = new RectF();

    public RoundRectImageView(Context context) {
        super(context);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size needs a new clip path.
        boundsChanged = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt only when flagged, not on every frame.
        if (boundsChanged) {
            boundsChanged = false;
            bounds.set(0, 0, getWidth(), getHeight());
            clipPath.reset();
            if (customCorners) {
                // addRoundRect takes an x and y radius per corner, in the order top-left,
                // top-right, bottom-right, bottom-left.
                clipPath.addRoundRect(bounds, new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                        bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius}, Path.Direction.CW);
            } else {
                clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
            }
        }
        // Restoring to the saved count drops the clip before anything drawn after this view.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
