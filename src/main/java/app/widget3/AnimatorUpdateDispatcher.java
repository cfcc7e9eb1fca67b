/*
 * Animator update listener that writes the current animated float into one slot of an
 * animatedValues array and redraws. A type of 0 targets a DownloadProgressButton through
 * postInvalidate, and any other type targets a LoadingDrawable through invalidateSelf.
 */
package app.widget3;

import android.animation.ValueAnimator;

import com.liveeffectlib.views.DownloadProgressButton;

import drawable.LoadingDrawable;

public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {

    public final Object target;

    /**
     * Slot written in the target's animatedValues array; it must lie inside that array.
     */
    public final int index;
    
    /**
     * Selects the target's class; the target must be of the matching class or the cast throws.
     */
    public final int type;

    public AnimatorUpdateDispatcher(int i, int type, Object target) {
        this.target = target;
        index = i;
        this.type = type;
    }

    public final void onAnimationUpdate(ValueAnimator animator) {
    	switch (type) {
		case 0:
			DownloadProgressButton button = (DownloadProgressButton) target;
			// The animator must produce Float values, for example one built with ofFloat, or the
			// cast fails.
			button.animatedValues[index] = ((Float) animator.getAnimatedValue()).floatValue();
			button.postInvalidate();
			break;
		default:
			LoadingDrawable drawable = (LoadingDrawable) target;
			drawable.animatedValues[index] = ((Float) animator.getAnimatedValue()).floatValue();
			drawable.invalidateSelf();
			break;
		}
    }
}
