package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView whose rows may be SwipeMenuLayouts. It remembers the last row touched, so a touch
 * on another row can close that row's open menu.
 */
public class SwipeMenuRecyclerView extends RecyclerView {
    public int mOldTouchedPosition = -1;
    public SwipeMenuLayout mOldSwipedLayout;

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            View view = findChildViewUnder(event.getX(), event.getY());
            if (view != null) {
                mOldTouchedPosition = getChildAdapterPosition(view);
                if (view instanceof SwipeMenuLayout) {
                    mOldSwipedLayout = (SwipeMenuLayout) view;
                }
            }
        }
        return super.onInterceptTouchEvent(event);
    }
}
