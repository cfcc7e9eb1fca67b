/*
 * Animates a view's height from an integer ValueAnimator and fades it in step, with alpha set to
 * the current height divided by fullHeight.
 */
package sidebar;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class HeightAlphaUpdateListener
implements ValueAnimator.AnimatorUpdateListener {
    public final View view;
    public final int fullHeight;

    public HeightAlphaUpdateListener(ViewGroup view, int fullHeight) {
        this.view = view;
        this.fullHeight = fullHeight;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int current = (Integer)valueAnimator.getAnimatedValue();
        view.getLayoutParams().height = current;
        // Example: fullHeight 200 and an animated value of 50 give a height of 50 and alpha 0.25.
        view.setAlpha((float)current / (float)this.fullHeight);
        view.requestLayout();
    }
}
