package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * Row that can be swiped sideways to show a menu behind it. a() tells whether the menu is open,
 * c() closes it with a short scroll.
 */
public class SwipeMenuLayout extends FrameLayout {
    public final Scroller scroller;

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    /**
     * Any nonzero horizontal scroll counts as open, including part way through the closing scroll.
     */
    public final boolean a() {
        return getScrollX() != 0;
    }

    public final void c() {
        // Scrolls from the current x by its negative, ending at 0 after 200 ms. For example, x 240
        // gives dx -240.
        scroller.startScroll(getScrollX(), 0, -getScrollX(), 0, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Each step redraws until the Scroller finishes. y stays 0, since startScroll was
            // given dy 0.
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }
}
