/*
 * A layered drawable that rotates its content by angle around the bounds' center and, when given
 * two drawables, crossfades from the first to the second as angle moves from zero to angleRange.
 * The constructor hooks an AnimationUpdateListener of kind 2 onto animatorHolder, which copies
 * each animated value into angle and invalidates, so draw reruns with the new angle on each frame.
 */
package app.animation;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;

import app.widget.AnimationUpdateListener;


public final class RotateCrossfadeDrawable extends LayerDrawable {
    public final OvershootInterpolator overshootInterpolator;
    public final AnticipateInterpolator anticipateInterpolator;

    /** Drives angle; whoever shows the drawable sets its values and starts it. */
    public final ValueAnimator animatorHolder;
    public float angle;
    public float angleRange;

    public final boolean doubleState;

    public RotateCrossfadeDrawable(Drawable oldDrawable, Drawable newDrawable) {
        // A null new drawable gives a single layer and doubleState false, so draw never reads
        // layer 1 in that case.
        super(newDrawable == null ? new Drawable[]{oldDrawable} : new Drawable[]{oldDrawable, newDrawable});
        overshootInterpolator = new OvershootInterpolator();
        anticipateInterpolator = new AnticipateInterpolator();
        doubleState = newDrawable != null;

        animatorHolder = new ValueAnimator();
        animatorHolder.addUpdateListener(new AnimationUpdateListener(this, 2));
    }

    @Override
    public void draw(Canvas canvas) {
        // The rotations are wrapped in save and restore so they never carry over into what the
        // caller draws next.
        canvas.save();
        if (doubleState) {
            // Fade the first layer out and the second one in as the angle approaches its range
            int angleRatio = Math.min(Math.max(0, Math.round((angle / angleRange) * 255.0f)), 255);
            canvas.rotate(angle, getBounds().centerX(), getBounds().centerY());
            getDrawable(0).setAlpha(255 - angleRatio);
            getDrawable(0).draw(canvas);
            // Undoing angleRange leaves layer 1 at angle minus angleRange, so it ends upright when
            // angle reaches the range; at angle 45 and range 90 it sits at -45 with alpha 128,
            // while layer 0 gets 127.
            canvas.rotate(-angleRange, getBounds().centerX(), getBounds().centerY());
            getDrawable(1).setAlpha(angleRatio);
            getDrawable(1).draw(canvas);
        } else {
            canvas.rotate(angle, getBounds().centerX(), getBounds().centerY());
            super.draw(canvas);
        }
        canvas.restore();
    }
}
