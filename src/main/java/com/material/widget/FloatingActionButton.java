package com.material.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

/**
 * A round action button of a FloatingActionMenu. The menu shows its buttons one after another;
 * show() and hide() pop a button in and out with a short scale and fade.
 */
public class FloatingActionButton extends ImageButton {
    public static final int ANIMATION_DURATION = 200;

    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void show() {
        setVisibility(View.VISIBLE);
        // Scale and alpha are reset to zero, so the button always grows from nothing, even if a
        // hide was still running.
        setScaleX(0.0f);
        setScaleY(0.0f);
        setAlpha(0.0f);
        // Starting this animation cancels a running hide. A cancelled hide's end action does not
        // run, so the button stays visible.
        animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setDuration(ANIMATION_DURATION).start();
    }

    public final void hide() {
        // Ends INVISIBLE, not GONE, so the button keeps its place in the layout.
        animate().scaleX(0.0f).scaleY(0.0f).alpha(0.0f).setDuration(ANIMATION_DURATION)
                .withEndAction(() -> setVisibility(View.INVISIBLE)).start();
    }
}
