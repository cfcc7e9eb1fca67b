/*
 * Gesture callbacks for a TransformSetImageView. Horizontal scrolls pan its shared image matrix
 * within a fixed range. Fast horizontal flings animate its SCALE_PROPERTY from the current
 * progress to a new value. Each fling cancels and replaces the view's previous animator so only
 * one runs, and attaches an AnimationEndListener with the value 3.
 */
package app.store.feed;

import android.animation.ObjectAnimator;
import android.graphics.Matrix;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import com.welrovan.theme.store.TransformSetImageView;

import app.gallery.ui.AnimationEndListener;
import app.math.MathUtils;

public final class ImageGestureListener extends android.view.GestureDetector.SimpleOnGestureListener
{
    public final int minDistance;
    public final int minVelocity;
    public final TransformSetImageView imageView;

    public ImageGestureListener(TransformSetImageView imageView) {
        this.imageView = imageView;
        // A fling must travel more than 40 pixels horizontally and move faster than 2000 pixels
        // per second horizontally.
        minDistance = 40;
        minVelocity = 2000;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Double taps are consumed without any action.
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        float[] values = new float[9];
        imageView.matrix.getValues(values);
        Log.e("TransformSetImageView", "onScroll: tanslateX = " + values[Matrix.MTRANS_X]);
        Log.e("TransformSetImageView", "onScroll: tanslateY = " + values[Matrix.MTRANS_Y]);

        // distanceX is the old position minus the new one, so its negation is the finger's
        // horizontal movement; vertical movement is ignored.
        float translateX = values[Matrix.MTRANS_X] + -distanceX;
        // Pans only while the new X offset stays between minTranslateX and 0. A step that would
        // leave that range is dropped entirely rather than clamped.
        if (translateX <= 0 && values[Matrix.MTRANS_X] + -distanceX >= imageView.minTranslateX) {
            imageView.matrix.postTranslate(-distanceX, 0);
        }
        imageView.setImageMatrix(imageView.matrix);
        imageView.invalidate();
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        ObjectAnimator scaleAnimator;
        if (e1.getX() - e2.getX() > minDistance && Math.abs(velocityX) > minVelocity) {
            // Speed maps to a fraction capped at 1. For example, 2000 px/s gives 0.5 and 4000 px/s
            // or more gives 1.
            float percent = Math.min(1.0f, Math.abs(velocityX) / minVelocity / 2.0f);
            // Leftward fling: the target comes from MathUtils.lerpScale applied to 1.0, the
            // current progress and the fraction.
            scaleAnimator = ObjectAnimator.ofFloat(imageView, TransformSetImageView.SCALE_PROPERTY, imageView.progress, MathUtils.lerpScale(1.0f, imageView.progress, percent, imageView.progress));
            scaleAnimator.setDuration(400);
            scaleAnimator.setInterpolator(new DecelerateInterpolator());
            if (imageView.animator != null)
                imageView.animator.cancel();
            imageView.animator = scaleAnimator;
            scaleAnimator.addListener(new AnimationEndListener(imageView, 3));
            imageView.animator.start();
        } else if (e2.getX() - e1.getX() > minDistance && Math.abs(velocityX) > minVelocity) {
            float percent = Math.min(1.0f, Math.abs(velocityX) / minVelocity / 2.0f);
            // Rightward fling: progress shrinks by the fraction of itself. For example, progress
            // 0.8 with fraction 0.5 animates to 0.4, and fraction 1 animates to 0.
            scaleAnimator = ObjectAnimator.ofFloat(imageView, TransformSetImageView.SCALE_PROPERTY, imageView.progress, imageView.progress - percent * imageView.progress);
            scaleAnimator.setDuration(400);
            scaleAnimator.setInterpolator(new DecelerateInterpolator());
            if (imageView.animator != null)
                imageView.animator.cancel();
            imageView.animator = scaleAnimator;
            scaleAnimator.addListener(new AnimationEndListener(imageView, 3));
            imageView.animator.start();
        }
        // The base listener's onFling returns false, so the fling is reported as not consumed even
        // when an animation started.
        return super.onFling(e1, e2, velocityX, velocityY);
    }
}
