/*
 * Drives a view's height from an integer ValueAnimator and fades it in step with that height.
 */
package app.search;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class HeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int maxHeight;
    public final View view;

    public HeightAnimatorListener(RecyclerView recyclerView, int i) {
        this.view = recyclerView;
        this.maxHeight = i;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        View view = this.view;
        view.getLayoutParams().height = intValue;
        // The float cast avoids integer division: a height of 50 with a maximum of 200 gives an
        // alpha of 0.25.
        view.setAlpha((float) intValue / this.maxHeight);
        // The height change in the layout params takes effect only after a new layout pass.
        view.requestLayout();
    }
}
