package app.jalraro;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.SystemClock;

import app.effects.BaseEffect;

/**
 * The edge light as a wallpaper effect: a band of colours around the screen edge. The running
 * light turns its colours round the screen; the breathing light fades in and out. level (1-100)
 * is the speed, brightness (0.1-1) the opacity and lineWidth the band's width.
 */
public final class EdgeLightEffect extends BaseEffect {
    public final boolean breathing;
    public int[] colors = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF};
    public int level = 50;
    public float brightness = 1.0f;
    public int lineWidth = 20;
    public int radius = 60;
    public int width;
    public int height;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Matrix matrix = new Matrix();
    public final RectF bounds = new RectF();
    public boolean shaderDirty = true;

    public EdgeLightEffect(boolean breathing) {
        this.breathing = breathing;
        paint.setStyle(Paint.Style.STROKE);
    }

    public final void setColors(int[] colors) {
        if (colors != null && colors.length > 0) {
            this.colors = colors;
            shaderDirty = true;
        }
    }

    @Override
    public void onSizeChanged(int width, int height) {
        this.width = width;
        this.height = height;
        shaderDirty = true;
    }

    @Override
    public void draw(Canvas canvas) {
        if (width == 0 || height == 0) {
            return;
        }
        if (shaderDirty) {
            // The first colour is repeated at the end so the sweep closes without a seam.
            int[] loop = new int[colors.length + 1];
            System.arraycopy(colors, 0, loop, 0, colors.length);
            loop[colors.length] = colors[0];
            paint.setShader(new SweepGradient(width / 2f, height / 2f, loop, null));
            shaderDirty = false;
        }
        // A higher level is a shorter cycle: level 100 turns (or breathes) in 1 s, level 1 in 10 s.
        long cycle = 10000L - Math.max(1, Math.min(100, level)) * 90L;
        // For example, level 50 gives a cycle of 10000 − 4500 = 5500 ms.
        float phase = (SystemClock.uptimeMillis() % cycle) / (float) cycle;
        float opacity = Math.max(0.1f, Math.min(1.0f, brightness));
        if (breathing) {
            // Over one cycle opacity goes 0 → 1 → 0, scaled by the clamped brightness.
            opacity *= 0.5f - 0.5f * (float) Math.cos(phase * 2 * Math.PI);
            // The breathing light keeps the gradient still.
            matrix.reset();
        } else {
            matrix.setRotate(phase * 360f, width / 2f, height / 2f);
        }
        paint.getShader().setLocalMatrix(matrix);
        paint.setStrokeWidth(lineWidth);
        paint.setAlpha((int) (255 * opacity));
        // The band is inset by half its width so all of it stays on screen.
        float half = lineWidth / 2f;
        bounds.set(half, half, width - half, height - half);
        canvas.drawRoundRect(bounds, radius, radius, paint);
    }
}
