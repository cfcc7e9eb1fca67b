package sidebar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jallevia.slidingmenu.lib.BlurConstraintLayoutWidget;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {
    public final BlurConstraintLayoutWidget widget;
    public final View view;

    public VisibilityAnimatorListener(BlurConstraintLayoutWidget widget, ViewGroup view) {
        this.widget = widget;
        this.view = view;
    }

    /**
     * State 0 hides the view (GONE) with alpha 0. Any other state leaves visibility as
     * it is and restores full alpha.
     */
    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        int state = this.widget.displayState;
        float alpha = 1.0f;
        if (state == 0) {
            alpha = 0.0f;
            this.view.setVisibility(View.GONE);
        }
        this.view.setAlpha(alpha);
    }
}
