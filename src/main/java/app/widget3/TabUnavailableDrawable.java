/*
 * Drawable for a tab that cannot be used: a filled rounded rectangle in the unavailable background
 * color, crossed by a diagonal line in the unavailable text color. Colors and corner radius come
 * from resources once, in the constructor; the bounds are copied in onBoundsChange, and nothing is
 * drawn until they are set.
 */
package app.widget3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.model.x.launcher.R;

public final class TabUnavailableDrawable extends Drawable {
    public final int unavailableBgColor;
    public final int unavailableTextColor;
    public final int cornerRadius;
    public final Path clipPath;
    /**
     * Flag value 1 is Paint.ANTI_ALIAS_FLAG; one Paint is reused for the fill and the stroke by
     * switching style and color during draw.
     */
    public final Paint paint = new Paint(1);
    /**
     * Null until the first bounds change; created once and then overwritten in place.
     */
    public RectF bounds;

    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public final void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        // Reusing one RectF avoids a new object on every bounds change.
        if (this.bounds == null) {
            this.bounds = new RectF();
        }
        this.bounds.set(rect);
        invalidateSelf();
    }

    public final void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
        invalidateSelf();
    }

    public final void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    public TabUnavailableDrawable(Context context) {
        this.unavailableBgColor = context.getResources().getColor(R.color.tab_unavailable_bg_color);
        this.unavailableTextColor = context.getResources().getColor(R.color.tab_unavailable_text_color);
        this.cornerRadius = context.getResources().getDimensionPixelOffset(R.dimen.tab_bg_radius);
        this.clipPath = new Path();
    }

    public final void draw(Canvas canvas) {
        // Bounds are null before the first onBoundsChange, so draw is a no-op until then.
        if (this.bounds != null) {
            this.clipPath.reset();
            // The path is rebuilt on each draw from the current bounds, with the same radius used
            // for x and y.
            this.clipPath.addRoundRect(this.bounds, this.cornerRadius, this.cornerRadius, Path.Direction.CCW);
            this.paint.setColor(this.unavailableBgColor);
            this.paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(this.clipPath, this.paint);
            // The clip limits the line to the rounded shape, so the line's ends at the corners are
            // hidden; restore removes the clip afterward.
            canvas.save();
            canvas.clipPath(this.clipPath);
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setColor(this.unavailableTextColor);
            // Stroke width is 2 pixels whatever the drawable's size.
            this.paint.setStrokeWidth(2.0F);
            // Diagonal strike-through across the rounded tab
            canvas.drawLine(this.bounds.right, this.bounds.top, this.bounds.left, this.bounds.bottom, this.paint);
            canvas.restore();
        }
    }
}
