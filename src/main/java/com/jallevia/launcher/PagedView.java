/*
 * Lays out each child as one page, centred in the padded viewport, with each page a full padded
 * width plus mPageSpacing to the right of the previous one; the horizontal scroll position decides
 * which page is on screen. onInterceptTouchEvent and onTouchEvent move the scroll with the finger
 * once it passes the paging touch slop. On release they choose a page from distance and velocity
 * and hand it to snapToPage, which sets mNextPage and starts the Scroller. computeScroll advances
 * that animation each frame and, once it finishes, commits mNextPage to mCurrentPage and updates
 * the page indicator. Subclasses hook in through syncPages, syncPageItems, onPageBeginMoving,
 * onPageEndMoving and onUnhandledTap.
 */
package com.jallevia.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.model.x.launcher.R;

/**
 * A horizontally paged container: every child is one page, laid out side by side and shown one at
 * a time. Swipes and flings move between pages; a page indicator follows the current page.
 */
public abstract class PagedView extends ViewGroup implements ViewGroup.OnHierarchyChangeListener {
    /**
     * While mNextPage holds this value no snap is pending, and getNextPage falls back to
     * mCurrentPage.
     */
    protected static final int INVALID_PAGE = -1;
    /**
     * Snap durations are in milliseconds and are passed to Scroller.startScroll.
     */
    protected static final int PAGE_SNAP_ANIMATION_DURATION = 550;
    protected static final int SLOW_PAGE_SNAP_ANIMATION_DURATION = 950;
    /**
     * Velocities are in pixels per second, because onTouchEvent computes them with
     * computeCurrentVelocity(1000, ...).
     */
    private static final int MIN_SNAP_VELOCITY = 1500;
    private static final int MIN_FLING_VELOCITY = 250;
    private static final int REMOVE_PAGE_ANIMATION_DURATION = 300;

    /**
     * ACTION_UP reads these states: SCROLLING picks a page from the gesture, PREV_PAGE and
     * NEXT_PAGE snap one page over, and REST offers the release to onUnhandledTap.
     */
    public static final int TOUCH_STATE_REST = 0;
    public static final int TOUCH_STATE_SCROLLING = 1;
    public static final int TOUCH_STATE_PREV_PAGE = 2;
    public static final int TOUCH_STATE_NEXT_PAGE = 3;
    public static final int TOUCH_STATE_REORDERING = 4;

    /**
     * The committed page. In this class it changes when a snap finishes in computeScroll, and
     * through setCurrentPage, invalidatePageData or child removal; each of these clamps it to the
     * pages that exist.
     */
    public int mCurrentPage;
    protected int mNextPage = INVALID_PAGE;
    public int mTouchState = TOUCH_STATE_REST;
    public int mPageSpacing;
    public final int[] mTempVisiblePagesRange = new int[2];
    /**
     * Found lazily in setPageIndicator by the id page_indicator in the parent view, unless it was
     * already set.
     */
    public PageIndicator mPageIndicator;

    /**
     * Drives both animated snaps and the final scroll of immediate jumps; its final X is kept in
     * step with scrollTo by updateCurrentPageScroll and snapToPage.
     */
    protected Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    protected int mTouchSlop;
    private int mMaximumVelocity;
    /**
     * The down point is kept for the whole gesture, while mLastMotionX moves with the drag;
     * mTotalMotionX adds up the absolute horizontal travel to tell a real fling from jitter.
     */
    protected float mDownMotionX;
    protected float mDownMotionY;
    protected float mLastMotionX;
    private float mTotalMotionX;
    /**
     * Set in onLayout to the scroll of the last page; drags are clamped to 0..mMaxScrollX only
     * when mAllowOverScroll is false.
     */
    protected int mMaxScrollX;
    /**
     * While true, the next onLayout jumps straight to mCurrentPage instead of keeping the current
     * scroll.
     */
    protected boolean mFirstLayout = true;
    protected boolean mIsPageMoving;
    protected boolean mAllowLongPress = true;
    protected boolean mAllowOverScroll = true;
    /**
     * Reset to false on each down in onInterceptTouchEvent; while it is true, a release that did
     * not scroll skips onUnhandledTap.
     */
    private boolean mCancelTap;
    private boolean mContentIsReady;

    public PagedView(Context context) {
        this(context, null);
    }

    public PagedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // An interpolator factor of 2.5 makes each snap start fast and ease strongly into the
        // page.
        mScroller = new Scroller(context, new DecelerateInterpolator(2.5f));
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledPagingTouchSlop();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        setHapticFeedbackEnabled(false);
        // Routes child adds and removals to this class, so the indicator's markers follow the page
        // count; setting another hierarchy listener would replace this one.
        setOnHierarchyChangeListener(this);
    }

    // ----- pages -----------------------------------------------------------------------------

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public int getNextPage() {
        // Returns the snap target while one is pending, so callers see where the view is going
        // rather than where it is.
        return (mNextPage != INVALID_PAGE) ? mNextPage : mCurrentPage;
    }

    public int getPageCount() {
        return getChildCount();
    }

    public View getPageAt(int index) {
        return getChildAt(index);
    }

    public int indexToPage(int index) {
        return index;
    }

    public void setCurrentPage(int currentPage) {
        // Stops a running snap first, so the jump below is not animated away afterwards.
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        if (getChildCount() == 0) {
            return;
        }
        // Clamped to the pages that exist: with 5 pages, 9 becomes 4 and -2 becomes 0.
        mCurrentPage = Math.max(0, Math.min(currentPage, getPageCount() - 1));
        updateCurrentPageScroll();
        notifyPageSwitchListener();
        invalidate();
    }

    /**
     * Jumps without animation. Setting the Scroller's final X and force-finishing it means
     * computeScroll finds nothing running and does not move the view back.
     */
    protected void updateCurrentPageScroll() {
        int newX = 0;
        // An out-of-range current page scrolls to 0.
        if (0 <= mCurrentPage && mCurrentPage < getPageCount()) {
            newX = getScrollForPage(mCurrentPage);
        }
        scrollTo(newX, 0);
        mScroller.setFinalX(newX);
        mScroller.forceFinished(true);
    }

    public int getViewportOffsetX() {
        return 0;
    }

    public int getViewportWidth() {
        return getMeasuredWidth();
    }

    /**
     * Out-of-range indexes give 0 rather than throwing.
     */
    public int getChildOffset(int index) {
        if (index < 0 || index > getChildCount() - 1) {
            return 0;
        }
        return getPageAt(index).getLeft() - getViewportOffsetX();
    }

    public int getScrollForPage(int index) {
        if (index < 0 || index > getChildCount() - 1) {
            return 0;
        }
        View page = getPageAt(index);
        // Matches onLayout's centring, so the page ends up centred in the padded viewport. Width
        // 1080, padding 40 on each side, page 900 wide: page 1 sits at left 40 + 50 + 1000 = 1090,
        // and its scroll is 1090 - 40 - 50 = 1000.
        return page.getLeft() - getPaddingLeft() - (getViewportWidth() - getPaddingLeft() - getPaddingRight() - page.getMeasuredWidth()) / 2;
    }

    public boolean isRtl() {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    public boolean isPageMoving() {
        return mIsPageMoving;
    }

    /**
     * Returns -1 with no children; with equal distances the strict comparison keeps the lower
     * index.
     */
    public int getPageNearestToCenterOfScreen() {
        int screenCenter = getScrollX() + getViewportWidth() / 2;
        int minDistance = Integer.MAX_VALUE;
        int minIndex = -1;
        for (int i = 0; i < getChildCount(); i++) {
            View page = getPageAt(i);
            int childCenter = page.getLeft() + page.getMeasuredWidth() / 2;
            int distance = Math.abs(childCenter - screenCenter);
            if (distance < minDistance) {
                minDistance = distance;
                minIndex = i;
            }
        }
        return minIndex;
    }

    /**
     * Fills range with the first and last pages that overlap the viewport at the current scroll.
     */
    public void getVisiblePages(int[] range) {
        int count = getChildCount();
        range[0] = -1;
        range[1] = -1;
        int left = getScrollX();
        int right = left + getViewportWidth();
        for (int i = 0; i < count; i++) {
            View page = getPageAt(i);
            if (page.getRight() > left && page.getLeft() < right) {
                if (range[0] < 0) {
                    range[0] = i;
                }
                range[1] = i;
            }
        }
        // When no page overlaps, both ends become the clamped current page, which is 0 even when
        // there are no pages.
        if (range[0] < 0) {
            range[0] = range[1] = Math.max(0, Math.min(mCurrentPage, count - 1));
        }
    }

    public void getOverviewModePages(int[] range) {
        range[0] = 0;
        range[1] = Math.max(0, getChildCount() - 1);
    }

    /** Rebuilds the pages of views that create their pages from data. */
    public void syncPages() {
    }

    public void syncPageItems(int page, boolean immediate) {
    }

    public void invalidatePageData() {
        invalidatePageData(-1);
    }

    /**
     * The order matters: syncPages rebuilds the children, and measuring at the current size lets
     * syncPageItems see measured pages. The index is clamped before syncing, and mFirstLayout
     * makes the next layout jump to mCurrentPage. A currentPage of -1 keeps the current page.
     */
    protected void invalidatePageData(int currentPage) {
        syncPages();
        measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        if (currentPage > -1) {
            mCurrentPage = currentPage;
        }
        mCurrentPage = Math.max(0, Math.min(mCurrentPage, getPageCount() - 1));
        for (int i = 0; i < getPageCount(); i++) {
            syncPageItems(i, true);
        }
        mFirstLayout = true;
        requestLayout();
        setPageIndicator();
    }

    // ----- page indicator --------------------------------------------------------------------

    public void setPageIndicator() {
        // The lookup runs only until an indicator is found; after that every call just rebuilds
        // its markers.
        if (mPageIndicator == null) {
            ViewParent parent = getParent();
            if (parent instanceof View) {
                View v = ((View) parent).findViewById(R.id.page_indicator);
                if (v instanceof PageIndicator) {
                    mPageIndicator = (PageIndicator) v;
                }
            }
        }
        if (mPageIndicator != null) {
            mPageIndicator.setup(this);
        }
    }

    public PageIndicator getPageIndicator() {
        return mPageIndicator;
    }

    /**
     * Passes getNextPage, so the indicator switches to the target page as soon as a snap starts,
     * not when it ends.
     */
    protected void notifyPageSwitchListener() {
        if (mPageIndicator != null) {
            mPageIndicator.setActiveMarker(getNextPage(), -1);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The parent exists once the view is attached, so the indicator lookup can succeed here
        // when it could not earlier.
        setPageIndicator();
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        onChildViewAdded(child);
    }

    /**
     * Each added page rebuilds the indicator's markers to match the new page count.
     */
    public void onChildViewAdded(View child) {
        if (mPageIndicator != null) {
            mPageIndicator.setup(this);
        }
        invalidate();
    }

    public void setPageSpacing(int pageSpacing) {
        mPageSpacing = pageSpacing;
        requestLayout();
    }

    /** Marks the page data as loaded; pages are then built by {@link #invalidatePageData}. */
    public void setDataIsReady() {
        // Only sets a flag that isDataReady reports; nothing in this class reads it.
        mContentIsReady = true;
    }

    public boolean isDataReady() {
        return mContentIsReady;
    }

    public void invalidatePageData(int currentPage, boolean immediateAndOnly) {
        invalidatePageData(currentPage);
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        // Clamps mCurrentPage so it stays inside the pages that remain, then rebuilds the markers.
        mCurrentPage = Math.max(0, Math.min(mCurrentPage, getChildCount() - 1));
        if (mPageIndicator != null) {
            mPageIndicator.setup(this);
        }
        invalidate();
    }

    /** Called after a page was removed with the page removal animation. */
    public void onRemoveView(View v, boolean deletePermanently) {
    }

    /**
     * Returns the same 300 ms whatever view is passed in.
     */
    public static int getPageAnimationDuration(PagedView pagedView) {
        return REMOVE_PAGE_ANIMATION_DURATION;
    }

    /**
     * Clearing mFirstLayout keeps the requested layout from jumping to mCurrentPage; it re-pins to
     * getNextPage only if no snap is running.
     */
    public static void afterRemovePageAnimationStart(PagedView pagedView) {
        pagedView.mFirstLayout = false;
        pagedView.requestLayout();
    }

    // ----- measure and layout ----------------------------------------------------------------

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Every page is offered the full padded size: WRAP_CONTENT measures with AT_MOST, and any
        // other width or height, including a fixed pixel size, measures with EXACTLY at that
        // padded size. Negative sizes are clamped to 0.
        int childWidth = widthSize - getPaddingLeft() - getPaddingRight();
        int childHeight = heightSize - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getPageAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            int childWidthMode = lp.width == LayoutParams.WRAP_CONTENT ? MeasureSpec.AT_MOST : MeasureSpec.EXACTLY;
            int childHeightMode = lp.height == LayoutParams.WRAP_CONTENT ? MeasureSpec.AT_MOST : MeasureSpec.EXACTLY;
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, childWidth), childWidthMode),
                    MeasureSpec.makeMeasureSpec(Math.max(0, childHeight), childHeightMode));
        }
        // The spec sizes are taken as they are, whatever the measure mode.
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childCount = getChildCount();
        if (childCount == 0) {
            return;
        }
        // Pages step by the padded viewport width plus the spacing. For width 1080, padding 40 on
        // each side, spacing 20 and 1000-wide pages, the pages' left edges are 40, 1060 and 2080.
        int viewportWidth = right - left;
        int childLeft = getPaddingLeft();
        for (int i = 0; i < childCount; i++) {
            View child = getPageAt(i);
            int childWidth = child.getMeasuredWidth();
            int offset = (viewportWidth - getPaddingLeft() - getPaddingRight() - childWidth) / 2;
            int childTop = getPaddingTop();
            child.layout(childLeft + offset, childTop, childLeft + offset + childWidth, childTop + child.getMeasuredHeight());
            childLeft += viewportWidth - getPaddingLeft() - getPaddingRight() + mPageSpacing;
        }
        mMaxScrollX = getScrollForPage(childCount - 1);
        // The first layout jumps to mCurrentPage. After that, while no snap runs, the scroll is
        // re-pinned to getNextPage so a size change keeps the page aligned; a running snap is left
        // alone.
        if (mFirstLayout && mCurrentPage >= 0 && mCurrentPage < childCount) {
            updateCurrentPageScroll();
            mFirstLayout = false;
        } else if (mScroller.isFinished()) {
            scrollTo(getScrollForPage(getNextPage()), 0);
        }
    }

    // ----- scrolling -------------------------------------------------------------------------

    @Override
    public void computeScroll() {
        // While the Scroller runs, the view follows it and asks for another frame. Once it stops
        // with a snap pending, the target is clamped, committed to mCurrentPage and reported.
        if (mScroller.computeScrollOffset()) {
            if (getScrollX() != mScroller.getCurrX() || getScrollY() != mScroller.getCurrY()) {
                scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            }
            invalidate();
        } else if (mNextPage != INVALID_PAGE) {
            mCurrentPage = Math.max(0, Math.min(mNextPage, getPageCount() - 1));
            mNextPage = INVALID_PAGE;
            notifyPageSwitchListener();
            // End-of-move hooks fire only when no finger is down, so a drag that began during a
            // snap keeps the page in its moving state.
            if (mTouchState == TOUCH_STATE_REST) {
                pageEndMoving();
            }
        }
    }

    /**
     * The flag makes each begin or end hook run once per movement, however often these methods are
     * called.
     */
    protected void pageBeginMoving() {
        if (!mIsPageMoving) {
            mIsPageMoving = true;
            onPageBeginMoving();
        }
    }

    protected void pageEndMoving() {
        if (mIsPageMoving) {
            mIsPageMoving = false;
            onPageEndMoving();
        }
    }

    protected void onPageBeginMoving() {
    }

    protected void onPageEndMoving() {
    }

    public void snapToPageImmediately(int whichPage) {
        snapToPage(whichPage, 0, true);
    }

    public void snapToPage(int whichPage) {
        snapToPage(whichPage, PAGE_SNAP_ANIMATION_DURATION);
    }

    public void snapToPage(int whichPage, int duration) {
        snapToPage(whichPage, duration, false);
    }

    public void snapToPage(int whichPage, int duration, boolean immediate) {
        // The target is clamped; with no pages it becomes 0, and getScrollForPage then gives 0.
        whichPage = Math.max(0, Math.min(whichPage, getPageCount() - 1));
        int newX = getScrollForPage(whichPage);
        int delta = newX - getScrollX();
        mNextPage = whichPage;
        View focused = getFocusedChild();
        // Focus is dropped when it sits in the page being left, so the old page does not keep
        // focus while off screen.
        if (focused != null && whichPage != mCurrentPage && focused == getPageAt(mCurrentPage)) {
            focused.clearFocus();
        }
        pageBeginMoving();
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        // An immediate jump scrolls at once and then calls computeScroll, which finds the Scroller
        // finished and commits mNextPage in this same call.
        if (immediate || duration == 0) {
            scrollTo(newX, 0);
            mScroller.setFinalX(newX);
            mScroller.forceFinished(true);
            computeScroll();
        } else {
            // Animates from wherever the view is now, which may be between pages after a drag.
            mScroller.startScroll(getScrollX(), 0, delta, 0, duration);
        }
        notifyPageSwitchListener();
        invalidate();
    }

    public void moveToScreen(int page) {
        snapToPage(page);
    }

    /**
     * The step is taken from getNextPage, so repeated presses during a snap move on from the
     * pending target; snapToPage clamps at both ends.
     */
    public void scrollLeft() {
        snapToPage(getNextPage() - 1);
    }

    public void scrollRight() {
        snapToPage(getNextPage() + 1);
    }

    protected void snapToDestination() {
        snapToPage(getPageNearestToCenterOfScreen(), PAGE_SNAP_ANIMATION_DURATION);
    }

    // ----- touch -----------------------------------------------------------------------------

    private void acquireVelocityTrackerAndAddMovement(MotionEvent ev) {
        // The tracker is created on the first event of a gesture and recycled in resetTouchState.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
    }

    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    protected boolean isScrollingAllowed() {
        return getChildCount() > 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The movement is recorded before the early return, so the tracker also collects events
        // while scrolling is not allowed.
        acquireVelocityTrackerAndAddMovement(ev);
        if (!isScrollingAllowed()) {
            return false;
        }
        int action = ev.getActionMasked();
        // Once scrolling has started, every move is taken without further checks.
        if (action == MotionEvent.ACTION_MOVE && mTouchState == TOUCH_STATE_SCROLLING) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDownMotionX = mLastMotionX = ev.getX();
                mDownMotionY = ev.getY();
                mTotalMotionX = 0;
                mAllowLongPress = true;
                mCancelTap = false;
                // A touch that lands during a snap: if the snap is within a third of the slop of
                // its end (8px for a 24px slop), it is finished at once and the touch reaches the
                // page; otherwise the touch is intercepted and the finger catches the moving page.
                boolean finishedScrolling = mScroller.isFinished()
                        || Math.abs(mScroller.getFinalX() - mScroller.getCurrX()) < mTouchSlop / 3;
                if (finishedScrolling) {
                    mTouchState = TOUCH_STATE_REST;
                    if (!mScroller.isFinished()) {
                        mScroller.abortAnimation();
                        computeScroll();
                    }
                } else {
                    mTouchState = TOUCH_STATE_SCROLLING;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                determineScrollingStart(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                resetTouchState();
                break;
            default:
                break;
        }
        // Any state other than rest takes the gesture away from the child views.
        return mTouchState != TOUCH_STATE_REST;
    }

    protected void determineScrollingStart(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        // mLastMotionX moves only when scrolling starts, so before that both differences are
        // measured from the down point. A drag starts only past the slop and more sideways than up
        // or down: with a 16px slop, x 20 / y 10 starts one, x 20 / y 25 does not.
        int xDiff = (int) Math.abs(x - mLastMotionX);
        int yDiff = (int) Math.abs(y - mDownMotionY);
        if (xDiff > mTouchSlop && xDiff > yDiff) {
            mTouchState = TOUCH_STATE_SCROLLING;
            mTotalMotionX += Math.abs(mLastMotionX - x);
            mLastMotionX = x;
            pageBeginMoving();
            // Keeps a press held on the current page from turning into a long press while it
            // swipes.
            cancelCurrentPageLongPress();
        }
    }

    protected void cancelCurrentPageLongPress() {
        if (mAllowLongPress) {
            mAllowLongPress = false;
            View page = getPageAt(mCurrentPage);
            if (page != null) {
                page.cancelLongPress();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no pages the event gets the default View handling instead of paging.
        if (getChildCount() <= 0) {
            return super.onTouchEvent(ev);
        }
        acquireVelocityTrackerAndAddMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mDownMotionX = mLastMotionX = ev.getX();
                mDownMotionY = ev.getY();
                mTotalMotionX = 0;
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    pageBeginMoving();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    float x = ev.getX();
                    float deltaX = mLastMotionX - x;
                    mTotalMotionX += Math.abs(deltaX);
                    mLastMotionX = x;
                    // Moving the finger left gives a positive delta, which scrolls toward higher
                    // pages.
                    int newX = (int) (getScrollX() + deltaX);
                    if (!mAllowOverScroll) {
                        newX = Math.max(0, Math.min(newX, mMaxScrollX));
                    }
                    scrollTo(newX, getScrollY());
                } else {
                    determineScrollingStart(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    VelocityTracker velocityTracker = mVelocityTracker;
                    velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    int velocityX = (int) velocityTracker.getXVelocity();
                    // A significant move is more than 40% of the viewport (432px at 1080). A fling
                    // needs travel past the slop and more than 250 px/s, and its direction beats
                    // the drag distance: dragging 500px left and then flicking right at 800 px/s
                    // goes to the previous page.
                    int deltaX = (int) (ev.getX() - mDownMotionX);
                    int pageWidth = getViewportWidth();
                    boolean isSignificantMove = Math.abs(deltaX) > pageWidth * 0.4f;
                    boolean isFling = mTotalMotionX > mTouchSlop && Math.abs(velocityX) > MIN_FLING_VELOCITY;
                    int finalPage;
                    if ((isSignificantMove && deltaX > 0 && !isFling) || (isFling && velocityX > 0)) {
                        finalPage = mCurrentPage - 1;
                    } else if ((isSignificantMove && deltaX < 0 && !isFling) || (isFling && velocityX < 0)) {
                        finalPage = mCurrentPage + 1;
                    } else {
                        finalPage = getPageNearestToCenterOfScreen();
                    }
                    // When none of these holds, the page nearest the centre is chosen either way,
                    // and snapToDestination snaps to it. finalPage may be -1 or the page count
                    // here; snapToPage clamps it.
                    if (Math.abs(velocityX) > MIN_SNAP_VELOCITY || isSignificantMove || isFling) {
                        snapToPage(finalPage);
                    } else {
                        snapToDestination();
                    }
                } else if (mTouchState == TOUCH_STATE_PREV_PAGE) {
                    // One page over, clamped to the first or last page.
                    snapToPage(Math.max(0, mCurrentPage - 1));
                } else if (mTouchState == TOUCH_STATE_NEXT_PAGE) {
                    snapToPage(Math.min(getChildCount() - 1, mCurrentPage + 1));
                } else if (!mCancelTap) {
                    // A release that never started a scroll is offered to the subclass as a tap.
                    onUnhandledTap(ev);
                }
                // Reset comes after the velocity has been read, because it recycles the tracker.
                resetTouchState();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag still snaps to the nearest page, so the view is not left
                // between two pages.
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    snapToDestination();
                }
                resetTouchState();
                break;
            default:
                break;
        }
        return true;
    }

    protected void resetTouchState() {
        releaseVelocityTracker();
        mTouchState = TOUCH_STATE_REST;
    }

    protected void onUnhandledTap(MotionEvent ev) {
    }

    /** A runnable posted while a purchase runs; see {@link PrimeBillingRunnable}. */
    public static final class DelayedAction implements Runnable {
        /**
         * run ignores kind and works out what to do from target's type at run time; any target
         * other than an Activity makes it do nothing.
         */
        final Object target;
        final int kind;

        public DelayedAction(Object target, int kind) {
            this.target = target;
            this.kind = kind;
        }

        @Override
        public void run() {
            // The purchase did not report back in time: the loading indicator is taken down.
            if (target instanceof android.app.Activity) {
                PrimeFeaturesPrefActivity.hideLoading((android.app.Activity) target);
            }
        }
    }
}
