/*
 * Hosts the sliding menu's content view behind a CustomViewAbove and lets the user drag it
 * sideways by scrolling this group. onInterceptTouchEvent follows each gesture from its down event
 * and records the pointer and start coordinates. It claims the stream once updateDragState detects
 * a horizontal move, or once a down lands inside an open menu (a pending drag). onTouchEvent then
 * maps finger travel through a path interpolator to a scroll position between getLeftEdge and
 * getRightEdge, reports the offset to the above view's menuOffsetListener, and on release asks the
 * above view which item to settle on. Touch state lives in shared fields that resetTouch clears
 * when a gesture ends or is refused.
 */
package com.jallevia.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.VelocityTrackerCompat;
import android.view.animation.PathInterpolator;

import androidx.core.view.ViewConfigurationCompat;

public class CustomViewBehind extends ViewGroup {
    /**
     * Layout mode read by the edge and range methods; only 0, 1 and 2 produce real edges, and any
     * other value gives edges of 0.
     */
    public int mode;
    /**
     * Only read while sliding is globally disabled: both touch handlers then return its negation,
     * so false makes this view consume every touch and true lets touches pass on.
     */
    public boolean touchDisabled;

    /**
     * Owns the menu state: it says whether touches and slides are allowed and whether the menu is
     * open, and it picks and animates the target item.
     */
    public CustomViewAbove aboveView;
    /**
     * Single child; its left position and width define the scroll edges, and it is measured and
     * laid out marginOffset pixels narrower than this view.
     */
    public View contentView;
    public int marginOffset;
    public float scrollFactor;
    /**
     * X of the active pointer at the last down, pointer change or detected drag start;
     * updateDragState measures horizontal travel from it.
     */
    public float lastX;
    public int marginValue = 0;
    public Drawable shadowDrawable;
    public int shadowWidth;

    /**
     * True once a horizontal drag is detected; while set, moves scroll this view and a release
     * settles on a target item.
     */
    public boolean dragging;
    /**
     * Set when the gesture passed the slop without qualifying as a drag; later events are declined
     * until reset.
     */
    public boolean unableToDrag;
    /**
     * X at the down event; on release the distance from it goes to determineTargetPage.
     */
    public float initialX;

    /**
     * Cubic curve that shapes finger travel into menu position during a drag.
     */
    public final PathInterpolator interpolator;

    /**
     * X of the first move handled while dragging, so scrolling starts from zero travel rather than
     * jumping by the slop already crossed.
     */
    public float startX;
    /**
     * Tracked pointer, or -1 for none; each lookup that fails to find it in an event resets it to
     * -1.
     */
    public int activePointerId = -1;
    public boolean firstMove = true;
    /**
     * Set when a down lands inside an open menu; it lets the stream be intercepted before any
     * drag, and a release without a drag then selects item 1.
     */
    public boolean pendingDrag = false;
    /**
     * Created lazily by either touch handler and recycled by resetTouch.
     */
    public VelocityTracker velocityTracker;

    /**
     * Paging touch slop in pixels, the horizontal travel a drag must exceed.
     */
    public final int touchSlop;
    /**
     * Upper bound, in pixels per second, for the release velocity.
     */
    public final int maximumFlingVelocity;

    /**
     * Decides from a move event whether the gesture becomes a drag, measuring travel for the
     * active pointer from lastX and lastY. If that pointer is missing from the event, the id is
     * cleared and nothing else changes. A drag starts when horizontal travel exceeds the slop,
     * beats vertical travel and the above view allows a slide that way; lastX and lastY then move
     * to the current point. Example with touchSlop 16: menu open, dx 10, dy 3 starts a drag if the
     * slide is allowed; menu closed, dx 20, dy 30 sets unableToDrag instead.
     */
    public final void updateDragState(MotionEvent event) {
        int pointerId = this.activePointerId;
        int pointerIndex = MotionEventCompat.findPointerIndex(event, pointerId);
        if (pointerIndex == -1) {
            this.activePointerId = -1;
        }
        if (pointerId == -1 || pointerIndex == -1) {
            return;
        }
        float x = MotionEventCompat.getX(event, pointerIndex);
        float dx = x - this.lastX;
        float absDx = Math.abs(dx);
        float y = MotionEventCompat.getY(event, pointerIndex);
        float absDy = Math.abs(y - this.lastY);
        int touchSlop = this.touchSlop;
        // An open menu starts dragging at half the usual slop
        int dragSlop = this.aboveView.isMenuOpen() ? touchSlop / 2 : touchSlop;
        if (absDx > dragSlop && absDx > absDy && this.aboveView.isSlideAllowed(dx)) {
            this.dragging = true;
            this.pendingDrag = false;
            this.lastX = x;
            this.lastY = y;
            return;
        }
        // Travel past the full slop that failed the drag test gives up the gesture; smaller travel
        // leaves the decision to a later move.
        if (absDx > touchSlop) {
            this.unableToDrag = true;
        }
    }

    public float lastY;

    /**
     * Clears the drag flags and pointer id and returns the velocity tracker to the pool, so the
     * next gesture starts with a fresh one.
     */
    public final void resetTouch() {
        this.pendingDrag = false;
        this.dragging = false;
        this.unableToDrag = false;
        this.activePointerId = -1;
        VelocityTracker velocityTracker = this.velocityTracker;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            this.velocityTracker = null;
        }
    }

    /**
     * Lowest scroll X a drag may reach. Example: content at left 0 and 800 wide gives 0 for modes
     * 0 to 2 while sliding is enabled, and -800 for modes 0 and 2 when it is not.
     */
    public final int getLeftEdge(View view) {
        if (this.mode == 0 || this.mode == 2) {
            return CustomViewAbove.slideEnabled ? view.getLeft() : view.getLeft() - getContentWidth();
        }
        if (this.mode == 1) {
            return view.getLeft();
        }
        return 0;
    }

    /**
     * Highest scroll X a drag may reach: one content width right of the content's left edge,
     * except mode 0 with sliding disabled, which uses the left edge itself; e.g. content at 0 and
     * 800 wide gives 800.
     */
    public final int getRightEdge(View view) {
        if (this.mode == 0) {
            return CustomViewAbove.slideEnabled ? view.getLeft() + getContentWidth() : view.getLeft();
        }
        if (this.mode == 1 || this.mode == 2) {
            return view.getLeft() + getContentWidth();
        }
        return 0;
    }

    public final int getContentWidth() {
        View view = this.contentView;
        if (view != null) {
            return view.getWidth();
        }
        return 0;
    }

    /**
     * Whether x, in scrolled coordinates, is on the menu side: at or right of the left edge for
     * mode 0 or mode 2 with side 0, at or left of the right edge for mode 1 or mode 2 with side 2,
     * otherwise false. Callers pass the above view's current item as side.
     */
    public final boolean isInMenuRange(int side, float x, View view) {
        if (this.mode == 0 || (this.mode == 2 && side == 0)) {
            return x >= ((float) view.getLeft());
        }
        if (this.mode == 1 || (this.mode == 2 && side == 2)) {
            return x <= ((float) view.getRight());
        }
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!CustomViewAbove.slideEnabled) {
            return !this.touchDisabled;
        }
        // Before a drag starts, touches the above view rejects are declined; once dragging, the
        // stream continues regardless.
        if (!this.dragging && !this.aboveView.isTouchAllowed(event)) {
            return false;
        }
        // Only gestures the interceptor claimed, by a drag or a pending drag, are handled here.
        if (!this.dragging && !this.pendingDrag) {
            return false;
        }
        int action = event.getAction();
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(event);
        // Masked action codes: 0 down, 1 up, 2 move, 3 cancel, 5 extra pointer down, 6 extra
        // pointer up.
        switch (action & 255) {
            case 0:
                this.activePointerId = MotionEventCompat.getPointerId(event, MotionEventCompat.getActionIndex(event));
                this.initialX = event.getX();
                this.lastX = this.initialX;
                this.firstMove = true;
                break;
            case 1:
                this.firstMove = true;
                if (this.dragging) {
                    VelocityTracker velocityTracker = this.velocityTracker;
                    velocityTracker.computeCurrentVelocity(1000, this.maximumFlingVelocity);
                    int xVelocity = (int) VelocityTrackerCompat.getXVelocity(velocityTracker, this.activePointerId);
                    // Scroll position as a fraction of the content width from the content's left
                    // edge; e.g. scroll 400 with content at 0 and 800 wide gives 0.5.
                    float scrollX = getScrollX() - this.contentView.getLeft();
                    float contentWidth = getContentWidth();
                    float scrollX2 = scrollX / contentWidth;
                    int pointerIndex = MotionEventCompat.findPointerIndex(event, this.activePointerId);
                    if (pointerIndex == -1) {
                        this.activePointerId = -1;
                    }
                    // With the pointer still present, the fraction, velocity and travel since the
                    // down choose the target; otherwise the above view settles back on its current
                    // item.
                    if (this.activePointerId != -1) {
                        int x = (int) (MotionEventCompat.getX(event, pointerIndex) - this.initialX);
                        int targetPage = this.aboveView.determineTargetPage(scrollX2, xVelocity, x);
                        CustomViewAbove customViewAbove = this.aboveView;
                        customViewAbove.setCurrentItemInternal(targetPage, true, true, xVelocity);
                    } else {
                        CustomViewAbove customViewAbove2 = this.aboveView;
                        customViewAbove2.setCurrentItemInternal(customViewAbove2.currentItem, true, true, xVelocity);
                    }
                    this.activePointerId = -1;
                    resetTouch();
                } else if (this.pendingDrag) {
                    View view = this.contentView;
                    if (isInMenuRange(this.aboveView.currentItem, event.getX() + getScrollX(), view)) {
                        this.aboveView.setCurrentItemInternal(1, true, false, 0);
                    }
                    resetTouch();
                }
                // Reports this view's width minus the scroll X clamped to the edges; e.g. width
                // 1000 and scroll 800 report 200.
                if (this.aboveView.menuOffsetListener != null) {
                    float scrollX3 = getScrollX();
                    float leftEdge = getLeftEdge(this.contentView);
                    float rightEdge = getRightEdge(this.contentView);
                    if (scrollX3 < leftEdge) {
                        scrollX3 = leftEdge;
                    } else if (scrollX3 > rightEdge) {
                        scrollX3 = rightEdge;
                    }
                    this.aboveView.menuOffsetListener.onMenuOffset(getWidth() - scrollX3);
                }
                break;

            case 2:
                // Still undecided: a move that rules out a drag declines the rest of the stream.
                if (!this.dragging) {
                    updateDragState(event);
                    if (this.unableToDrag) {
                        return false;
                    }
                }
                if (this.dragging) {
                    int pointerIndex = MotionEventCompat.findPointerIndex(event, this.activePointerId);
                    if (pointerIndex == -1) {
                        this.activePointerId = -1;
                    }
                    if (this.activePointerId == -1) {
                        return true;
                    }
                    MotionEventCompat.getX(event, pointerIndex);
                    float min;
                    float leftEdge;
                    float rightEdge;
                    float scrollX = getWidth();

                    if (this.firstMove) {
                        this.startX = event.getX();
                        this.firstMove = false;
                    }
                    float x = event.getX() - this.startX;
                    // Travel as a fraction of this view's width. With the menu open only leftward
                    // travel counts and the position moves from the left edge toward the right;
                    // with it closed only rightward travel counts and it moves from the right edge
                    // toward the left.
                    float f = x / scrollX;
                    if (this.aboveView.isMenuOpen()) {
                        min = this.interpolator.getInterpolation(-Math.min(0.0f, f));
                        leftEdge = getLeftEdge(this.contentView);
                        rightEdge = getRightEdge(this.contentView);
                    } else {
                        min = this.interpolator.getInterpolation(Math.max(0.0f, f));
                        leftEdge = getRightEdge(this.contentView);
                        rightEdge = getLeftEdge(this.contentView);
                    }
                    // Linear blend by interpolated progress p; e.g. edges 0 and 800 with p 0.25
                    // give 200 when open and 600 when closed.
                    x = ((leftEdge * (1.0f - min)) + (rightEdge * min));
                    leftEdge = getLeftEdge(this.contentView);
                    rightEdge = getRightEdge(this.contentView);
                    if (x < leftEdge) {
                        x = leftEdge;
                    } else if (x > rightEdge) {
                        x = rightEdge;
                    }
                    // Adds the fractional part dropped when x is cast to int for the scroll.
                    this.lastX += x - ((int) x);
                    super.scrollTo((int) x, getScrollY());
                    if (this.aboveView.menuOffsetListener != null) {
                        this.aboveView.menuOffsetListener.onMenuOffset(this.getWidth() - x);
                    }
                }
                break;
            // A cancel during a drag settles on item 0 with animation.
            case 3:
                this.firstMove = true;
                if (this.dragging) {
                    this.aboveView.setCurrentItemInternal(0, true, true, 0);
                    this.activePointerId = -1;
                    resetTouch();
                } else if (this.pendingDrag) {
                    resetTouch();
                }
                break;
            // The newly pressed pointer takes over tracking.
            case 5:
                int actionIndex = MotionEventCompat.getActionIndex(event);
                this.lastX = MotionEventCompat.getX(event, actionIndex);
                this.activePointerId = MotionEventCompat.getPointerId(event, actionIndex);
                break;
            case 6:
                actionIndex = MotionEventCompat.getActionIndex(event);
                // When the tracked pointer lifts, tracking moves to the other of the first two
                // pointers, and the velocity history is cleared so the two pointers' motion is not
                // mixed.
                if (MotionEventCompat.getPointerId(event, actionIndex) == this.activePointerId) {
                    this.lastX = MotionEventCompat.getX(event, actionIndex == 0 ? 1 : 0);
                    this.activePointerId = MotionEventCompat.getPointerId(event, actionIndex == 0 ? 1 : 0);
                    if (this.velocityTracker != null) {
                        this.velocityTracker.clear();
                    }
                }
                actionIndex = MotionEventCompat.findPointerIndex(event, this.activePointerId);
                if (actionIndex == -1) {
                    this.activePointerId = -1;
                }
                if (this.activePointerId != -1) {
                    this.lastX = MotionEventCompat.getX(event, actionIndex);
                    break;
                }
                return true;

            default:
                break;
        }
        return true;
    }

    /**
     * Fixes the drag curve and reads the paging touch slop and maximum fling velocity from this
     * context's platform configuration.
     */
    public CustomViewBehind(Context context, AttributeSet attrs) {
        super(context, attrs);
        new Paint();
        this.interpolator = new PathInterpolator(0.31f, 0.81f, 0.59f, 0.94f);
        TypedValue.applyDimension(1, 48.0f, getResources().getDisplayMetrics());
        new Scroller(context, this.interpolator);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        this.touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
        configuration.getScaledMinimumFlingVelocity();
        this.maximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // Any exception thrown while drawing the children is caught and discarded, so it does not
        // leave the draw pass.
        try {
            super.dispatchDraw(canvas);
        } catch (Exception ignored) {
        }
    }

    /**
     * Decides whether to take the touch stream from the children. Up and cancel always end
     * tracking and decline, as does any later event once a gesture is marked undraggable. The
     * stream is claimed while dragging, or after a down inside an open menu, so onTouchEvent
     * receives the release.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        event.getAction();
        if (!CustomViewAbove.slideEnabled) {
            return !this.touchDisabled;
        }
        int action = event.getAction() & 255;
        if (action == 3 || action == 1) {
            resetTouch();
            return false;
        }
        if (action != 0 && this.unableToDrag) {
            resetTouch();
            return false;
        }
        switch (action) {
            case 0:
                int pointerId = MotionEventCompat.getPointerId(event, MotionEventCompat.getActionIndex(event));
                this.activePointerId = pointerId;
                if (pointerId == -1) {
                    break;
                }
                this.lastX = MotionEventCompat.getX(event, MotionEventCompat.getActionIndex(event));
                this.initialX = MotionEventCompat.getX(event, MotionEventCompat.getActionIndex(event));
                this.lastY = MotionEventCompat.getY(event, MotionEventCompat.getActionIndex(event));
                boolean touchAllowed = this.aboveView.isTouchAllowed(event);
                if (touchAllowed) {
                    this.dragging = false;
                    this.unableToDrag = false;
                    if (this.aboveView.isMenuOpen()) {
                        View view = this.contentView;
                        // The above view's scroll offset shifts the touch X into the coordinates
                        // isInMenuRange compares against.
                        if (isInMenuRange(this.aboveView.currentItem, event.getX() + ((float) this.aboveView.scrollOffset), view)) {
                            this.pendingDrag = true;
                            break;
                        }
                    }
                } else {
                    // A down the above view rejects makes the whole gesture undraggable.
                    this.unableToDrag = true;
                    break;
                }
                break;
            case 2:
                updateDragState(event);
                break;
        }

        // Samples are collected from the down onward, so a drag detected later already has
        // velocity history.
        if (!this.dragging) {
            if (this.velocityTracker == null) {
                this.velocityTracker = VelocityTracker.obtain();
            }
            this.velocityTracker.addMovement(event);
        }
        if (this.pendingDrag) {
            this.aboveView.isMenuOpen();
        }
        return this.dragging || (this.pendingDrag && this.aboveView.isMenuOpen());
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // Example: a view 1080 wide with marginOffset 200 lays the content out 880 wide at the
        // origin.
        this.contentView.layout(0, 0, r - l - this.marginOffset, b - t);
    }

    /**
     * Takes the full size the parent offers and measures the content at full height and
     * marginOffset narrower.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = getDefaultSize(0, widthMeasureSpec);
        int heightSize = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);
        this.contentView.measure(getChildMeasureSpec(widthMeasureSpec, 0, widthSize - this.marginOffset), getChildMeasureSpec(heightMeasureSpec, 0, heightSize));
    }

    @Override
    public final void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }
}
