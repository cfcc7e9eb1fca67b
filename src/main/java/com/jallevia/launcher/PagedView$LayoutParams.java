package com.jallevia.launcher;

import android.view.ViewGroup;

/** Layout params of a page; disableVisible marks a page the user hid from the home screen. */
public class PagedView$LayoutParams extends ViewGroup.LayoutParams {
    /**
     * Read by PageIndicator to draw the page's marker hollow. Pages with other layout params count
     * as visible.
     */
    public boolean disableVisible;

    public PagedView$LayoutParams(int width, int height) {
        super(width, height);
    }

    public PagedView$LayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
