/*
 * Sends page scrolls through an overshoot interpolator whose tension is divided by the number of
 * pages each snap crosses.
 */
package com.jallevia.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Scroller;

/** A {@link PagedView} whose page snaps overshoot slightly and settle. */
public abstract class SmoothPagedView extends PagedView {
    private final SmoothPagedView$OvershootInterpolator mScrollInterpolator = new SmoothPagedView$OvershootInterpolator();

    public SmoothPagedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothPagedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new Scroller(context, mScrollInterpolator);
    }

    @Override
    public void snapToPage(int whichPage, int duration, boolean immediate) {
        // At least 1, so a snap to the current page uses full tension. A snap from page 0 to 3
        // gives 1.3 / 3 ≈ 0.43.
        int delta = Math.max(1, Math.abs(whichPage - mCurrentPage));
        mScrollInterpolator.setDistance(delta);
        super.snapToPage(whichPage, duration, immediate);
    }
}
