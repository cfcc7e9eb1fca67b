/*
 * Once an animation ends, sets a view's final visibility state, either shown at full alpha or
 * gone.
 */
package app.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {
    public final boolean show;
    public final View view;

    public VisibilityAnimatorListener(RecyclerView recyclerView, boolean z) {
        this.show = z;
        this.view = recyclerView;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        boolean z = this.show;
        View view = this.view;
        float f = 0.0f;
        // Showing only sets the alpha to 1 and does not change the visibility, so the view must
        // already be visible before it animates in.
        if (!z) {
            // A gone view stops taking up space; its alpha is left
            // at 0.
            view.setVisibility(View.GONE);
        } else {
            f = 1.0f;
        }
        view.setAlpha(f);
    }
}
