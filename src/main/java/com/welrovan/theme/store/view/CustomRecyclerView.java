package com.welrovan.theme.store.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that remembers the listener set through setOnScrollListener, so a behavior can
 * put its own listener in front of it and hand it back later.
 */
public class CustomRecyclerView extends RecyclerView {
    @Nullable
    public OnScrollListener scrollListener;

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setOnScrollListener(@Nullable OnScrollListener listener) {
        // Stored after the super call so scrollListener matches what was last passed through here;
        // addOnScrollListener doesn't change it.
        super.setOnScrollListener(listener);
        scrollListener = listener;
    }
}
