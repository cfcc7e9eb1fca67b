/*
 * Serves as the launcher's root frame, routing touches, hosting widget resize frames and running
 * drop animations. On each touch down, handleTouchDown first offers the touch to a resize frame's
 * handle, then closes an open folder when the tap is outside it; any other intercepted event
 * commits and removes the resize frames and goes to the drag controller. The coordinate helpers
 * map points and rects between descendants and this layer, and animateView uses them for its from
 * and to rects. Only one drop animation runs at a time, held in mDropAnim, and
 * DropAnimationEndListener finishes it by removing, fading or keeping the drag view.
 */
package com.jallevia.launcher;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * The launcher's root view. It routes touches to the {@link DragController} while a drag runs,
 * closes an open folder on an outside tap, and hosts drag views, widget resize frames and drop
 * animations.
 */
public class DragLayer extends FrameLayout {
    /**
     * End styles read by DropAnimationEndListener: 1 hands the view to fadeOutDragView, 2 leaves
     * it in place, and any other value removes it at once.
     */
    public static final int ANIMATION_END_DISAPPEAR = 0;
    public static final int ANIMATION_END_FADE_OUT = 1;
    public static final int ANIMATION_END_REMAIN_VISIBLE = 2;

    private DragController mDragController;
    private Launcher mLauncher;
    /**
     * Scratch array reused by getDescendantRectRelativeToSelf on every call, so its contents only
     * hold during that call.
     */
    private final int[] mTmpXY = new int[2];
    /**
     * Scratch rect reused by isEventOverFolder on every call.
     */
    private final Rect mHitRect = new Rect();
    private final ArrayList<AppWidgetResizeFrame> mResizeFrames = new ArrayList<AppWidgetResizeFrame>();
    /**
     * The frame being resized by the current gesture. It is set in handleTouchDown and cleared on
     * up or cancel, and while it is non-null onTouchEvent sends every move to it.
     */
    private AppWidgetResizeFrame mCurrentResizeFrame;
    /**
     * Cancelled by the next animateView call, so at most one drop animation is live.
     */
    private ValueAnimator mDropAnim;
    private View mDropView;
    private View mFadeView;
    /**
     * Touch-down x where the current resize began; resize deltas are measured from here and from
     * mYDown.
     */
    private int mXDown;
    /**
     * Radius of the circle drawn in dispatchDraw; 0 or less draws nothing.
     */
    private int mCircleRadius;
    /**
     * Position of the last ACTION_DOWN, recorded in dispatchTouchEvent before children see it.
     */
    private float mTouchX;
    private float mTouchY;
    private final android.graphics.Paint mCirclePaint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
    private int mYDown;

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A second finger goes to the same target as the first, so one drag or resize owns the
        // whole gesture.
        setMotionEventSplittingEnabled(false);
        // getChildDrawingOrder returns the index itself, so children still draw in index order.
        setChildrenDrawingOrderEnabled(true);
        mCirclePaint.setColor(0xffffffff);
    }

    /**
     * Until this runs, key and touch events skip the drag controller and folders are not closed,
     * since both references are null-checked.
     */
    public void setup(Launcher launcher, DragController controller) {
        mLauncher = launcher;
        mDragController = controller;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The drag controller gets first refusal; normal key dispatch runs only if it does not
        // consume the event.
        return (mDragController != null && mDragController.dispatchKeyEvent(event)) || super.dispatchKeyEvent(event);
    }

    /**
     * The folder's bounds are mapped into this layer with its accumulated scale, and the touch
     * point is truncated to int before the test.
     */
    private boolean isEventOverFolder(Folder folder, MotionEvent ev) {
        getDescendantRectRelativeToSelf(folder, mHitRect);
        return mHitRect.contains((int) ev.getX(), (int) ev.getY());
    }

    /**
     * Hit-tests frames in layer coordinates, then asks the frame in its own coordinates: a frame
     * at left 100 touched at x 130 is asked about x 30. Returning true claims the gesture. The
     * folder is closed only when intercept is true, so a down reaching onTouchEvent afterwards
     * does not close it a second time.
     */
    private boolean handleTouchDown(MotionEvent ev, boolean intercept) {
        Rect hitRect = new Rect();
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        for (AppWidgetResizeFrame child : mResizeFrames) {
            child.getHitRect(hitRect);
            if (hitRect.contains(x, y)) {
                if (child.beginResizeIfPointInRegion(x - child.getLeft(), y - child.getTop())) {
                    mCurrentResizeFrame = child;
                    mXDown = x;
                    mYDown = y;
                    // Keeps ancestors from stealing the following moves while the handle is
                    // dragged.
                    requestDisallowInterceptTouchEvent(true);
                    return true;
                }
            }
        }
        if (mLauncher != null && mLauncher.mWorkspace != null) {
            Folder currentFolder = mLauncher.mWorkspace.getOpenFolder();
            if (currentFolder != null && intercept && !isEventOverFolder(currentFolder, ev)) {
                mLauncher.closeFolder();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Claiming the down here keeps every later event of the gesture out of the children and
        // sends it to onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (handleTouchDown(ev, true)) {
                return true;
            }
        }
        // Any intercepted event that did not start a resize commits and removes the frames, so a
        // touch off the handles ends resizing. It does not run mid-resize, because the claimed
        // gesture skips this method.
        clearAllResizeFrames();
        return mDragController != null && mDragController.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A down that reaches this method re-runs the handle test, but with folder closing off.
        boolean handled = false;
        int action = ev.getAction();
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        if (action == MotionEvent.ACTION_DOWN) {
            if (handleTouchDown(ev, false)) {
                return true;
            }
        }
        if (mCurrentResizeFrame != null) {
            handled = true;
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    // Moves send the total delta from the down point: down at (200, 300) and a
                    // move to (260, 290) gives (60, -10).
                    mCurrentResizeFrame.visualizeResizeForDelta(x - mXDown, y - mYDown);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Up and cancel apply the final delta before onTouchUp, so the last position
                    // is not lost, then release the frame.
                    mCurrentResizeFrame.visualizeResizeForDelta(x - mXDown, y - mYDown);
                    mCurrentResizeFrame.onTouchUp();
                    mCurrentResizeFrame = null;
                    break;
                default:
                    break;
            }
        }
        if (handled) {
            return true;
        }
        // Without an active resize, the event goes to the drag controller.
        return mDragController != null && mDragController.onTouchEvent(ev);
    }

    // ----- coordinates ----------------------------------------------------------------------

    /** The position of descendant's top left corner in this layer, adjusted for scales. */
    public float getDescendantCoordRelativeToSelf(View descendant, int[] coord) {
        // Walks from the descendant up to this layer. Each step maps the point through the view's
        // matrix and adds its left and top; ancestors also subtract their scroll. Only scaleX is
        // multiplied into the returned scale, which is the product over the descendant and each
        // ancestor below this layer, for example 1.0 inside a page at 0.8 gives 0.8. If the view
        // is not under this layer, the walk runs to the topmost View.
        float scale = 1.0f;
        float[] pt = {coord[0], coord[1]};
        descendant.getMatrix().mapPoints(pt);
        scale *= descendant.getScaleX();
        pt[0] += descendant.getLeft();
        pt[1] += descendant.getTop();
        ViewParent viewParent = descendant.getParent();
        while (viewParent instanceof View && viewParent != this) {
            final View view = (View) viewParent;
            view.getMatrix().mapPoints(pt);
            scale *= view.getScaleX();
            pt[0] += view.getLeft() - view.getScrollX();
            pt[1] += view.getTop() - view.getScrollY();
            viewParent = view.getParent();
        }
        coord[0] = Math.round(pt[0]);
        coord[1] = Math.round(pt[1]);
        return scale;
    }

    /**
     * Maps the child's own top-left corner, so both entries are reset to 0 first.
     */
    public float getLocationInDragLayer(View child, int[] loc) {
        loc[0] = 0;
        loc[1] = 0;
        return getDescendantCoordRelativeToSelf(child, loc);
    }

    /**
     * Width and height are the measured size times the accumulated scale, truncated: 100 px at
     * scale 0.8 gives 80.
     */
    public float getDescendantRectRelativeToSelf(View descendant, Rect r) {
        mTmpXY[0] = 0;
        mTmpXY[1] = 0;
        float scale = getDescendantCoordRelativeToSelf(descendant, mTmpXY);
        r.set(mTmpXY[0], mTmpXY[1], (int) (mTmpXY[0] + scale * descendant.getMeasuredWidth()),
                (int) (mTmpXY[1] + scale * descendant.getMeasuredHeight()));
        return scale;
    }

    /**
     * Takes the difference of the two window locations; the rect's size is the view's measured
     * size and does not apply its scale.
     */
    public void getViewRectRelativeToSelf(View v, Rect r) {
        int[] loc = new int[2];
        getLocationInWindow(loc);
        int x = loc[0];
        int y = loc[1];
        v.getLocationInWindow(loc);
        int vX = loc[0];
        int vY = loc[1];
        int left = vX - x;
        int top = vY - y;
        r.set(left, top, left + v.getMeasuredWidth(), top + v.getMeasuredHeight());
    }

    /** Maps (coord) from this layer's coordinates into the descendant's. */
    public void mapCoordInSelfToDescendent(View descendant, int[] coord) {
        ArrayList<View> ancestors = new ArrayList<View>();
        View v = descendant;
        while (v != null && v != this) {
            // Inserting at index 0 orders the list from the topmost ancestor below this layer down
            // to the descendant.
            ancestors.add(0, v);
            ViewParent p = v.getParent();
            v = p instanceof View ? (View) p : null;
        }
        float x = coord[0];
        float y = coord[1];
        for (View view : ancestors) {
            x = x - view.getLeft();
            y = y - view.getTop();
            if (view.getParent() instanceof View) {
                View parent = (View) view.getParent();
                if (parent != this) {
                    x += parent.getScrollX();
                    y += parent.getScrollY();
                }
            }
            // A scaleX of 0 has no inverse, so that view's scale and translation step is skipped.
            if (view.getScaleX() != 0f) {
                x = (x - view.getPivotX()) / view.getScaleX() + view.getPivotX() - view.getTranslationX() / view.getScaleX();
                y = (y - view.getPivotY()) / view.getScaleY() + view.getPivotY() - view.getTranslationY() / view.getScaleY();
            }
        }
        coord[0] = Math.round(x);
        coord[1] = Math.round(y);
    }

    // ----- resize frames --------------------------------------------------------------------

    public boolean hasResizeFrames() {
        return mResizeFrames.size() > 0;
    }

    /**
     * Each frame commits its size before removal. The list is cleared after the loop, since
     * removing during iteration would throw ConcurrentModificationException.
     */
    public void clearAllResizeFrames() {
        if (mResizeFrames.size() > 0) {
            for (AppWidgetResizeFrame frame : mResizeFrames) {
                frame.commitResize();
                removeView(frame);
            }
            mResizeFrames.clear();
        }
    }

    /**
     * Both overloads wrap the widget in a frame and share the private path below.
     */
    public void addResizeFrame(LauncherAppWidgetHostView widget, CellLayout cellLayout) {
        addResizeFrame(new AppWidgetResizeFrame(getContext(), widget, cellLayout, this));
    }

    public void addResizeFrame(LauncherKKWidgetHostView widget, CellLayout cellLayout) {
        addResizeFrame(new KKWidgetResizeFrame(getContext(), widget, cellLayout, this));
    }

    private void addResizeFrame(AppWidgetResizeFrame resizeFrame) {
        // Only one resize frame exists at a time; any earlier one is committed and removed first.
        clearAllResizeFrames();
        LayoutParams lp = new LayoutParams(-1, -1);
        // customPosition makes onLayout place the frame from its layout params' x, y, width and
        // height instead of by gravity.
        lp.customPosition = true;
        addView(resizeFrame, lp);
        mResizeFrames.add(resizeFrame);
        resizeFrame.snapToWidget(false);
    }

    // ----- drop animations ------------------------------------------------------------------

    static View getFadeView(DragLayer dragLayer) {
        return dragLayer.mFadeView;
    }

    /** Animates the drag view into the place of child, then shows child. */
    public void animateViewIntoPosition(DragView dragView, final View child, final Runnable onFinishAnimationRunnable, View anchorView) {
        Rect from = new Rect();
        getViewRectRelativeToSelf(dragView, from);
        int[] coord = new int[2];
        float scale = getDescendantCoordRelativeToSelf(child, coord);
        Rect to = new Rect(coord[0], coord[1], coord[0] + (int) (child.getMeasuredWidth() * scale),
                coord[1] + (int) (child.getMeasuredHeight() * scale));
        child.setVisibility(INVISIBLE);
        Runnable onComplete = () -> {
            child.setVisibility(VISIBLE);
            if (onFinishAnimationRunnable != null) {
                onFinishAnimationRunnable.run();
            }
        };
        animateView(dragView, from, to, 1f, scale, scale, 250, new DecelerateInterpolator(1.5f), null,
                onComplete, ANIMATION_END_DISAPPEAR, anchorView);
    }

    /**
     * Moves view from the rect from to the rect to, fading it to finalAlpha and scaling it, then
     * runs onCompleteRunnable and, unless asked to remain visible, removes view.
     */
    public void animateView(final DragView view, final Rect from, final Rect to, final float finalAlpha,
                            final float finalScaleX, final float finalScaleY, int duration,
                            final Interpolator motionInterpolator, final Interpolator alphaInterpolator,
                            final Runnable onCompleteRunnable, final int animationEndStyle, View anchorView) {
        // Cancelling also fires the old animation's end listener, so its completion runs and its
        // view is removed or kept before the new view takes over.
        if (mDropAnim != null) {
            mDropAnim.cancel();
        }
        mDropView = view;
        // The starting alpha and scale are captured before the animator starts, so each frame
        // interpolates from these fixed values.
        final float initialAlpha = view.getAlpha();
        final float initScaleX = view.getScaleX();
        final float initScaleY = view.getScaleY();
        // A negative duration selects the default of 250 ms.
        if (duration < 0) {
            duration = 250;
        }
        mDropAnim = ValueAnimator.ofFloat(0f, 1f);
        mDropAnim.setDuration(duration);
        // With no motion interpolator, ValueAnimator keeps its default accelerate-decelerate
        // curve.
        if (motionInterpolator != null) {
            mDropAnim.setInterpolator(motionInterpolator);
        }
        mDropAnim.addUpdateListener(animation -> {
            float percent = (Float) animation.getAnimatedValue();
            // Position and scale follow the interpolated value, while alpha runs the raw fraction
            // through its own interpolator when one is given.
            float alphaPercent = alphaInterpolator == null ? percent : alphaInterpolator.getInterpolation(animation.getAnimatedFraction());
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();
            float scaleX = percent * finalScaleX + (1 - percent) * initScaleX;
            float scaleY = percent * finalScaleY + (1 - percent) * initScaleY;
            float alpha = finalAlpha * alphaPercent + initialAlpha * (1 - alphaPercent);
            // Moves the start point to the visible edge of the initially scaled view: width 100 at
            // scale 1.2 gives from.left + 10.
            float fromLeft = from.left + (initScaleX - 1f) * width / 2;
            float fromTop = from.top + (initScaleY - 1f) * height / 2;
            int x = (int) (fromLeft + Math.round(((to.left - fromLeft) * percent)));
            int y = (int) (fromTop + Math.round(((to.top - fromTop) * percent)));
            // The drag view is laid out at the layer origin, so translation is its position.
            // Scaling pivots on the centre, so subtracting (1 - scale) * width / 2 puts the
            // visible left edge at x. For x 40, width 100 and scale 0.8, the translation is 30 and
            // the visible left is 30 + 10 = 40.
            view.setTranslationX(x - (1f - scaleX) * width / 2f);
            view.setTranslationY(y - (1f - scaleY) * height / 2f);
            view.setScaleX(scaleX);
            view.setScaleY(scaleY);
            view.setAlpha(alpha);
        });
        // Runs on normal end and after a cancel alike.
        mDropAnim.addListener(new DropAnimationEndListener(this, view, onCompleteRunnable, animationEndStyle));
        mDropAnim.start();
    }

    /** Runs the completion of a drop animation and removes the drag view unless kept. */
    private static final class DropAnimationEndListener extends android.animation.AnimatorListenerAdapter {
        private final DragLayer mDragLayer;
        private final DragView mView;
        private final Runnable mOnComplete;
        private final int mEndStyle;

        DropAnimationEndListener(DragLayer dragLayer, DragView view, Runnable onComplete, int endStyle) {
            mDragLayer = dragLayer;
            mView = view;
            mOnComplete = onComplete;
            mEndStyle = endStyle;
        }

        @Override
        public void onAnimationEnd(android.animation.Animator animation) {
            if (mOnComplete != null) {
                mOnComplete.run();
            }
            // On the fade path mDropView stays set until the fade's own listener removes the view.
            // The remain-visible style leaves both the view and mDropView in place.
            if (mEndStyle == ANIMATION_END_FADE_OUT) {
                mDragLayer.fadeOutDragView(mView);
            } else if (mEndStyle != ANIMATION_END_REMAIN_VISIBLE) {
                mView.remove();
                mDragLayer.mDropView = null;
            }
        }
    }

    /** Fades the dropped view out and removes it. */
    void fadeOutDragView(DragView view) {
        mFadeView = view;
        ValueAnimator fadeOut = ValueAnimator.ofFloat(0f, 1f);
        fadeOut.setDuration(150);
        fadeOut.addUpdateListener(new Folder$18(this, 1));
        fadeOut.addListener(new DropAnimationEndListener(this, view, null, ANIMATION_END_DISAPPEAR));
        fadeOut.start();
    }

    /**
     * The radius of the circle drawn over the launcher from the last touch point while an app
     * opens; 0 removes it.
     */
    public void setCircleRadius(int radius) {
        // Invalidating redraws the layer so dispatchDraw shows the new radius.
        mCircleRadius = radius;
        invalidate();
    }

    @Override
    protected void dispatchDraw(android.graphics.Canvas canvas) {
        // Drawing after the children puts the white circle over them, centred on the last
        // touch-down point.
        super.dispatchDraw(canvas);
        if (mCircleRadius > 0) {
            canvas.drawCircle(mTouchX, mTouchY, mCircleRadius, mCirclePaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Recorded for every down, including ones a child consumes.
            mTouchX = ev.getX();
            mTouchY = ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    public View getAnimatedView() {
        return mDropView;
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        return i;
    }

    // ----- layout params --------------------------------------------------------------------

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // After the normal frame layout, children with customPosition are re-laid at their
        // absolute rect; all other children keep the gravity layout.
        super.onLayout(changed, l, t, r, b);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            final ViewGroup.LayoutParams flp = child.getLayoutParams();
            if (flp instanceof LayoutParams) {
                final LayoutParams lp = (LayoutParams) flp;
                if (lp.customPosition) {
                    child.layout(lp.x, lp.y, lp.x + lp.width, lp.y + lp.height);
                }
            }
        }
    }

    /** Frame layout params with an optional absolute position. */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        /**
         * x and y are used only when customPosition is true.
         */
        public int x;
        public int y;
        public boolean customPosition = false;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    @Override
    protected FrameLayout.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * Any FrameLayout.LayoutParams is accepted. onLayout checks the type, so plain frame params
     * get gravity layout only.
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof FrameLayout.LayoutParams;
    }
}
