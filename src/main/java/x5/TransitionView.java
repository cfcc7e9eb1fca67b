package x5;

import android.view.View;

/** A view being shown or hidden by an animation, and whether that animation is running. */
public final class TransitionView {
    public final View view;
    /**
     * False until set; true while the animation on view runs.
     */
    public boolean animating;

    public TransitionView(View view) {
        this.view = view;
    }
}
