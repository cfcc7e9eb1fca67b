/*
 * Tracks one touch drag at a time in drag-layer coordinates. An ACTION_DOWN seen by
 * onInterceptTouchEvent records mMotionDownX/Y, and startDrag relies on that point to build the
 * DropTarget$DragObject and the DragView, so the down must come first. After that, every move goes
 * through handleMoveEvent, which moves the drag view, arms edge scrolling of mDragScroller and
 * sends enter/over/exit calls to the target under the finger, which is tracked in mLastDropTarget.
 * ACTION_UP drops the item and then endDrag runs, while ACTION_CANCEL sends the item back through
 * the source with no target. The temp arrays and the rect are shared between these methods, so
 * none of their values lasts past a single call.
 */
package com.jallevia.launcher;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;

/**
 * Runs a drag: it shows the {@link DragView} under the finger, tells the {@link DropTarget}s the
 * drag passes over, and hands the item to the target it is dropped on.
 */
public class DragController {
    /**
     * A move hides the source view in the View overload of startDrag, while a copy leaves it
     * shown.
     */
    public static final int DRAG_ACTION_MOVE = 0;
    public static final int DRAG_ACTION_COPY = 1;

    /** Told when a drag starts and ends. */
    public interface DragListener {
        void onDragStart(DragSource source, Object info, int dragAction);

        void onDragEnd();
    }

    private final Launcher mLauncher;
    private boolean mDragging;
    private int mMotionDownX;
    private int mMotionDownY;
    /**
     * Replaced by each startDrag and not cleared when the drag ends.
     */
    private DropTarget$DragObject mDragObject;
    /**
     * Targets added later are checked first by findDropTarget, because it walks this list
     * backwards.
     */
    private final ArrayList<DropTarget> mDropTargets = new ArrayList<DropTarget>();
    private final ArrayList<DragListener> mListeners = new ArrayList<DragListener>();
    private DropTarget mLastDropTarget;
    private DropTarget mFlingToDeleteDropTarget;
    private IBinder mWindowToken;
    private View mMoveTarget;
    private PagedView mDragScroller;
    private View mScrollView;
    private int mScrollState = SCROLL_OUTSIDE_ZONE;
    private static final int SCROLL_OUTSIDE_ZONE = 0;
    /**
     * Set once the finger enters an edge zone, while the scroll runnable waits out SCROLL_DELAY.
     */
    private static final int SCROLL_WAITING_IN_ZONE = 1;
    private static final int SCROLL_DELAY = 500;
    /**
     * Kept as a single instance so the exact same Runnable can be removed again with
     * removeCallbacks.
     */
    private final Runnable mScrollRunnable = this::scrollToEdge;
    private int mScrollDirection;
    /**
     * Shared by the View overload of startDrag and by findDropTarget, so nothing read from it
     * lasts beyond one call.
     */
    private final int[] mCoordinatesTemp = new int[2];
    private final Rect mRectTemp = new Rect();
    private final int[] mTmpPoint = new int[2];
    private final int[] mLastTouch = new int[2];

    public DragController(Launcher launcher) {
        mLauncher = launcher;
    }

    public boolean dragging() {
        return mDragging;
    }

    public boolean isDragging() {
        return mDragging;
    }

    /**
     * Starts a drag with the bitmap b at (dragLayerX, dragLayerY).
     *
     * @return the drag view that follows the finger
     */
    public DragView startDrag(Bitmap b, int dragLayerX, int dragLayerY, DragSource source, Object dragInfo,
                              int dragAction, Rect dragRegion, float initialDragViewScale) {
        InputMethodManager imm = (InputMethodManager) mLauncher.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        if (imm != null && mWindowToken != null) {
            imm.hideSoftInputFromWindow(mWindowToken, 0);
        }
        // Iterates a copy so listeners can add or remove listeners during the callback.
        for (DragListener listener : new ArrayList<DragListener>(mListeners)) {
            listener.onDragStart(source, dragInfo, dragAction);
        }
        // This is where the finger sits inside the bitmap. For example, a down at (300,500) with
        // the bitmap at (260,440) gives (40,60), which keeps that spot of the bitmap under the
        // finger.
        final int registrationX = mMotionDownX - dragLayerX;
        final int registrationY = mMotionDownY - dragLayerY;
        mDragging = true;
        mDragObject = new DropTarget$DragObject();
        mDragObject.dragComplete = false;
        mDragObject.xOffset = mMotionDownX - dragLayerX;
        mDragObject.yOffset = mMotionDownY - dragLayerY;
        mDragObject.dragSource = source;
        mDragObject.dragInfo = dragInfo;
        final DragView dragView = mDragObject.dragView = new DragView(mLauncher, b, registrationX,
                registrationY, 0, 0, b.getWidth(), b.getHeight(), initialDragViewScale);
        if (dragRegion != null) {
            dragView.setDragRegion(new Rect(dragRegion));
        }
        mLauncher.getDragLayer().performHapticFeedback(android.view.HapticFeedbackConstants.LONG_PRESS);
        dragView.show(mMotionDownX, mMotionDownY);
        // An immediate move lets the target under the start point get onDragEnter right away.
        handleMoveEvent(mMotionDownX, mMotionDownY);
        return dragView;
    }

    /** Starts dragging the view v, using a bitmap of it. */
    public void startDrag(View v, Bitmap bmp, DragSource source, Object dragInfo, int dragAction,
                          Rect dragRegion, float initialDragViewScale) {
        int[] loc = mCoordinatesTemp;
        mLauncher.getDragLayer().getLocationInDragLayer(v, loc);
        // Adds half of the size the scale adds. For example, a scale of 1.2 on a 100 px wide
        // bitmap adds (120-100)/2 = 10 px.
        int dragLayerX = loc[0] + v.getPaddingLeft() + (int) ((initialDragViewScale * bmp.getWidth() - bmp.getWidth()) / 2);
        int dragLayerY = loc[1] + v.getPaddingTop() + (int) ((initialDragViewScale * bmp.getHeight() - bmp.getHeight()) / 2);
        startDrag(bmp, dragLayerX, dragLayerY, source, dragInfo, dragAction, dragRegion, initialDragViewScale);
        if (dragAction == DRAG_ACTION_MOVE) {
            v.setVisibility(View.GONE);
        }
    }

    public DropTarget$DragObject getDragObject() {
        return mDragObject;
    }

    /** Ends the drag without a drop: the item returns to where it came from. */
    public void cancelDrag() {
        if (mDragging) {
            if (mLastDropTarget != null) {
                mLastDropTarget.onDragExit(mDragObject);
            }
            // Clearing the defer flag makes endDrag remove the drag view at once. The source is
            // then told with a null target and no success.
            mDragObject.deferDragViewCleanupPostAnimation = false;
            mDragObject.cancelled = true;
            mDragObject.dragComplete = true;
            mDragObject.dragSource.onDropCompleted(null, mDragObject, false, false);
        }
        // Runs even when no drag is active, so a pending edge scroll is always cleared.
        endDrag();
    }

    private void endDrag() {
        if (mScrollView != null) {
            mScrollView.removeCallbacks(mScrollRunnable);
        }
        mScrollState = SCROLL_OUTSIDE_ZONE;
        if (mDragging) {
            mDragging = false;
            boolean isDeferred = false;
            if (mDragObject.dragView != null) {
                // A deferred drag keeps its view, and the listeners' onDragEnd waits until
                // onDeferredEndDrag is called.
                isDeferred = mDragObject.deferDragViewCleanupPostAnimation;
                if (!isDeferred) {
                    mDragObject.dragView.remove();
                }
                if (!isDeferred) {
                    mDragObject.dragView = null;
                }
            }
            if (!isDeferred) {
                for (DragListener listener : new ArrayList<DragListener>(mListeners)) {
                    listener.onDragEnd();
                }
            }
        }
    }

    /** Ends a drag whose drag view was kept for an animation or a pending choice. */
    public void onDeferredEndDrag(DropTarget$DragObject d) {
        if (d == null) {
            return;
        }
        if (d.dragView != null) {
            d.dragView.remove();
        }
        d.deferDragViewCleanupPostAnimation = false;
        // Completes the onDragEnd calls that endDrag skipped for a deferred drag.
        for (DragListener listener : new ArrayList<DragListener>(mListeners)) {
            listener.onDragEnd();
        }
    }

    public void onDeferredEndFling(DropTarget$DragObject d) {
        d.dragSource.onDropCompleted(null, d, true, false);
    }

    /** Cancels a drag of an item whose app was just removed. */
    public void onAppsRemoved(ArrayList<String> packageNames, ArrayList<AppInfo> appInfos) {
        if (!mDragging || mDragObject == null) {
            return;
        }
        Object info = mDragObject.dragInfo;
        android.content.ComponentName cn = null;
        if (info instanceof ShortcutInfo && ((ShortcutInfo) info).intent != null) {
            cn = ((ShortcutInfo) info).intent.getComponent();
        } else if (info instanceof AppInfo) {
            cn = ((AppInfo) info).componentName;
        }
        if (cn == null) {
            return;
        }
        // A drag is cancelled on a match with either a removed package or an exact component in
        // appInfos. For example, dragging com.a/.Main is cancelled when packageNames contains
        // "com.a".
        boolean removed = packageNames != null && packageNames.contains(cn.getPackageName());
        if (appInfos != null) {
            for (AppInfo app : appInfos) {
                removed |= cn.equals(app.componentName);
            }
        }
        if (removed) {
            cancelDrag();
        }
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key event counts as consumed while a drag is running.
        return mDragging;
    }

    public void addDragListener(DragListener l) {
        mListeners.add(l);
    }

    public void removeDragListener(DragListener l) {
        mListeners.remove(l);
    }

    public void addDropTarget(DropTarget target) {
        // A target that is already registered is not added a second time.
        if (!mDropTargets.contains(target)) {
            mDropTargets.add(target);
        }
    }

    public void removeDropTarget(DropTarget target) {
        mDropTargets.remove(target);
    }

    public void setWindowToken(IBinder token) {
        mWindowToken = token;
    }

    /** The paged view that scrolls when a drag rests at the screen's left or right edge. */
    public void setDragScoller(PagedView scroller) {
        mDragScroller = scroller;
    }

    public void setScrollView(View v) {
        mScrollView = v;
    }

    public void setMoveTarget(View view) {
        mMoveTarget = view;
    }

    public boolean dispatchUnhandledMove(View focused, int direction) {
        return mMoveTarget != null && mMoveTarget.dispatchUnhandledMove(focused, direction);
    }

    private int[] getClampedDragLayerPos(float x, float y) {
        mLauncher.getDragLayer().getLocalVisibleRect(mRectTemp);
        // Keeps the point inside the visible rect. With a rect from 0 to 1080, x=1200 becomes 1079
        // and x=-5 becomes 0. The array returned is shared and gets overwritten by the next call.
        mTmpPoint[0] = (int) Math.max(mRectTemp.left, Math.min(x, mRectTemp.right - 1));
        mTmpPoint[1] = (int) Math.max(mRectTemp.top, Math.min(y, mRectTemp.bottom - 1));
        return mTmpPoint;
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        final int[] dragLayerPos = getClampedDragLayerPos(ev.getX(), ev.getY());
        final int dragLayerX = dragLayerPos[0];
        final int dragLayerY = dragLayerPos[1];
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mMotionDownX = dragLayerX;
                mMotionDownY = dragLayerY;
                // A new gesture starts with no target, so the first move after startDrag always
                // sends onDragEnter.
                mLastDropTarget = null;
                break;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    drop(dragLayerX, dragLayerY);
                }
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
            default:
                break;
        }
        // Returns true once a drag is running, so the rest of the gesture goes to onTouchEvent.
        return mDragging;
    }

    private void handleMoveEvent(int x, int y) {
        // mDragObject must exist, so this is only reached during a drag. startDrag and
        // forceTouchMove both make sure of that.
        mDragObject.dragView.move(x, y);
        mLastTouch[0] = x;
        mLastTouch[1] = y;
        checkScrollZone(x);
        final int[] coordinates = mCoordinatesTemp;
        DropTarget dropTarget = findDropTarget(x, y, coordinates);
        // Stores the coordinates local to the target that findDropTarget worked out, or the raw
        // coordinates when there is no target.
        mDragObject.x = coordinates[0];
        mDragObject.y = coordinates[1];
        checkTouchMove(dropTarget);
    }

    private void checkScrollZone(int x) {
        if (mDragScroller == null || mScrollView == null) {
            return;
        }
        // The zone is a twelfth of the width. A width of 1080 gives 90 px, so x<90 scrolls left
        // and x>990 scrolls right.
        int zone = mScrollView.getWidth() / 12;
        int direction = x < zone ? -1 : (x > mScrollView.getWidth() - zone ? 1 : 0);
        if (direction == 0) {
            if (mScrollState == SCROLL_WAITING_IN_ZONE) {
                mScrollState = SCROLL_OUTSIDE_ZONE;
                mScrollView.removeCallbacks(mScrollRunnable);
            }
        } else if (mScrollState == SCROLL_OUTSIDE_ZONE || direction != mScrollDirection) {
            mScrollState = SCROLL_WAITING_IN_ZONE;
            mScrollDirection = direction;
            mScrollView.removeCallbacks(mScrollRunnable);
            mScrollView.postDelayed(mScrollRunnable, SCROLL_DELAY);
        }
    }

    private void scrollToEdge() {
        if (!mDragging || mScrollState != SCROLL_WAITING_IN_ZONE) {
            return;
        }
        // No paging happens while a workspace folder is open.
        if (mDragScroller instanceof Workspace && ((Workspace) mDragScroller).getOpenFolder() != null) {
            return;
        }
        if (mScrollDirection < 0) {
            mDragScroller.scrollLeft();
        } else {
            mDragScroller.scrollRight();
        }
        // forceTouchMove runs handleMoveEvent again at the last point. The state is back to
        // outside while the point is still in the zone, so checkScrollZone posts again, and a drag
        // resting at the edge keeps paging every SCROLL_DELAY ms.
        mScrollState = SCROLL_OUTSIDE_ZONE;
        forceTouchMove();
    }

    public void forceTouchMove() {
        if (mDragging && mDragObject != null) {
            handleMoveEvent(mLastTouch[0], mLastTouch[1]);
        }
    }

    private void checkTouchMove(DropTarget dropTarget) {
        if (dropTarget != null) {
            // On a change of target, the old one gets onDragExit before the new one gets
            // onDragEnter. Every move over a target also sends onDragOver.
            if (mLastDropTarget != dropTarget) {
                if (mLastDropTarget != null) {
                    mLastDropTarget.onDragExit(mDragObject);
                }
                dropTarget.onDragEnter(mDragObject);
            }
            dropTarget.onDragOver(mDragObject);
        } else if (mLastDropTarget != null) {
            mLastDropTarget.onDragExit(mDragObject);
        }
        mLastDropTarget = dropTarget;
    }

    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return false;
        }
        final int action = ev.getAction();
        final int[] dragLayerPos = getClampedDragLayerPos(ev.getX(), ev.getY());
        final int dragLayerX = dragLayerPos[0];
        final int dragLayerY = dragLayerPos[1];
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mMotionDownX = dragLayerX;
                mMotionDownY = dragLayerY;
                handleMoveEvent(dragLayerX, dragLayerY);
                break;
            case MotionEvent.ACTION_MOVE:
                handleMoveEvent(dragLayerX, dragLayerY);
                break;
            case MotionEvent.ACTION_UP:
                // A final move first gives the targets the release point, and only then does the
                // drop happen.
                handleMoveEvent(dragLayerX, dragLayerY);
                if (mDragging) {
                    drop(dragLayerX, dragLayerY);
                }
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
            default:
                break;
        }
        return true;
    }

    private void drop(float x, float y) {
        final int[] coordinates = mCoordinatesTemp;
        final DropTarget dropTarget = findDropTarget((int) x, (int) y, coordinates);
        mDragObject.x = coordinates[0];
        mDragObject.y = coordinates[1];
        boolean accepted = false;
        if (dropTarget != null) {
            // dragComplete is already true when onDragExit runs here, unlike the exits sent from
            // checkTouchMove.
            mDragObject.dragComplete = true;
            dropTarget.onDragExit(mDragObject);
            if (dropTarget.acceptDrop(mDragObject)) {
                dropTarget.onDrop(mDragObject);
                accepted = true;
            }
        }
        // The source is always told. The target may be null, and accepted is false when there is
        // no target or the target declines. Drop targets must be Views for this cast.
        mDragObject.dragSource.onDropCompleted((View) dropTarget, mDragObject, false, accepted);
    }

    private DropTarget findDropTarget(int x, int y, int[] dropCoordinates) {
        final Rect r = mRectTemp;
        final ArrayList<DropTarget> dropTargets = mDropTargets;
        // Walks backwards, so the most recently added enabled target that contains the point wins.
        for (int i = dropTargets.size() - 1; i >= 0; i--) {
            DropTarget target = dropTargets.get(i);
            if (!target.isDropEnabled()) {
                continue;
            }
            target.getHitRect(r);
            target.getLocationInDragLayer(dropCoordinates);
            // The hit rect is in the parent's coordinates, and this offset moves it into
            // drag-layer coordinates. For example, top 100 in the parent and y 1700 in the drag
            // layer shift the rect by 1600.
            r.offset(dropCoordinates[0] - ((View) target).getLeft(), dropCoordinates[1] - ((View) target).getTop());
            mDragObject.x = x;
            mDragObject.y = y;
            if (r.contains(x, y)) {
                dropCoordinates[0] = x;
                dropCoordinates[1] = y;
                // Turns the drag-layer point into coordinates local to the target.
                mLauncher.getDragLayer().mapCoordInSelfToDescendent((View) target, dropCoordinates);
                return target;
            }
        }
        // With no target, the raw drag-layer point is returned unchanged.
        dropCoordinates[0] = x;
        dropCoordinates[1] = y;
        return null;
    }
}
