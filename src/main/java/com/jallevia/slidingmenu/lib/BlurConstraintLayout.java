/*
 * Gives the layout a blurred-wallpaper background when it is built in a Launcher context, using a
 * BlurDrawable with the widget corner radius that also holds a reference back to this layout. The
 * scroll listener and the drawable's listening are switched on together when the view is attached
 * and off together when it is detached. Each layout passes the view's screen position to the
 * drawable. Outside a Launcher context blurView stays null and every blur step is skipped.
 */
package com.jallevia.slidingmenu.lib;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallevia.launcher.Launcher;
import com.jallevia.launcher.blur.BlurDrawable;
import com.model.x.launcher.R;

import sidebar.BlurLayoutScrollListener;

/**
 * A ConstraintLayout on the blurred wallpaper. The blur follows the layout's place on the screen,
 * which changes as the sidebar scrolls.
 */
public class BlurConstraintLayout extends ConstraintLayout {
    public BlurDrawable blurView;
    public final int[] locationOnScreen = new int[2];
    /**
     * Holds Integer.MIN_VALUE until the first layout that has a blur, then holds the screen Y last
     * passed to the drawable.
     */
    public int lastPositionY = Integer.MIN_VALUE;
    private final BlurLayoutScrollListener mScrollListener = new BlurLayoutScrollListener(this);

    public BlurConstraintLayout(Context context) {
        this(context, null);
    }

    public BlurConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No blur is made in other contexts, so every later use of blurView checks it for null.
        if (context instanceof Launcher) {
            blurView = new BlurDrawable(((Launcher) context).mBlurWallpaperProvider,
                    getResources().getDimension(R.dimen.widget_background_corner), 1);
            blurView.mOffsetUpdate = this;
            setBackground(blurView);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removed again on detach, so the listener is only registered while the view is in a
        // window.
        getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
        if (blurView != null) {
            blurView.startListening();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
        if (blurView != null) {
            blurView.stopListening();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (blurView != null) {
            // Fills the array with absolute x and y, so the blurred region lines up with the
            // wallpaper behind the layout.
            getLocationOnScreen(locationOnScreen);
            blurView.setPositionX(locationOnScreen[0]);
            lastPositionY = locationOnScreen[1];
            blurView.setPositionY(lastPositionY);
        }
    }
}
