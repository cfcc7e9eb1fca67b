package com.jallevia.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A {@link PagedView} whose items can be long-pressed to start dragging them (the app drawer).
 */
public abstract class PagedViewWithDraggableItems extends PagedView implements View.OnLongClickListener {
    protected Launcher mLauncher;

    public PagedViewWithDraggableItems(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedViewWithDraggableItems(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Stays null when the context is not a Launcher, and onLongClick then never starts a drag.
        if (context instanceof Launcher) {
            mLauncher = (Launcher) context;
        }
    }

    static Launcher getLauncher(PagedViewWithDraggableItems view) {
        return view.mLauncher;
    }

    /** Starts dragging v; returns whether a drag started. */
    protected abstract boolean beginDragging(View v);

    @Override
    public boolean onLongClick(View v) {
        // A drag starts only in touch mode, with no page change pending, all apps showing and the
        // workspace not changing state. Returning false leaves the long click unconsumed.
        if (!v.isInTouchMode() || mNextPage != INVALID_PAGE || mLauncher == null
                || !mLauncher.isAllAppsVisible() || mLauncher.getWorkspace().isSwitchingState()) {
            return false;
        }
        return beginDragging(v);
    }
}
