package com.jallevia.slidingmenu.lib;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jallevia.slidingmenu.MenuOpenedListener;

import sidebar.LayoutInitializer;

/**
 * The sliding menu: the content view sits in viewAbove, and the menu in viewBehind, which lies on
 * top of it and is scrolled out of sight while the menu is closed. A horizontal drag across the
 * content pulls the menu in; viewAbove settles it open or closed.
 */
public class SlidingMenu extends RelativeLayout {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int LEFT_RIGHT = 2;
    /** Read by callers only to make sure this class is loaded. */
    public static int p = LEFT;

    public final CustomViewAbove viewAbove;
    /**
     * This, slidingView and viewAbove all name the same object.
     */
    public final CustomViewAbove aboveView;
    public final CustomViewAbove slidingView;
    public final CustomViewBehind viewBehind;
    /**
     * Alias of viewBehind.
     */
    public final CustomViewBehind behindView;
    public MenuOpenedListener onOpenedListener;

    public SlidingMenu(Context context) {
        super(context);
        viewBehind = new CustomViewBehind(context, null);
        behindView = viewBehind;
        viewAbove = new CustomViewAbove(context, null);
        aboveView = viewAbove;
        slidingView = viewAbove;
        // The two views are linked to each other before they are added, so the first layout
        // already finds them connected.
        viewAbove.viewBehind = viewBehind;
        viewAbove.slidingMenu = this;
        viewBehind.aboveView = viewAbove;
        LayoutParams fill = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(viewAbove, fill);
        // The menu is added last so that it is drawn over the content and sees touches first.
        addView(viewBehind, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        getViewTreeObserver().addOnGlobalLayoutListener(new LayoutInitializer(this, 0));
    }

    public void setContent(View view) {
        viewAbove.setContent(view);
        // New content always starts with the menu closed and without animation.
        showContent(false);
    }

    public View getContent() {
        return viewAbove.content;
    }

    public void setMenu(View view) {
        viewBehind.removeAllViews();
        viewBehind.contentView = view;
        viewBehind.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public View getMenu() {
        return viewBehind.contentView;
    }

    public void setMode(int mode) {
        // Any value but the three modes throws, so viewBehind.mode only ever holds LEFT, RIGHT or
        // LEFT_RIGHT.
        if (mode != LEFT && mode != RIGHT && mode != LEFT_RIGHT) {
            throw new IllegalStateException("SlidingMenu mode must be LEFT, RIGHT, or LEFT_RIGHT");
        }
        viewBehind.mode = mode;
    }

    public int getMode() {
        return viewBehind.mode;
    }

    public void showMenu() {
        viewAbove.setCurrentItemInternal(0, true, false, 0);
    }

    public void showContent() {
        showContent(true);
    }

    public void showContent(boolean animate) {
        viewAbove.setCurrentItemInternal(1, animate, false, 0);
    }

    public void toggle() {
        // An open menu, item 0 or 2, closes with animation; a closed one opens.
        if (isMenuShowing()) {
            showContent();
        } else {
            showMenu();
        }
    }

    public boolean isMenuShowing() {
        return viewAbove.isMenuOpen();
    }

    /**
     * While the menu is closed it cannot see a drag that starts on the content, so the gesture is
     * shown to the menu here first; once it turns into a drag towards the menu, this view takes it
     * over and hands every further event to the menu.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Touches are intercepted only while the menu is closed, sliding is enabled and a menu
        // view exists. Otherwise the menu receives touches directly as the top child.
        if (!viewAbove.isMenuOpen() && CustomViewAbove.slideEnabled && viewBehind.contentView != null) {
            return viewBehind.onInterceptTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The menu's scroll position depends on its width, which is only known now.
        if (changed) {
            viewAbove.syncMenuPosition();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While the menu is dragging or about to drag, every event goes to it, including ones
        // outside its bounds.
        if (viewBehind.dragging || viewBehind.pendingDrag) {
            return viewBehind.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }
}
