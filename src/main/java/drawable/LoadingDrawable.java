/*
 * Draws three dots in a row whose radii scale with animatedValues. start gives each dot an endless
 * animator wired through an AnimatorUpdateDispatcher holding its index and this drawable, and stop
 * cancels and drops them so a later start builds fresh ones. draw reads only animatedValues and
 * the bounds, so the bounds set the dot size.
 */
package drawable;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import app.widget3.AnimatorUpdateDispatcher;

/**
 * Three pulsing dots shown while something loads; each dot's size follows its animated value.
 */
public class LoadingDrawable extends Drawable implements Animatable {
    /**
     * Radius scale of each dot, indexed like the animators; 1 draws a full-size dot.
     */
    public final float[] animatedValues = {1f, 1f, 1f};
    private final ValueAnimator[] animators = new ValueAnimator[3];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LoadingDrawable(int color) {
        paint.setColor(color);
    }

    @Override
    public void start() {
        for (int i = 0; i < animators.length; i++) {
            if (animators[i] == null) {
                // Each cycle shrinks the dot to 30% of its radius and back over 600 ms; start
                // delays of 0, 150 and 300 ms make the pulse ripple from left to right.
                ValueAnimator animator = ValueAnimator.ofFloat(1f, 0.3f, 1f);
                animator.setDuration(600);
                animator.setStartDelay(i * 150L);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.addUpdateListener(new AnimatorUpdateDispatcher(i, 1, this));
                animators[i] = animator;
                animator.start();
            }
        }
    }

    @Override
    public void stop() {
        for (int i = 0; i < animators.length; i++) {
            if (animators[i] != null) {
                animators[i].cancel();
                animators[i] = null;
            }
        }
    }

    @Override
    public boolean isRunning() {
        return animators[0] != null;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // The row spans 8r, with centres 3r apart and each dot reaching r either side, so r is
        // capped by a ninth of the width and a third of the height; bounds of 90 by 30 give r = 10
        // and centres at the middle and 30 px either side.
        float r = Math.min(b.width() / 9f, b.height() / 3f);
        for (int i = 0; i < 3; i++) {
            canvas.drawCircle(b.exactCenterX() + (i - 1) * 3 * r, b.exactCenterY(), r * animatedValues[i], paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
