package animator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Makes the animated view visible as its show animation starts (kind 1), so a panel that was
 * hidden slides in where it can be seen.
 */
public final class AnimatorCallback extends AnimatorListenerAdapter {
    public final View view;
    public final int kind;

    public AnimatorCallback(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // Any other kind leaves the view's visibility as it is.
        if (kind == 1) {
            // This runs at the start rather than the end, so the view can be seen from the first
            // frame of the slide.
            view.setVisibility(View.VISIBLE);
        }
    }
}
