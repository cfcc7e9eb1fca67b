/*
 * A horizontal pager that lays children side by side, one padded width apart, and shows a page by
 * setting scrollX. onInterceptTouchEvent claims a horizontal drag once it passes the touch slop.
 * onTouchEvent moves the scroll within [0, maxScroll] and, on release, picks a page from the
 * position or the fling velocity and calls snapToPage. snapToPage records mCurrentPage and starts
 * a Scroller; computeScroll drives it and notifies listeners when it ends. In RTL the page index
 * is mirrored, so page 0 sits at the largest scroll.
 */
package com.welrovan.select.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * The app picker's horizontal pager: each child (a {@link PageLayout}) fills the view inside its
 * padding, and a swipe or {@link #snapToPage(int)} scrolls to a page. Listeners hear each new page.
 */
public class PagedView extends ViewGroup {
    /** Told the page a scroll settled on. */
    public interface PageListener {
        void onPageChanged(int page);
    }

    public static final Rect tempRect = new Rect();
    /**
     * Length of a snap in milliseconds, used by snapToPage(int).
     */
    private static final int SNAP_DURATION = 350;
    /**
     * In dp per second; onTouchEvent multiplies it by mDensity to compare it with the pixel
     * velocity.
     */
    private static final int MIN_FLING_VELOCITY = 500;

    /** Id of the page indicator in the parent, -1 when there is none. */
    public int indicatorId = -1;
    public View indicatorView;
    /** Scroll of the last page; scrolling stops there. */
    public int maxScroll;

    private final ArrayList<PageListener> mPageListeners = new ArrayList<>();
    private final Scroller mScroller;
    private final int mTouchSlop;
    private final float mDensity;
    private VelocityTracker mVelocityTracker;
    private float mDownX;
    private float mLastX;
    private boolean mDragging;
    private int mCurrentPage;
    /**
     * Last page reported to listeners. Starting at -1 makes the first settle report even page 0,
     * and a settle on the same page again reports nothing.
     */
    private int mNotifiedPage = -1;

    public PagedView(Context context) {
        this(context, null);
    }

    public PagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDensity = getResources().getDisplayMetrics().density;
    }

    public void addPageListener(PageListener listener) {
        mPageListeners.add(listener);
    }

    public void removePageListener(PageListener listener) {
        mPageListeners.remove(listener);
    }

    public boolean isRtl() {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    private int pageWidth() {
        // Children are measured to this width, so it is also the scroll distance between pages.
        return getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    /** The scrollX that shows page index. */
    public int getScrollForPage(int index) {
        // For example, in RTL with 3 children, index 0 maps to position 2, so scroll is 2 × width.
        // Math.max(0, …) keeps an index past the end from giving a negative scroll.
        int position = isRtl() ? getChildCount() - 1 - index : index;
        return Math.max(0, position) * pageWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Every child exactly fills the area inside the padding.
        int childWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int childHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int width = pageWidth();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int position = isRtl() ? count - 1 - i : i;
            // Page left edges are padding + position × width, so scrollX = position × width brings
            // a page to the padded left edge.
            int left = getPaddingLeft() + position * width;
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
        }
        // Both branches give position count − 1, so maxScroll is (count − 1) × width in either
        // direction.
        maxScroll = count > 0 ? getScrollForPage(isRtl() ? 0 : count - 1) : 0;
        // Clamps the page when children have been removed since the last snap.
        if (mCurrentPage >= count) {
            mCurrentPage = Math.max(0, count - 1);
        }
        // Re-aligns to the current page after a size change. It skips this during a running snap,
        // which would otherwise jump.
        if (mScroller.isFinished()) {
            scrollTo(getScrollForPage(mCurrentPage), 0);
        }
    }

    public void snapToPage(int page) {
        snapToPage(page, SNAP_DURATION);
    }

    public void snapToPage(int page, int duration) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        // Out-of-range pages are clamped: page 7 with 5 children becomes 4.
        page = Math.max(0, Math.min(count - 1, page));
        mCurrentPage = page;
        int delta = getScrollForPage(page) - getScrollX();
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        // With no distance to cover or no width yet there is nothing to animate, so it jumps and
        // notifies now. computeScroll only notifies when a Scroller finishes.
        if (delta == 0 || getMeasuredWidth() == 0) {
            scrollTo(getScrollForPage(page), 0);
            notifyPageChanged();
            return;
        }
        // invalidate makes the next draw call computeScroll, which steps the animation.
        mScroller.startScroll(getScrollX(), 0, delta, 0, duration);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            // Keeps requesting frames while the Scroller runs; the frame where it finishes reports
            // the page.
            postInvalidateOnAnimation();
            if (mScroller.isFinished()) {
                notifyPageChanged();
            }
        }
    }

    private void notifyPageChanged() {
        if (mNotifiedPage == mCurrentPage) {
            return;
        }
        mNotifiedPage = mCurrentPage;
        // Iterates over a copy, so a listener may add or remove listeners during the callback.
        for (PageListener listener : new ArrayList<>(mPageListeners)) {
            listener.onPageChanged(mCurrentPage);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                // A touch down during a snap animation is intercepted at once, so the finger
                // catches the moving page.
                mDragging = !mScroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only drags when there is more than one page. It then asks the ancestors not to
                // take the gesture.
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop && getChildCount() > 1) {
                    mDragging = true;
                    mLastX = ev.getX();
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Created on the first event and recycled by releaseTracker on UP or CANCEL.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mDownX = mLastX = ev.getX();
                mDragging = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    // dx is positive when the finger moves left, which raises scrollX toward later
                    // positions.
                    float dx = mLastX - ev.getX();
                    mLastX = ev.getX();
                    int target = (int) (getScrollX() + dx);
                    scrollTo(Math.max(0, Math.min(maxScroll, target)), 0);
                }
                return true;
            case MotionEvent.ACTION_UP: {
                // Velocity is in pixels per second.
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocity = mVelocityTracker.getXVelocity();
                int width = Math.max(1, pageWidth());
                // Rounds to the nearest position. With width 1000, scrollX 1400 gives 1 and
                // scrollX 1600 gives 2.
                int position = Math.round(getScrollX() / (float) width);
                // At density 3 the threshold is 1500 px/s. Negative velocity (finger moving left)
                // rounds up and positive rounds down, so 1400 becomes 2 or 1.
                if (Math.abs(velocity) > MIN_FLING_VELOCITY * mDensity) {
                    // A fling goes on to the page in its direction.
                    position = velocity < 0 ? (int) Math.ceil(getScrollX() / (float) width)
                            : (int) Math.floor(getScrollX() / (float) width);
                }
                // Turns the screen position back into a page index in RTL. snapToPage clamps the
                // result.
                int page = isRtl() ? getChildCount() - 1 - position : position;
                snapToPage(page);
                releaseTracker();
                mDragging = false;
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag settles back on the page it started from.
                snapToPage(mCurrentPage);
                releaseTracker();
                mDragging = false;
                return true;
        }
        // Any other action, such as an extra pointer, is consumed as well.
        return true;
    }

    private void releaseTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
