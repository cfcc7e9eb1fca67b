/*
 * Forwards every scroll position change of a NestedScrollView to one optional listener, with the
 * view and its new and old offsets.
 */
package com.jallevia.launcher.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * A NestedScrollView that tells a listener about every scroll change.
 */
public class ObservableNestedScrollView extends NestedScrollView {
    /** Receives each scroll change of the view. */
    public interface OnScrollChangedListener {
        void onScrollChanged(ObservableNestedScrollView view, int x, int y, int oldX, int oldY);
    }

    /**
     * Only one listener is held; setting another replaces it, and null stops the calls.
     */
    private OnScrollChangedListener mListener;

    public ObservableNestedScrollView(Context context) {
        super(context);
    }

    public ObservableNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first, so its own scroll handling is done before the listener hears
        // of the change.
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, scrolling works as in a plain NestedScrollView.
        if (mListener != null) {
            mListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
