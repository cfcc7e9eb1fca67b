/*
 * Draws a coloured stroke around the view's outline. Setters store a value and call refresh, which
 * marks the outline dirty and invalidates; a size change also marks it dirty. onDraw rebuilds the
 * path, gradient, stroke width and dash lazily when dirty. It then rotates the gradient by the
 * elapsed fraction of cycleDuration about the view's centre and, while animating, requests the
 * next frame.
 */
package app.lightsettings;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the RGB edge light: a line of running colours around the screen's rounded corners and
 * around the camera notch at the top. The colours turn once every cycleDuration ms (0 stands
 * still); brightness (0-100) is their opacity; borderStyle 1 draws dashes instead of a line.
 */
public class LightDrawer extends View {
    public int[] colors = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF};
    public int brightness = 100;
    public int borderWidth = 10;
    public int borderStyle;
    public int cycleDuration = 5000;
    public int radiusTop = 60;
    public int radiusBottom = 60;
    public int notchWidth = 200;
    public int notchHeight = 60;
    public int notchRadius = 40;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();
    public final Matrix matrix = new Matrix();
    /**
     * Starts true so the first onDraw builds the shader before it is read back from the paint.
     */
    public boolean pathDirty = true;

    public LightDrawer(Context context) {
        this(context, null);
    }

    public LightDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public final void setBorder(int width, int style) {
        borderWidth = width;
        borderStyle = style;
        refresh();
    }

    public final void setCycleDuration(int duration) {
        cycleDuration = duration;
        refresh();
    }

    public final void setColors(int[] colors) {
        // Null or empty arrays are ignored, since buildPath reads colors[0].
        if (colors != null && colors.length > 0) {
            this.colors = colors;
            refresh();
        }
    }

    /** Rebuilds the outline and redraws after a setting changed. */
    public final void refresh() {
        pathDirty = true;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        pathDirty = true;
    }

    private void buildPath() {
        // The stroke is centred on the path, so insetting by half its width keeps all of it inside
        // the view.
        float half = borderWidth / 2f;
        float w = getWidth() - half;
        float h = getHeight() - half;
        float cx = getWidth() / 2f;
        float notchHalf = notchWidth / 2f;
        path.reset();
        path.moveTo(half + radiusTop, half);
        // With a zero notch width or height, the top edge stays one straight line.
        if (notchWidth > 0 && notchHeight > 0) {
            // The notch corner is capped by half its width and its height, e.g. min(40, min(100,
            // 60)) = 40 with the defaults.
            float r = Math.min(notchRadius, Math.min(notchHalf, notchHeight));
            // Traces the notch as a bay: down the left side, round a corner, across, round a
            // corner, and back up.
            path.lineTo(cx - notchHalf, half);
            path.lineTo(cx - notchHalf, half + notchHeight - r);
            path.quadTo(cx - notchHalf, half + notchHeight, cx - notchHalf + r, half + notchHeight);
            path.lineTo(cx + notchHalf - r, half + notchHeight);
            path.quadTo(cx + notchHalf, half + notchHeight, cx + notchHalf, half + notchHeight - r);
            path.lineTo(cx + notchHalf, half);
        }
        path.lineTo(w - radiusTop, half);
        // Each corner arc lies in a square twice its radius; the four arcs run clockwise from
        // −90°, 0°, 90° and 180°.
        path.arcTo(new RectF(w - 2 * radiusTop, half, w, half + 2 * radiusTop), -90, 90);
        path.lineTo(w, h - radiusBottom);
        path.arcTo(new RectF(w - 2 * radiusBottom, h - 2 * radiusBottom, w, h), 0, 90);
        path.lineTo(half + radiusBottom, h);
        path.arcTo(new RectF(half, h - 2 * radiusBottom, half + 2 * radiusBottom, h), 90, 90);
        path.lineTo(half, half + radiusTop);
        path.arcTo(new RectF(half, half, half + 2 * radiusTop, half + 2 * radiusTop), 180, 90);
        path.close();
        // Repeating the first colour at the end closes the sweep without a seam, e.g. {red, green,
        // blue} becomes {red, green, blue, red}; null positions space them evenly.
        int[] loop = new int[colors.length + 1];
        System.arraycopy(colors, 0, loop, 0, colors.length);
        loop[colors.length] = colors[0];
        paint.setShader(new SweepGradient(getWidth() / 2f, getHeight() / 2f, loop, null));
        paint.setStrokeWidth(borderWidth);
        // Style 1 dashes three widths on and two off (30 and 20 px at width 10); any other style
        // draws a solid line.
        paint.setPathEffect(borderStyle == 1 ? new android.graphics.DashPathEffect(new float[]{borderWidth * 3f, borderWidth * 2f}, 0) : null);
        pathDirty = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A zero size would build an outline with negative extents, so it is skipped.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        if (pathDirty) {
            buildPath();
        }
        // E.g. uptime 12500 ms with a 5000 ms cycle gives 2500 ms into the cycle, which is 180°.
        float angle = cycleDuration > 0 ? (SystemClock.uptimeMillis() % cycleDuration) * 360f / cycleDuration : 0f;
        matrix.setRotate(angle, getWidth() / 2f, getHeight() / 2f);
        // Rotating the shader's local matrix turns the colours while the outline itself stays in
        // place.
        paint.getShader().setLocalMatrix(matrix);
        // Maps 0..100 onto alpha, e.g. 50 gives 127; the clamp bounds values outside that range.
        paint.setAlpha(Math.max(0, Math.min(255, brightness * 255 / 100)));
        canvas.drawPath(path, paint);
        if (cycleDuration > 0) {
            // With cycleDuration 0 the view draws once and then waits for the next invalidate.
            postInvalidateOnAnimation();
        }
    }
}
