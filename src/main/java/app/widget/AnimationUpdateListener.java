package app.widget;

import android.animation.ValueAnimator;

import app.animation.RotateCrossfadeDrawable;

import com.midelor.launcherguide.GuideSetDefaultView;
import com.jallevia.widget.LoadingCircle;

/**
 * Animator update listener shared by several views; kind selects the branch and fixes the required
 * target type.
 */
public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int kind;

    public AnimationUpdateListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Object obj = target;
        switch (kind) {
            case 0:
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                LoadingCircle loadingCircle = (LoadingCircle) obj;
                loadingCircle.sweepAngle = floatValue;
                loadingCircle.invalidate();
                // The sweep reaching exactly zero stops the animator, so the circle ends the cycle
                // empty.
                if (floatValue == 0.0f) {
                    loadingCircle.animator.cancel();
                    return;
                }
                return;
            case 1:
                GuideSetDefaultView guideSetDefaultView = (GuideSetDefaultView) obj;
                float translation = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                // The animated value is applied as the translation on every frame, so the motion
                // follows the value rather than building up over successive updates.
                guideSetDefaultView.desktopView.setTranslationX(translation);
                guideSetDefaultView.desktopView.setTranslationY(translation);
                return;
            default:
                // The listener sits on the drawable's own animator, so the updating value is the
                // angle.
                float floatValue3 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                RotateCrossfadeDrawable rotateCrossfadeDrawable = (RotateCrossfadeDrawable) obj;
                rotateCrossfadeDrawable.angle = floatValue3;
                // The new angle appears only on the next draw, which invalidateSelf schedules.
                rotateCrossfadeDrawable.invalidateSelf();
                return;
        }
    }
}
