/*
 * Switches the top bar between the search bar and a remove target. setup wires this view and the
 * target into the drag controller. Drag start hides the search bar and shows the target, and drag
 * end reverses that unless hideSearchBar asked the search bar to stay hidden. mIsSearchBarHidden
 * is the shared state: show and hide set it, and drag end and search package changes respect it.
 */
package com.jallevia.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The bar at the top of the home screen: the search bar, which gives way to the remove/uninstall
 * drop target while an item is dragged.
 */
public class SearchDropTargetBar extends FrameLayout implements DragController.DragListener {
    private View mQsbBar;
    private DeleteDropTarget mDeleteDropTarget;
    private boolean mIsSearchBarHidden;

    public SearchDropTargetBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Launcher launcher, DragController dragController) {
        dragController.addDragListener(this);
        mQsbBar = launcher.getQsbBar();
        // The target is created and added only once, so a repeated setup reuses the same view. It
        // starts GONE until a drag begins.
        if (mDeleteDropTarget == null) {
            mDeleteDropTarget = new DeleteDropTarget(getContext(), null);
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
            addView(mDeleteDropTarget, lp);
        }
        mDeleteDropTarget.setLauncher(launcher);
        mDeleteDropTarget.setVisibility(GONE);
        dragController.addDragListener(mDeleteDropTarget);
        dragController.addDropTarget(mDeleteDropTarget);
    }

    /** Shows the search bar only when a search app is there to serve it. */
    public void onSearchPackagesChanged(boolean searchVisible, boolean voiceVisible) {
        if (mQsbBar != null) {
            mQsbBar.setVisibility(searchVisible && !mIsSearchBarHidden ? VISIBLE : GONE);
        }
    }

    public void showSearchBar() {
        mIsSearchBarHidden = false;
        if (mQsbBar != null) {
            mQsbBar.setVisibility(VISIBLE);
        }
    }

    /**
     * INVISIBLE keeps the bar's space in the layout, whereas a search package change without a
     * search app uses GONE.
     */
    public void hideSearchBar() {
        mIsSearchBarHidden = true;
        if (mQsbBar != null) {
            mQsbBar.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onDragStart(DragSource source, Object info, int dragAction) {
        if (mQsbBar != null) {
            mQsbBar.setVisibility(INVISIBLE);
        }
        // Needs setup to have run first, since the target is created there.
        mDeleteDropTarget.setVisibility(VISIBLE);
    }

    @Override
    public void onDragEnd() {
        mDeleteDropTarget.setVisibility(GONE);
        if (!mIsSearchBarHidden && mQsbBar != null) {
            mQsbBar.setVisibility(VISIBLE);
        }
    }
}
