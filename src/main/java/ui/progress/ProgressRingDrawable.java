/*
 * Draws a circular progress ring in one of two modes chosen at construction. In spinning mode, a
 * repeating ValueAnimator feeds a fraction from 0 to 1 into applyTransformation, which grows and
 * shrinks the arc trims in RingState and sets the canvas angle. CircularAnimatorListener carries
 * the values across cycles, and draw renders the resulting state. In the other mode no animator
 * exists, and the arc sweep follows the drawable level. start, stop and the listener all share
 * RingState and the restarting and groupRotation fields.
 */
package ui.progress;

import app.util2.CommonUtils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public final class ProgressRingDrawable extends Drawable implements Animatable {

    public final RingState ringState;
    public ValueAnimator animator;
    /**
     * True selects the animated spinner, and false selects the level-driven arc.
     */
    public final boolean legacyMode;

    public float rotationAngle;
    public float groupRotation;
    public float sweepAngle;
    /**
     * start sets this when an arc is still visible. While it is true, frames collapse the arc
     * instead of running the grow-and-shrink cycle, and the repeat listener clears it.
     */
    public boolean restarting;
    public static final LinearInterpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    public static final FastOutSlowInInterpolator FAST_OUT_SLOW_IN_INTERPOLATOR = new FastOutSlowInInterpolator();

    public ProgressRingDrawable(Context context, boolean legacyMode) {
        this.ringState = new RingState();
        this.legacyMode = legacyMode;

        // Only the spinning mode runs an animator; otherwise the arc follows the drawable level.
        if (legacyMode) {
            final RingState ringState = this.ringState;

            final ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
            animator.addUpdateListener(animation -> {
                // Each frame rewrites the ring state and then requests a redraw.
                applyTransformation((float) animation.getAnimatedValue(), ringState, false);
                invalidateSelf();
            });

            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setInterpolator(LINEAR_INTERPOLATOR);
            animator.addListener(new CircularAnimatorListener(this, ringState));

            this.animator = animator;
        }
    }

    public final void applyTransformation(float f, RingState ringState, boolean z) {
        float startTrim;
        float endTrim;
        if (this.restarting) {
            // The collapse target rotation is floor(previousRotation / 0.8) + 1; for example,
            // previousRotation 0.5 gives floor(0.625) + 1 = 1.0.
            float floor = (float) (Math.floor(ringState.previousRotation / 0.8f) + 1.0d);
            startTrim = ringState.previousStartTrim;
            endTrim = ringState.previousEndTrim;
            // The start trim slides toward a point 0.01 short of the fixed end trim, so at
            // fraction 1 only a sliver of arc remains.
            ringState.startTrim = (((endTrim - 0.01f) - startTrim) * f) + startTrim;
            ringState.endTrim = endTrim;
            endTrim = ringState.previousRotation;
            ringState.rotation = CommonUtils.lerpScale(floor, endTrim, f, endTrim);
        } else if (f != 1.0f || z) {
            float previousRotation = ringState.previousRotation;

            // In the first half, the head grows from 0.01 to 0.80 of a turn past the start; for
            // example, fraction 0 gives endTrim = start + 0.01.
            if (f < 0.5f) {
                startTrim = ringState.previousStartTrim;
                endTrim = FAST_OUT_SLOW_IN_INTERPOLATOR.getInterpolation(f / 0.5f) * 0.79f + 0.01f + startTrim;
            } else {
                // In the second half, the head stays 0.79 past the cycle's start while the tail
                // catches up to 0.01 behind it. At fraction 1 the arc ends 0.78 further round than
                // it began.
                endTrim = ringState.previousStartTrim + 0.79f;
                startTrim = endTrim - ((1.0f - FAST_OUT_SLOW_IN_INTERPOLATOR.getInterpolation((f - 0.5f) / 0.5f)) * 0.79f + 0.01f);
            }

            // Arc rotation advances 0.21 of a turn per cycle. The canvas angle is 216 degrees
            // times the fraction plus the completed cycles in groupRotation.
            float rotation = 0.20999998f * f + previousRotation;
            float angle = (f + groupRotation) * 216.0f;
            ringState.startTrim = startTrim;
            ringState.endTrim = endTrim;
            ringState.rotation = rotation;
            this.rotationAngle = angle;
        }
    }

    public final void draw(Canvas canvas) {
        Rect bounds = this.getBounds();
        canvas.save();
        if (this.legacyMode) {
            canvas.rotate(this.rotationAngle, bounds.exactCenterX(), bounds.exactCenterY());

            RingState ringState = this.ringState;
            RectF rectF = ringState.arcBounds;
            // Using half the smaller side minus half the stroke as the radius keeps the whole
            // stroke inside the bounds.
            float min = Math.min(bounds.width(), bounds.height()) / 2.0f - ringState.strokeWidth / 2.0f;
            rectF.set(bounds.centerX() - min, bounds.centerY() - min, bounds.centerX() + min, bounds.centerY() + min);
            // Trims and rotation are fractions of a turn converted to degrees; for example,
            // startTrim 0.1, endTrim 0.5 and rotation 0 give start 36 and sweep 144.
            float f = (ringState.startTrim + ringState.rotation) * 360.0f;
            float f2 = ((ringState.endTrim + ringState.rotation) * 360.0f) - f;

            Paint paint = ringState.arcPaint;
            paint.setColor(ringState.color);
            paint.setAlpha(ringState.alpha);
            float strokeWidth = ringState.strokeWidth / 2.0f;
            // The background circle is drawn half a stroke further in, and the rectangle is
            // restored before the arc is drawn.
            rectF.inset(strokeWidth, strokeWidth);
            canvas.drawCircle(rectF.centerX(), rectF.centerY(), rectF.width() / 2.0f, ringState.backgroundPaint);
            rectF.inset(-strokeWidth, -strokeWidth);
            canvas.drawArc(rectF, f, f2, false, paint);
        } else {
            // Rotating by -90 degrees makes the level arc start at the top of the circle.
            canvas.rotate(-90.0f, bounds.exactCenterX(), bounds.exactCenterY());

            RingState ringState = this.ringState;
            float min = Math.min(bounds.width(), bounds.height());
            float width = min / 2.0f - ringState.strokeWidth / 2.0f;

            RectF rectF = ringState.arcBounds;
            rectF.set(bounds.centerX() - width, bounds.centerY() - width, bounds.centerX() + width, bounds.centerY() + width);
            canvas.drawCircle(rectF.centerX(), rectF.centerY(), width, ringState.circlePaint);

            Paint paint = ringState.arcPaint;
            paint.setColor(ringState.color);
            paint.setAlpha(ringState.alpha);
            canvas.drawArc(rectF, 0.0f, sweepAngle, false, paint);
        }
        canvas.restore();
    }

    public final int getAlpha() {
        return this.ringState.alpha;
    }


    public final int getOpacity() {
        return -3;
    }

    public final boolean isRunning() {
        Animator animator = this.animator;
        return animator != null ? animator.isRunning() : false;
    }

    public final boolean onLevelChange(int level) {
        if (this.legacyMode) {
            return super.onLevelChange(level);
        }
        // Levels 0 to 10000 map linearly to 0 to 360 degrees; for example, level 2500 gives a
        // 90-degree arc.
        this.sweepAngle = level * 360.0f / 10000.0f;
        this.invalidateSelf();
        return true;
    }

    public final void setAlpha(int alpha) {
        this.ringState.alpha = alpha;
        this.invalidateSelf();
    }

    public final void setColorFilter(ColorFilter colorFilter) {
        Paint paint = this.ringState.arcPaint;
        // Only the arc paint receives the filter, so the circle and background paints are
        // unaffected.
        paint.setColorFilter(colorFilter);
        this.invalidateSelf();
    }

    public final void start() {
        Animator animator = this.animator;
        if (animator != null) {
            animator.cancel();
        }
        RingState ringState = this.ringState;
        // The current arc becomes the base of the next animation before the restart path is
        // chosen.
        float startTrim = ringState.previousStartTrim = ringState.startTrim;
        float endTrim = ringState.previousEndTrim = ringState.endTrim;
        ringState.previousRotation = ringState.rotation;

        long duration;

        // A visible arc is first collapsed over a 666 ms cycle. An empty arc resets every value to
        // zero and starts a full 1332 ms cycle. Without an animator, only the state changes.
        if (endTrim != startTrim) {
            this.restarting = true;

            animator = this.animator;

            duration = 666L;
        } else {
            RingState ringState2 = this.ringState;
            ringState2.previousStartTrim = 0.0f;
            ringState2.previousEndTrim = 0.0f;
            ringState2.previousRotation = 0.0f;
            ringState2.startTrim = 0.0f;
            ringState2.endTrim = 0.0f;
            ringState2.rotation = 0.0f;

            animator = this.animator;

            duration = 1332L;
        }
        if (animator != null) {
            animator.setDuration(duration);
        }
        animator = this.animator;
        if (animator != null) {
            animator.start();
        }
    }

    public final void stop() {
        Animator animator = this.animator;
        if (animator != null) {
            animator.cancel();
        }
        // Stopping cancels the animation and zeroes the canvas angle, rotation and every trim, so
        // the ring draws empty until it is started again.
        this.rotationAngle = 0.0f;
        RingState ringState = this.ringState;
        ringState.previousStartTrim = 0.0f;
        ringState.previousEndTrim = 0.0f;
        ringState.previousRotation = 0.0f;
        ringState.startTrim = 0.0f;
        ringState.endTrim = 0.0f;
        ringState.rotation = 0.0f;
        this.invalidateSelf();
    }
}
