/*
 * Turns pressed-state changes into a ripple lifecycle and paints it. onStateChange reads the
 * pressed flag and moves state; a new press calls start, which queues the updater about 16 ms
 * later. draw paints from whatever currentRadius and the alpha percents hold at the moment, and
 * paints nothing once stop or the updater returns state to 0.
 */
package app.animation;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * A touch ripple drawn as a view background. Pressing starts it at the hotspot (state 1, growing);
 * a grown ripple that is still pressed waits (state 2); releasing while it grows marks it (state
 * 3) so it goes out once grown; going out is state 4, and 0 is idle. Types -1 and 0 also fade a
 * background in and out with the ripple; type 1 only grows and shrinks the circle. Each frame is
 * computed by ClockHandsTask kind 0 (updater).
 */
public class RippleEffectDrawable extends Drawable implements Animatable {
    /**
     * Type 1 skips the background rectangle and draws the circle at the ripple colour's own alpha;
     * any other value also draws the background and fades the circle by rippleAlphaPercent.
     */
    public int rippleType;
    public int state;
    public final PointF ripplePoint = new PointF();
    public long startTime;
    public int rippleDuration = 300;
    public int backgroundDuration = 200;
    /**
     * Half the bounds' diagonal, so a circle this big centred in the view reaches every corner;
     * 300 by 400 bounds give 250.
     */
    public float rippleRadius;
    public int rippleColor = 0x33000000;
    public int backgroundColor = 0x1A000000;
    /**
     * Scales 255, not the background colour's own alpha, because draw sets the alpha after the
     * colour; 0.5 gives 127.
     */
    public float backgroundAlphaPercent;
    public float rippleAlphaPercent = 1.0f;
    public Interpolator inInterpolator = new DecelerateInterpolator();
    public Interpolator outInterpolator = new AccelerateInterpolator();
    public final ClockHandsTask updater = new ClockHandsTask(this, 0);
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float currentRadius;

    public RippleEffectDrawable(int rippleType, int rippleColor, int backgroundColor) {
        this.rippleType = rippleType;
        this.rippleColor = rippleColor;
        this.backgroundColor = backgroundColor;
    }

    /**
     * Places the centre and radius directly and leaves state as it is.
     */
    public final void setRippleEffect(float x, float y, float radius) {
        ripplePoint.set(x, y);
        currentRadius = radius;
    }

    public final void setRippleState(int state) {
        this.state = state;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        rippleRadius = (float) Math.hypot(bounds.width(), bounds.height()) / 2.0f;
    }

    /**
     * Only an idle or growing ripple follows the finger, so a waiting or fading circle does not
     * jump.
     */
    @Override
    public void setHotspot(float x, float y) {
        if (state == 0 || state == 1) {
            ripplePoint.set(x, y);
        }
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        // Scans the whole state set for state_pressed; true is returned only when a new ripple
        // starts, which asks for a redraw.
        boolean pressed = false;
        for (int s : stateSet) {
            if (s == android.R.attr.state_pressed) {
                pressed = true;
                break;
            }
        }
        // A press while idle or while going out restarts growth from state 1.
        if (pressed && (state == 0 || state == 4)) {
            state = 1;
            start();
            return true;
        }
        if (!pressed) {
            // Released after full growth: the ripple goes out at once, with startTime reset so the
            // out phase is timed from the release.
            if (state == 2) {
                state = 4;
                startTime = SystemClock.uptimeMillis();
            } else if (state == 1) {
                state = 3;
            }
        }
        return false;
    }

    @Override
    public void start() {
        startTime = SystemClock.uptimeMillis();
        // Drops any pending updater first, so a quick second press leaves only one frame callback
        // queued.
        unscheduleSelf(updater);
        scheduleSelf(updater, SystemClock.uptimeMillis() + 16);
    }

    @Override
    public void stop() {
        state = 0;
        unscheduleSelf(updater);
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return state != 0;
    }

    @Override
    public void draw(Canvas canvas) {
        if (state == 0) {
            return;
        }
        Rect bounds = getBounds();
        canvas.save();
        // The clip keeps a circle of up to rippleRadius, or one centred near an edge, inside the
        // view.
        canvas.clipRect(bounds);
        if (rippleType != 1) {
            paint.setColor(backgroundColor);
            paint.setAlpha((int) (255 * backgroundAlphaPercent));
            canvas.drawRect(bounds, paint);
        }
        paint.setColor(rippleColor);
        float alpha = rippleType == 1 ? 1.0f : rippleAlphaPercent;
        // Scales the colour's alpha rather than 255; 0x33 is 51, so an alpha percent of 0.5 gives
        // 25.
        paint.setAlpha((int) (Color.alpha(rippleColor) * alpha));
        canvas.drawCircle(ripplePoint.x, ripplePoint.y, currentRadius, paint);
        canvas.restore();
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
