/*
 * A FrameLayout that paints a rounded-corner backdrop behind its children. With no background set,
 * dispatchDraw fills a rounded rectangle with a vertical gradient from gradientStartColor to
 * gradientEndColor. A BitmapDrawable background is drawn in draw() instead, masked to the rounded
 * path through SRC_IN on a software layer. Any other drawable becomes the ordinary view
 * background, and the canvas is clipped to the rounded path. setBackgroundDrawable switches
 * between these modes and sets gradientDirty when the background is cleared.
 */
package com.jallevia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.model.x.launcher.R;
import com.jallevia.launcher.util.UIUtil;

public class OSWidgetContainer extends FrameLayout {
    /**
     * The corner radius in pixels, applied to both the gradient path and the background mask.
     */
    public int cornerRadius;
    public int gradientStartColor = Color.RED;
    public int gradientEndColor = Color.YELLOW;
    public final RectF bounds = new RectF();
    public final Path clipPath = new Path();

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

    @Nullable public LinearGradient gradient;
    /**
     * Forces the shader to be rebuilt at the current size and the gradient path to be drawn even
     * while background is still set.
     */
    public boolean gradientDirty;
    @Nullable public Drawable background;
    @Nullable public PorterDuffXfermode xfermode;
    @Nullable public PaintFlagsDrawFilter drawFilter;

    public OSWidgetContainer(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    public OSWidgetContainer(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView();
    }

    public final void initView() {
        cornerRadius = getResources().getDimensionPixelSize(R.dimen.widget_background_corner);
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    @Override
    public final void dispatchDraw(Canvas canvas0) {
        // A gradient shader, once built, keeps the size it had at that moment; only a dirty flag
        // makes it be built again.
        if (background == null || gradientDirty) {
            if (gradient == null || gradientDirty) {
                gradient = new LinearGradient(getWidth() / 2f, 0, getWidth() / 2f, getHeight(),
                        gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP);
                paint.setShader(gradient);
            }
            RectF rectF = bounds;
            rectF.top = 0;
            rectF.left = 0;
            rectF.right = getWidth();
            rectF.bottom = getHeight();
            Path path = clipPath;
            // The rounded path is rebuilt on every draw from the current bounds and cornerRadius.
            UIUtil.setRoundPath(path, rectF, null, cornerRadius);
            canvas0.drawPath(path, paint);
            // Cleared so later frames reuse the cached shader.
            gradientDirty = false;
        }
        super.dispatchDraw(canvas0);
    }

    @Override
    public final void draw(Canvas canvas) {
        if (background != null) {
            RectF rectF = bounds;
            rectF.top = 0;
            rectF.left = 0;
            rectF.right = getWidth();
            rectF.bottom = getHeight();
            Paint paint1 = paint;
            // reset removes the shader and any xfermode left over from the last frame, so the path
            // below is drawn in plain opaque black as a mask. Because this also removes the
            // gradient shader, clearing the background has to mark the gradient dirty.
            paint1.reset();
            canvas.setDrawFilter(drawFilter);
            Path path = clipPath;
            UIUtil.setRoundPath(path, rectF, null, cornerRadius);
            if (background instanceof BitmapDrawable) {
                canvas.drawPath(path, paint1);
                // SRC_IN keeps bitmap pixels only where the rounded mask was just drawn. The
                // software layer set in setBackgroundDrawable gives the view its own buffer, so
                // the mask is composited only against this view's pixels.
                paint1.setXfermode(xfermode);
                canvas.drawBitmap(((BitmapDrawable) background).getBitmap(), null, rectF, paint1);
            } else {
                // The background that super.draw paints is cut to the rounded corners.
                canvas.clipPath(path);
            }
        }
        super.draw(canvas);
    }

    @Override
    public final void setBackgroundDrawable(Drawable drawable) {
        // The View background is removed first, so a bitmap is never also drawn by View as a
        // square background.
        super.setBackgroundDrawable(null);
        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                // Without a View background the view could skip draw(), so drawing is switched
                // back on for the masked bitmap.
                setWillNotDraw(false);
                background = drawable;
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            } else {
                background = drawable;
                super.setBackgroundDrawable(drawable);
            }
        } else {
            // Clearing the background drops the software layer and the stored background field,
            // and restores the gradient paint.
            background = null;
            paint.setXfermode(null);
            // Since draw() reset the paint while the bitmap was shown, the shader must be rebuilt
            // before the gradient is drawn again.
            gradientDirty = true;
            setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }
}
