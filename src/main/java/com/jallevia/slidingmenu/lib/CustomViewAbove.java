package com.jallevia.slidingmenu.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.jallevia.slidingmenu.MenuClosedListener;
import com.jallevia.slidingmenu.MenuOffsetListener;

import dispatch.AnimatorBinding;
import sidebar.PageSelectionListener;

/**
 * Holds the content of the sliding menu and decides where the menu settles. Item 0 is the menu
 * open, item 1 the content shown (menu closed) and item 2 the right-hand menu in LEFT_RIGHT mode.
 * Settling scrolls viewBehind to the matching edge and reports the offset as it goes.
 */
public class CustomViewAbove extends ViewGroup {
    /** When false the menu can neither be dragged open nor closed. */
    public static boolean slideEnabled = true;
    /** Whether the menu scrolls out of sight when closed (it always does here). */
    public static boolean shouldScrollBehind = true;

    /**
     * Crossing the whole menu width takes 600 ms, and shorter moves take proportionally less. For
     * example, 540 of 1080 px takes 300 ms.
     */
    private static final int MAX_SETTLE_DURATION = 600;
    /**
     * This is in dp and converted to pixels in the constructor. For example, 25 dp at density 3 is
     * 75 px.
     */
    private static final int MIN_FLING_DISTANCE = 25;

    public View content;
    public CustomViewBehind viewBehind;
    SlidingMenu slidingMenu;
    /**
     * 1 means the menu is closed.
     */
    public int currentItem = 1;
    /** How far the content is left behind by the menu: 0 closed, minus the menu width when open. */
    public int scrollOffset;
    /** Set by the launcher's sidebar mode; the full-screen sidebar follows the whole content. */
    public boolean sideBarMode;
    /** Set once the user guide has shown the sidebar. */
    public boolean teachingShown;
    public MenuClosedListener onClosedListener;
    public MenuOffsetListener onOffsetListener;
    public MenuOffsetListener menuOffsetListener;
    /** Decides whether a touch on the closed content may open the menu; null allows every touch. */
    public TouchGate touchGate;

    private final PageSelectionListener mInternalPageListener;
    private final int mFlingDistance;
    private final int mMinimumVelocity;
    private ValueAnimator mSettleAnimator;

    /** Lets the host refuse sliding, e.g. while its first page is not showing. */
    public interface TouchGate {
        boolean allowSlide(MotionEvent event);
    }

    public CustomViewAbove(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInternalPageListener = new AnimatorBinding(this, 0);
        float density = context.getResources().getDisplayMetrics().density;
        mFlingDistance = (int) (MIN_FLING_DISTANCE * density);
        mMinimumVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    public void setContent(View view) {
        if (content != null) {
            removeView(content);
        }
        content = view;
        addView(view);
    }

    public boolean isMenuOpen() {
        return currentItem == 0 || currentItem == 2;
    }

    /**
     * An open menu may be touched anywhere; a closed one only where the host allows it.
     */
    public boolean isTouchAllowed(MotionEvent event) {
        // Keeps a copy of onOffsetListener. scrollMenuTo falls back to it if onOffsetListener is
        // later cleared.
        menuOffsetListener = onOffsetListener;
        if (isMenuOpen()) {
            return true;
        }
        return touchGate == null || touchGate.allowSlide(event);
    }

    /**
     * A drag may only move towards the state the menu is not in: a left menu opens with a move to
     * the right and closes with a move to the left.
     */
    public boolean isSlideAllowed(float dx) {
        if (!slideEnabled) {
            return false;
        }
        // Without a menu view, the LEFT rules apply.
        int mode = viewBehind != null ? viewBehind.mode : SlidingMenu.LEFT;
        if (mode == SlidingMenu.LEFT_RIGHT) {
            return true;
        }
        // dx of 0 counts as not towards the right. With LEFT it is allowed only while open, and
        // with RIGHT only while closed.
        boolean towardsRight = dx > 0;
        if (mode == SlidingMenu.RIGHT) {
            // For a right menu the rule is mirrored: it opens with a move to the left and closes
            // with a move to the right.
            return isMenuOpen() == towardsRight;
        }
        return isMenuOpen() != towardsRight;
    }

    /**
     * pageOffset is the menu's scroll as a share of its width: 0 open, 1 closed. A quick fling
     * settles in its own direction; otherwise the nearer state wins.
     */
    public int determineTargetPage(float pageOffset, int velocity, int deltaX) {
        int targetPage = currentItem;
        // A fling needs both enough distance and enough speed. Mixed signs, such as a drag right
        // released moving left, keep currentItem.
        if (Math.abs(deltaX) > mFlingDistance && Math.abs(velocity) > mMinimumVelocity) {
            if (velocity > 0 && deltaX > 0) {
                targetPage = 0;
            } else if (velocity < 0 && deltaX < 0) {
                targetPage = 1;
            }
        } else if (!Float.isNaN(pageOffset) && !Float.isInfinite(pageOffset)) {
            // Math.round sends exactly 0.5 to 1 (closed). NaN or infinite offsets keep
            // currentItem.
            targetPage = Math.round(pageOffset);
        }
        // The result is always 0 or 1, even when currentItem is 2.
        return Math.max(0, Math.min(1, targetPage));
    }

    /**
     * Moves the menu to item: scrolled out for 1, fully in for 0 and 2. A new item is announced to
     * the page listener at once and to the open or close listener when the menu arrives.
     */
    public void setCurrentItemInternal(int item, boolean smoothScroll, boolean always, int velocity) {
        int mode = viewBehind != null ? viewBehind.mode : SlidingMenu.LEFT;
        // The allowed items are 0..1 for LEFT, 1..2 for RIGHT and 0..2 for LEFT_RIGHT.
        int min = mode == SlidingMenu.RIGHT ? 1 : 0;
        int max = mode == SlidingMenu.LEFT ? 1 : 2;
        item = Math.max(min, Math.min(max, item));
        // If the item is unchanged and nothing is animating, the menu is only re-snapped and no
        // listener hears of it. Passing always forces a full settle.
        if (!always && currentItem == item && (mSettleAnimator == null || !mSettleAnimator.isRunning())) {
            syncMenuPosition();
            return;
        }
        boolean changed = currentItem != item;
        currentItem = item;
        if (changed) {
            // The page listener hears of a new item even when there is no menu view to move.
            mInternalPageListener.onPageSelected(item);
        }
        if (viewBehind == null || viewBehind.contentView == null) {
            return;
        }
        // Cancelling sets mCancelled in the old animator's listener, so the interrupted settle
        // never reports onSettled.
        if (mSettleAnimator != null) {
            mSettleAnimator.cancel();
        }
        int from = viewBehind.getScrollX();
        int to = getMenuScrollFor(item);
        // A width of 0 means the menu has not been laid out, so it jumps. Listeners still hear of
        // the settle.
        if (!smoothScroll || from == to || viewBehind.getWidth() == 0) {
            scrollMenuTo(to);
            onSettled(item);
            return;
        }
        int width = Math.max(1, viewBehind.getWidth());
        int duration = (int) (Math.abs(to - from) * MAX_SETTLE_DURATION / (float) width);
        // For example, moving 540 px at velocity 20000 gives 4 × 27 = 108. The floor of 120
        // applies, and min(300, 120) gives 120 ms. The setDuration below keeps at least 100 ms in
        // every case.
        if (velocity != 0) {
            // A fast fling finishes sooner, as it would with a real scroller.
            duration = Math.min(duration, Math.max(120, 4 * Math.round(1000f * Math.abs(to - from) / Math.abs(velocity))));
        }
        final int target = item;
        mSettleAnimator = ValueAnimator.ofInt(from, to);
        mSettleAnimator.setDuration(Math.max(100, duration));
        mSettleAnimator.setInterpolator(new DecelerateInterpolator());
        mSettleAnimator.addUpdateListener(animation -> scrollMenuTo((Integer) animation.getAnimatedValue()));
        mSettleAnimator.addListener(new AnimatorListenerAdapter() {
            // Animator calls onAnimationEnd after onAnimationCancel as well. This flag keeps a
            // cancelled settle from reporting an arrival.
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCancelled) {
                    onSettled(target);
                }
            }
        });
        mSettleAnimator.start();
    }

    /** Puts the menu where the current item wants it, without animating. */
    public void syncMenuPosition() {
        // This does nothing while a settle runs, so a layout pass does not fight the animation.
        if (viewBehind != null && viewBehind.contentView != null
                && (mSettleAnimator == null || !mSettleAnimator.isRunning())) {
            scrollMenuTo(getMenuScrollFor(currentItem));
        }
    }

    private int getMenuScrollFor(int item) {
        View menu = viewBehind.contentView;
        // Item 1 maps to the right edge (scrolled out); items 0 and 2 map to the left edge.
        return item == 1 ? viewBehind.getRightEdge(menu) : viewBehind.getLeftEdge(menu);
    }

    private void scrollMenuTo(int x) {
        viewBehind.scrollTo(x, viewBehind.getScrollY());
        // This is the scroll minus the right edge. For example, with a right edge of 1080, x of
        // 1080 gives 0 and x of 0 gives -1080.
        scrollOffset = -(viewBehind.getRightEdge(viewBehind.contentView) - x);
        MenuOffsetListener listener = onOffsetListener != null ? onOffsetListener : menuOffsetListener;
        if (listener != null) {
            // The listener gets the menu width minus the scroll. For example, width 1080 with x
            // 270 gives 810.
            listener.onMenuOffset(viewBehind.getWidth() - x);
        }
    }

    private void onSettled(int item) {
        // Item 1 reports closed; items 0 and 2 report opened through slidingMenu.
        if (item == 1) {
            if (onClosedListener != null) {
                onClosedListener.onMenuClosed();
            }
        } else if (slidingMenu != null && slidingMenu.onOpenedListener != null) {
            slidingMenu.onOpenedListener.onMenuOpened();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This takes the spec size for AT_MOST and EXACTLY, and 0 for UNSPECIFIED.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (content != null) {
            content.measure(getChildMeasureSpec(widthMeasureSpec, 0, width),
                    getChildMeasureSpec(heightMeasureSpec, 0, height));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (content != null) {
            // The content always fills this view at its origin.
            content.layout(0, 0, r - l, b - t);
        }
    }
}
