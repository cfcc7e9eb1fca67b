/*
 * Two constructors pass the context, attributes and, where given, a style straight to
 * SwipeMenuRecyclerView; no behaviour of its own is added.
 */
package com.jallevia.launcher;

import android.content.Context;
import android.util.AttributeSet;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/** The list of the sidebar's most-used apps, reordered by dragging. */
public class SwipeMenuRecyclerViewMostUsed extends SwipeMenuRecyclerView {
    public SwipeMenuRecyclerViewMostUsed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuRecyclerViewMostUsed(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
