/*
 * Keeps the home pages as CellLayout children indexed two ways: mWorkspaceScreens maps a screen id
 * to its page, and mScreenOrder lists the ids in child order. Each page insert or removal updates
 * both. Items are placed with addInScreen, and found or removed by walking the pages plus the dock
 * layout. As drag source, listener and drop target, it holds the dragged view in mDragInfoCell
 * from startDrag to onDropCompleted. During the drag it picks folder creation, a folder add or a
 * plain move, and it records the result in the database. setState scales and fades the pages, dock
 * and overview panels. The touch overrides turn swipes and pinches into configured actions.
 */
package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.jallevia.launcher.gesture.RotateGestureDetector;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.util.UIUtil;
import com.jallevia.launcher.widget.HotseatCellLayout;
import com.jallevia.launcher.widget.QuickAction;
import com.model.x.launcher.R;

import app.listeners.TimeChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The home screen: a row of {@link CellLayout} pages, each identified by a screen id, holding the
 * launcher's shortcuts, folders and widgets. It is the main drop target of drags, runs the
 * overview (edit) mode and the desktop gestures, and maps item changes onto the views.
 */
public class Workspace extends SmoothPagedView implements DropTarget, DragSource, DragController.DragListener,
        View.OnTouchListener {
    /**
     * Screen id of the temporary trailing page. It is negative, so stripEmptyScreens, which only
     * considers ids of 0 or more, never removes it. commitExtraEmptyScreen swaps it for a
     * generated id once an item lands on that page.
     */
    public static final long EXTRA_EMPTY_SCREEN_ID = -201L;
    /**
     * Hover modes of a drag. NONE means a plain move. CREATE_FOLDER means dropping on the hovered
     * icon makes a folder. ADD_TO_FOLDER means the hovered folder icon takes the item. setDragMode
     * and cleanupFolderCreation keep the two boolean drop flags in step with the mode.
     */
    static final int DRAG_MODE_NONE = 0;
    static final int DRAG_MODE_CREATE_FOLDER = 1;
    static final int DRAG_MODE_ADD_TO_FOLDER = 2;
    /**
     * Delay passed to mFolderCreationAlarm.setAlarm in onDragOver when the drag starts hovering a
     * new icon that could form a folder with the dragged shortcut.
     */
    private static final int FOLDER_CREATION_TIMEOUT = 0;
    private static final int ADJACENT_SCREEN_DROP_DURATION = 300;
    /**
     * Scale that setState applies to the whole workspace in OVERVIEW. SPRING_LOADED uses 0.9, and
     * every other state uses 1.
     */
    private static final float OVERVIEW_SHRINK_FACTOR = 0.7f;

    /** Desktop gesture numbers passed to {@link UIUtil#startGestureAction}. */
    static final int GESTURE_SWIPE_UP = 3;
    static final int GESTURE_SWIPE_DOWN = 4;
    static final int GESTURE_PINCH_IN = 5;
    static final int GESTURE_PINCH_OUT = 6;
    /**
     * The two-finger codes go through handleTwoFingersGesture, which acts only in NORMAL state
     * while no drag runs.
     */
    static final int GESTURE_TWO_FINGERS_UP = 10;
    static final int GESTURE_TWO_FINGERS_DOWN = 11;

    /**
     * Static switches shared by every workspace instance. updateGestureSwitches refreshes them in
     * the constructor and on each ACTION_DOWN. A gesture setting of 0 means no action, so its
     * switch is off and the touch code skips that detection.
     */
    public static boolean mDoubleTapGestureOn;
    public static boolean mSwipeGestureOn;
    public static boolean sTwoFingersUpDownOn;

    /**
     * Set only when the context is a Launcher. Methods such as addInScreen, getOpenFolder and
     * setState use it without a null check, so the workspace relies on being created inside a
     * Launcher.
     */
    public Launcher mLauncher;
    public Workspace$State mState = Workspace$State.NORMAL;
    /**
     * True from onDragStart to onDragEnd. While set, it blocks page scrolling, double tap and
     * two-finger gestures, and isSmall-independent layer updates run at both ends.
     */
    public boolean mIsDragOccuring;
    /**
     * Set in onDrop when the drag view is animated into the moved icon's new position.
     */
    public boolean mAnimatingViewIntoPlace;
    public int mDefaultPage;
    public boolean mIsLandscape;
    public PendingAddKKWidgetInfo mPendingAddKKWidgetInfo;
    /**
     * The long-press menu currently shown. showQuickAction dismisses the previous one before
     * replacing it. onDropCompleted checks isShowing to decide whether the drag view must stay
     * until the menu closes.
     */
    public QuickAction mQuickAction;
    /**
     * Cell chosen for the current drop. onDrop, onDropExternal, addPendingItem and dbScreenId all
     * read it, so it has to be set before onDropExternal, Workspace$19 or dbScreenId run.
     */
    public int[] mTargetCell = new int[2];

    private IconCache mIconCache;
    private DragController mDragController;
    /**
     * Page for each screen id. It holds the same ids as mScreenOrder, and mScreenOrder lists them
     * in the order of the child views, so index i of the list is child i.
     */
    final HashMap<Long, CellLayout> mWorkspaceScreens = new HashMap<Long, CellLayout>();
    final ArrayList<Long> mScreenOrder = new ArrayList<Long>();
    /**
     * Views implementing TimeChangeListener on desktop pages, grouped by screen id, so
     * updateTimeTickView only ticks the current page. Removal paths call removeTimeTickObserver to
     * keep the lists in step with the pages.
     */
    private final HashMap<Long, ArrayList<View>> mTimeTickViews = new HashMap<Long, ArrayList<View>>();
    /**
     * Per-page background alphas that setState captures at the start and end of a state change.
     * The per-page animators can reach them through getOldBackgroundAlphas and
     * getNewBackgroundAlphas. Both arrays are sized to the page count at that call.
     */
    private float[] mOldBackgroundAlphas = new float[0];
    private float[] mNewBackgroundAlphas = new float[0];
    private FolderIcon$FolderRingAnimator mDragFolderRingAnimator;
    private FolderIcon mDragOverFolderIcon;
    private boolean mCreateUserFolderOnDrop;
    private boolean mAddToExistingFolderOnDrop;
    /**
     * Current hover mode, one of the DRAG_MODE constants. onDragOver compares it with the hovered
     * cell to avoid re-arming the folder alarm.
     */
    private int mDragMode = DRAG_MODE_NONE;
    private final Alarm mFolderCreationAlarm = new Alarm();
    /**
     * Layout under the drag as last seen by onDragEnter or onDragOver. onDrop prefers it over a
     * fresh hit test.
     */
    private CellLayout mDragTargetLayout;
    private CellLayout mDragOverlappingLayout;
    /**
     * View dragged out of this workspace, set in startDrag and cleared once the drop is resolved.
     * It is null while items from other sources are dragged. Many drop paths use it to free,
     * restore or remove the original cells.
     */
    private View mDragInfoCell;
    /**
     * Cell and span of the dragged view at drag start, read from its layout params in startDrag.
     */
    private final int[] mDragCellXY = {-1, -1};
    private int mDragInfoSpanX = 1;
    private int mDragInfoSpanY = 1;
    private final int[] mTempXY = new int[2];
    /**
     * Reused buffer for DragObject.getVisualCenter, so mapPointToLayout does not allocate on every
     * drag move.
     */
    private float[] mDragViewVisualCenter = new float[2];
    /**
     * Bounds of the dragged view in drag-layer coordinates at drag start. The quick action is
     * anchored to it, and movedBeyondSlop measures the drag's drift from its top-left corner.
     */
    private final Rect mQuickActionRect = new Rect();
    private boolean mHotseatLayoutEnabled = true;
    private boolean mDockChangeFinished = true;
    /**
     * Action run once onUninstallActivityReturned reports the uninstall result;
     * clearDeferredAction drops it without running it.
     */
    private Runnable mDeferredAction;
    private boolean mDeferDropAfterUninstall;
    private boolean mUninstallSuccessful;
    private Runnable mDelayedResizeRunnable;
    private final GestureDetector mGestureDetector;
    private final RotateGestureDetector mRotateGestureDetector;
    /**
     * Gesture start values recorded in onInterceptTouchEvent: the Y of the first finger, the mean
     * Y of two fingers, and the initial distance between them.
     */
    private float mSwipeStartY;
    private float mTwoFingerStartY;
    private float mPinchStartSpan;
    /**
     * Set once a swipe, pinch or two-finger move has fired its action. Until the next ACTION_DOWN
     * resets it, onInterceptTouchEvent stops detecting and onTouchEvent swallows the rest of that
     * gesture.
     */
    private boolean mMultiTouchHandled;
    /**
     * Whether the current gesture began in overview, so only a tap that both starts and ends in
     * overview leaves overview through onTouchEvent.
     */
    private boolean mDownInOverview;
    /**
     * Receiver registered on attach and unregistered on detach.
     */
    private final Workspace$20 mPendingWidgetReceiver;
    private float mWorkspaceAlpha = 1f;
    /**
     * True while the animated setState runs; a post delayed by the animation duration clears it.
     */
    private boolean mIsSwitchingState;

    public Workspace(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Workspace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Read once here, so mIsLandscape does not follow later configuration changes of this
        // instance.
        mIsLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (context instanceof Launcher) {
            mLauncher = (Launcher) context;
        }
        setHapticFeedbackEnabled(false);
        setMotionEventSplittingEnabled(true);
        setClipChildren(false);
        setClipToPadding(false);
        setChildrenDrawnWithCacheEnabled(true);
        // Both detectors are fed every event from dispatchTouchEvent, before the paging logic sees
        // it.
        mGestureDetector = new GestureDetector(context, new Workspace$5(this));
        mRotateGestureDetector = new RotateGestureDetector(context, new Workspace$RotateListener(this));
        mPendingWidgetReceiver = new Workspace$20(this, 0);
        // onTouch returns false, so this listener never consumes events, and the touch handling
        // stays in the overrides below.
        setOnTouchListener(this);
        // Reads the gesture settings once at construction. dispatchTouchEvent reads them again on
        // every touch-down, so a settings change applies from the next gesture.
        updateGestureSwitches(context);
    }

    /** Reads which desktop gestures have an action, so unset ones cost nothing. */
    static void updateGestureSwitches(Context context) {
        // A setting of 0 means no action. The swipe switch is on when either direction has an
        // action, and the same holds for the two-finger switch.
        mDoubleTapGestureOn = SettingData.getGuestureDesktopDoubleTap(context) != 0;
        mSwipeGestureOn = SettingData.getGuestureSwipeDown(context) != 0 || SettingData.getGuestureSwipeUp(context) != 0;
        sTwoFingersUpDownOn = SettingData.getGuestureTwoFingersUp(context) != 0
                || SettingData.getGuestureTwoFingersDown(context) != 0;
    }

    /**
     * Has to run before drags or item placement, which use mDragController and mIconCache. The
     * window token is null while the view is not attached, which is why onAttachedToWindow sets it
     * again.
     */
    public void setup(DragController dragController) {
        mDragController = dragController;
        mIconCache = LauncherAppState.getInstance(getContext()).getIconCache();
        // Default page from preferences, clamped to the existing children, of which there may be
        // none yet at setup.
        mDefaultPage = getWorkspaceMDefaultPage(false);
        dragController.addDragListener(this);
        dragController.addDropTarget(this);
        dragController.setMoveTarget(this);
        dragController.setWindowToken(getWindowToken());
    }

    // ----- screens --------------------------------------------------------------------------

    public long insertNewWorkspaceScreen(long screenId) {
        // Inserts at the end of the children, after any extra empty page.
        return insertNewWorkspaceScreen(screenId, getChildCount());
    }

    public long insertNewWorkspaceScreenBeforeEmptyScreen(long screenId) {
        // The new page goes in front of the extra empty page, so that page stays last; without an
        // extra page it is appended. Example: order [10, 11, -201] gives index 2, so the result is
        // [10, 11, id, -201].
        int insertIndex = mScreenOrder.indexOf(EXTRA_EMPTY_SCREEN_ID);
        if (insertIndex < 0) {
            insertIndex = mScreenOrder.size();
        }
        return insertNewWorkspaceScreen(screenId, insertIndex);
    }

    public long insertNewWorkspaceScreen(long screenId, int insertIndex) {
        // An existing id is returned unchanged, so a repeated insert for the same screen does not
        // create a duplicate page.
        if (mWorkspaceScreens.containsKey(screenId)) {
            return screenId;
        }
        CellLayout newScreen = new CellLayout(getContext());
        newScreen.setOnLongClickListener(mLauncher);
        newScreen.setOnClickListener(mLauncher);
        newScreen.setSoundEffectsEnabled(false);
        mWorkspaceScreens.put(screenId, newScreen);
        // Clamps out-of-range indexes: -3 becomes 0, and an index past the end appends.
        insertIndex = Math.max(0, Math.min(insertIndex, mScreenOrder.size()));
        // The order list and the child views take the same index, which keeps mScreenOrder aligned
        // with child positions.
        mScreenOrder.add(insertIndex, screenId);
        addView(newScreen, insertIndex, new PagedView$LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // New pages show their background only in overview, matching what setState sets for
        // existing pages.
        newScreen.setBackgroundAlpha(isInOverviewMode() ? 1f : 0f);
        PagedView$LayoutParams lp = (PagedView$LayoutParams) newScreen.getLayoutParams();
        // Per-screen hidden flag from preferences. notifyPageSwitchListener later passes it to the
        // page indicator.
        lp.disableVisible = SettingData.getPrefIsScreenHide(getContext(), screenId);
        return screenId;
    }

    public void removeAllWorkspaceScreens() {
        // Clears the time-tick lists as well, since their views belong to the pages removed below.
        mTimeTickViews.clear();
        removeAllViews();
        mScreenOrder.clear();
        mWorkspaceScreens.clear();
    }

    public ArrayList<Long> getScreenOrder() {
        return mScreenOrder;
    }

    public CellLayout getScreenWithId(long screenId) {
        return mWorkspaceScreens.get(screenId);
    }

    /**
     * Linear reverse lookup. It returns -1 when the layout is not a page, for example the dock
     * layout.
     */
    public long getIdForScreen(CellLayout layout) {
        for (Long id : mWorkspaceScreens.keySet()) {
            if (mWorkspaceScreens.get(id) == layout) {
                return id;
            }
        }
        return -1;
    }

    public int getPageIndexForScreenId(long screenId) {
        // Returns -1 for an unknown id, because indexOfChild(null) matches no child.
        return indexOfChild(mWorkspaceScreens.get(screenId));
    }

    public long getScreenIdForPageIndex(int index) {
        // Returns -1 for an out-of-range index, such as a current page read before any page
        // exists.
        if (0 <= index && index < mScreenOrder.size()) {
            return mScreenOrder.get(index);
        }
        return -1;
    }

    /** Adds an empty page at the end; it becomes a real page once committed or used. */
    public boolean addExtraEmptyScreen() {
        // Returns whether a page was added; an existing extra page is left as it is.
        if (!mWorkspaceScreens.containsKey(EXTRA_EMPTY_SCREEN_ID)) {
            insertNewWorkspaceScreen(EXTRA_EMPTY_SCREEN_ID);
            return true;
        }
        return false;
    }

    public void addExtraEmptyScreenOnDrag() {
        // No extra page is added when the dragged icon is the only item on the last page, because
        // moving it away would already leave that page empty.
        boolean lastChildOnScreen = false;
        boolean childOnFinalScreen = false;
        if (mDragInfoCell != null && mDragInfoCell.getParent() != null
                && mDragInfoCell.getParent().getParent() instanceof CellLayout) {
            CellLayout cl = (CellLayout) mDragInfoCell.getParent().getParent();
            if (cl.getShortcutsAndWidgets().getChildCount() == 1) {
                lastChildOnScreen = true;
            }
            if (indexOfChild(cl) == getChildCount() - 1) {
                childOnFinalScreen = true;
            }
        }
        if (lastChildOnScreen && childOnFinalScreen) {
            return;
        }
        addExtraEmptyScreen();
    }

    /** Turns the extra empty page into a real page with a new screen id. */
    public long commitExtraEmptyScreen() {
        CellLayout cl = mWorkspaceScreens.get(EXTRA_EMPTY_SCREEN_ID);
        if (cl == null) {
            return -1;
        }
        // The placeholder id is removed from both structures before the same CellLayout is stored
        // under a new id, so the page view itself is kept.
        mWorkspaceScreens.remove(EXTRA_EMPTY_SCREEN_ID);
        mScreenOrder.remove(EXTRA_EMPTY_SCREEN_ID);
        long newId = LauncherAppState.getLauncherProvider().generateNewScreenId();
        mWorkspaceScreens.put(newId, cl);
        // The new id goes back at the page's child index, which has not changed, so the order and
        // the children stay aligned.
        mScreenOrder.add(indexOfChild(cl), newId);
        // Persists the new order, so the provider stores the new screen.
        LauncherModel.updateWorkspaceScreenOrder(mLauncher, mScreenOrder);
        return newId;
    }

    /** Adds a page in front of the last page (the overview's "add page" button). */
    public void addEmptyScreenBeforeSpecialScreen() {
        long newId = LauncherAppState.getLauncherProvider().generateNewScreenId();
        // indexOf gives -1 when there is no extra page; max guards against that, and the next
        // check then appends instead. Example: [10, -201] gives index 1, so the result is [10,
        // new, -201] and the view snaps to the new page.
        int index = Math.max(0, mScreenOrder.indexOf(EXTRA_EMPTY_SCREEN_ID));
        if (!mScreenOrder.contains(EXTRA_EMPTY_SCREEN_ID)) {
            index = mScreenOrder.size();
        }
        insertNewWorkspaceScreen(newId, index);
        LauncherModel.updateWorkspaceScreenOrder(mLauncher, mScreenOrder);
        snapToPage(index);
    }

    public void stripEmptyScreens() {
        stripEmptyScreens(false);
    }

    /** Takes the extra empty page away, and then the other empty pages if asked. */
    public void removeExtraEmptyScreen(boolean animate, boolean stripEmptyScreens) {
        CellLayout cl = mWorkspaceScreens.get(EXTRA_EMPTY_SCREEN_ID);
        if (cl != null) {
            // If the view is on or heading to the extra page, it first snaps one page left, so the
            // current page does not point past the end once that page is gone.
            if (getNextPage() == indexOfChild(cl)) {
                snapToPage(Math.max(0, getNextPage() - 1), animate ? PAGE_SNAP_ANIMATION_DURATION : 0);
            }
            mWorkspaceScreens.remove(EXTRA_EMPTY_SCREEN_ID);
            mScreenOrder.remove(EXTRA_EMPTY_SCREEN_ID);
            removeView(cl);
        }
        if (stripEmptyScreens) {
            stripEmptyScreens();
        }
    }

    /** Removes empty pages (not the current one while visible), keeping at least one page. */
    public void stripEmptyScreens(boolean stripCurrentPage) {
        // Returns without change while pages are moving. currentPage below is the scroll's
        // destination page from getNextPage.
        if (isPageMoving()) {
            return;
        }
        int currentPage = getNextPage();
        ArrayList<Long> removeScreens = new ArrayList<Long>();
        for (Long id : mScreenOrder) {
            CellLayout cl = mWorkspaceScreens.get(id);
            // Only ids of 0 or more are candidates, so the extra empty page with its negative id
            // is never stripped here. A page counts as empty when its item container has no
            // children.
            if (id >= 0 && cl.getShortcutsAndWidgets().getChildCount() == 0
                    && (stripCurrentPage || indexOfChild(cl) != currentPage)) {
                removeScreens.add(id);
            }
        }
        // If every page is a candidate, the first one is kept, so at least one page remains.
        if (removeScreens.size() >= mScreenOrder.size()) {
            removeScreens.remove(0);
        }
        int pageShift = 0;
        for (Long id : removeScreens) {
            CellLayout cl = mWorkspaceScreens.get(id);
            mWorkspaceScreens.remove(id);
            mScreenOrder.remove(id);
            // Counts removed pages that lie before the current page, so the current index can move
            // left and keep the same page shown. Example: current page 3 with pages 0 and 1
            // removed gives a shift of 2 and a new current page of 1.
            if (indexOfChild(cl) < currentPage) {
                pageShift++;
            }
            removeView(cl);
        }
        if (!removeScreens.isEmpty()) {
            LauncherModel.updateWorkspaceScreenOrder(mLauncher, mScreenOrder);
        }
        if (pageShift >= 0) {
            setCurrentPage(currentPage - pageShift);
        }
    }

    // ----- items ----------------------------------------------------------------------------

    /** Inflates the icon view of a shortcut; taps and long presses go to the launcher. */
    public View createShortcut(ViewGroup parent, ShortcutInfo info) {
        // Inflated without attaching to parent; the caller places it with addInScreen.
        BubbleTextView favorite = (BubbleTextView) LayoutInflater.from(getContext()).inflate(R.layout.application, parent, false);
        favorite.applyFromShortcutInfo(info, mIconCache);
        favorite.setOnClickListener(mLauncher);
        favorite.setOnLongClickListener(mLauncher);
        return favorite;
    }

    public View addApplicationShortcutWithReturn(ShortcutInfo info, CellLayout target, long container, long screenId,
                                                 int cellX, int cellY) {
        // Unlike addApplicationShortcut, this also writes the item's position to the database and
        // returns the new view.
        View view = createShortcut(target, info);
        addInScreen(view, container, screenId, cellX, cellY, 1, 1, false);
        LauncherModel.addOrMoveItemInDatabase(mLauncher, info, container, screenId, cellX, cellY);
        return view;
    }

    public void addApplicationShortcut(ShortcutInfo info, CellLayout target, long container, long screenId,
                                       int cellX, int cellY, boolean insertAtFirst) {
        View view = createShortcut(target, info);
        addInScreen(view, container, screenId, cellX, cellY, 1, 1, insertAtFirst);
    }

    public void addInScreenFromBind(View child, long container, long screenId, int x, int y, int spanX, int spanY) {
        addInScreen(child, container, screenId, x, y, spanX, spanY, false);
    }

    public void addInScreen(View child, long container, long screenId, int x, int y, int spanX, int spanY) {
        addInScreen(child, container, screenId, x, y, spanX, spanY, false);
    }

    /** Places child at (x, y) of the page screenId, or of the dock when container is -101. */
    public void addInScreen(View child, long container, long screenId, int x, int y, int spanX, int spanY,
                            boolean insert) {
        // A desktop item whose page does not exist yet gets a page created for it, placed before
        // the extra empty page.
        if (container == -100L && getScreenWithId(screenId) == null) {
            insertNewWorkspaceScreenBeforeEmptyScreen(screenId);
        }
        // Placing on the extra empty page first turns it into a real page, and the item is stored
        // under that new id.
        if (screenId == EXTRA_EMPTY_SCREEN_ID) {
            screenId = commitExtraEmptyScreen();
        }
        final CellLayout layout;
        if (container == -101L) {
            Hotseat hotseat = mLauncher.getHotseat();
            layout = hotseat.getLayout();
            // Dock coordinates outside the dock grid are rebuilt from a rank. screenId is the rank
            // when it is between 0 and 999; otherwise x is used. Example: screenId 2 gives the
            // cell that getCellXFromOrder(2) and getCellYFromOrder(2) return.
            if (x < 0 || x >= layout.getCountX() || y < 0 || y >= layout.getCountY()) {
                int rank = (int) (screenId >= 0 && screenId < 1000 ? screenId : x);
                x = hotseat.getCellXFromOrder(rank);
                y = hotseat.getCellYFromOrder(rank);
            }
            // Folder labels are hidden in the dock and shown on pages.
            if (child instanceof FolderIcon) {
                ((FolderIcon) child).setTextVisible(false);
            }
        } else {
            if (child instanceof FolderIcon) {
                ((FolderIcon) child).setTextVisible(true);
            }
            layout = getScreenWithId(screenId);
            child.setOnKeyListener(null);
        }
        // With an unknown page, or with no dock layout, the child is not added.
        if (layout == null) {
            return;
        }
        ViewGroup.LayoutParams genericLp = child.getLayoutParams();
        CellLayout.LayoutParams lp;
        // Reuses the child's CellLayout params when it has them, overwriting position and span;
        // otherwise it builds new ones.
        if (!(genericLp instanceof CellLayout.LayoutParams)) {
            lp = new CellLayout.LayoutParams(x, y, spanX, spanY);
        } else {
            lp = (CellLayout.LayoutParams) genericLp;
            lp.cellX = x;
            lp.cellY = y;
            lp.cellHSpan = spanX;
            lp.cellVSpan = spanY;
        }
        // Both spans negative marks the child as not locked to the grid.
        if (spanX < 0 && spanY < 0) {
            lp.isLockedToGrid = false;
        }
        ItemInfo info = (ItemInfo) child.getTag();
        // An untagged view gets id -1.
        int childId = info == null ? -1 : (int) info.id;
        // With insert the child goes to the front of the container at index 0; with -1 it is
        // appended. The last argument is false only for a Folder. If the layout refuses the child,
        // no listeners or drop-target registration are added.
        if (!layout.addViewToCellLayout(child, insert ? 0 : -1, childId, lp, !(child instanceof Folder))) {
            return;
        }
        if (!(child instanceof Folder)) {
            child.setHapticFeedbackEnabled(false);
            child.setOnLongClickListener(mLauncher);
        }
        // Folder icons and other drop-target children are registered with the drag controller so
        // drags can land on them; removeWorkspaceItem and the removal paths unregister them.
        if (child instanceof DropTarget) {
            mDragController.addDropTarget((DropTarget) child);
        }
        // Only desktop pages are registered for time ticks; dock items implementing
        // TimeChangeListener are not.
        if (child instanceof TimeChangeListener && container == -100L) {
            ArrayList<View> views = mTimeTickViews.get(screenId);
            if (views == null) {
                views = new ArrayList<View>();
                mTimeTickViews.put(screenId, views);
            }
            views.add(child);
        }
    }

    public void removeTimeTickObserver(long screenId, View view) {
        ArrayList<View> views = mTimeTickViews.get(screenId);
        if (views != null) {
            views.remove(view);
        }
    }

    /** Tells the clock-like views of the current page that the minute changed. */
    public void updateTimeTickView() {
        // Ticks only the current page's views. onPageEndMoving calls this again after each scroll,
        // so a page that just came into view is updated too.
        ArrayList<View> views = mTimeTickViews.get(getScreenIdForPageIndex(getCurrentPage()));
        if (views == null) {
            return;
        }
        // Iterates a copy, so a listener that removes itself during onTimeTick does not disturb
        // the loop.
        for (View v : new ArrayList<View>(views)) {
            ((TimeChangeListener) v).onTimeTick();
        }
    }

    public void removeWorkspaceItem(View v) {
        CellLayout parentCell = getParentCellLayoutForView(v);
        if (parentCell != null) {
            parentCell.removeView(v);
            // getIdForScreen gives -1 for the dock, where nothing is registered, so that call then
            // finds no list.
            removeTimeTickObserver(getIdForScreen(parentCell), v);
        }
        if (v instanceof DropTarget) {
            mDragController.removeDropTarget((DropTarget) v);
        }
    }

    /** The pages and the dock, the layouts that hold items. */
    ArrayList<CellLayout> getWorkspaceAndHotseatCellLayouts() {
        ArrayList<CellLayout> layouts = new ArrayList<CellLayout>();
        // Pages in child order first, dock last, so the lookups below return the first match in
        // that order.
        for (int screen = 0; screen < getChildCount(); screen++) {
            layouts.add((CellLayout) getChildAt(screen));
        }
        if (mLauncher.getHotseat() != null) {
            layouts.add(mLauncher.getHotseat().getLayout());
        }
        return layouts;
    }

    public CellLayout getParentCellLayoutForView(View v) {
        for (CellLayout layout : getWorkspaceAndHotseatCellLayouts()) {
            if (layout.getShortcutsAndWidgets().indexOfChild(v) > -1) {
                return layout;
            }
        }
        return null;
    }

    /** Calls op on every item view; with recurse, on the items of folders too. */
    public void mapOverItems(boolean recurse, Workspace$ItemOperator op) {
        for (CellLayout layout : getWorkspaceAndHotseatCellLayouts()) {
            ShortcutAndWidgetContainer container = layout.getShortcutsAndWidgets();
            for (int itemIdx = 0; itemIdx < container.getChildCount(); itemIdx++) {
                View item = container.getChildAt(itemIdx);
                // Views without an ItemInfo tag are skipped.
                if (!(item.getTag() instanceof ItemInfo)) {
                    continue;
                }
                ItemInfo info = (ItemInfo) item.getTag();
                // With recurse, a folder's contents are visited in reading order before the folder
                // icon itself.
                if (recurse && info instanceof FolderInfo && item instanceof FolderIcon) {
                    FolderIcon folder = (FolderIcon) item;
                    for (View child : folder.mFolder.getItemsInReadingOrder()) {
                        op.evaluate(child, (ItemInfo) child.getTag());
                    }
                }
                op.evaluate(item, info);
            }
        }
    }

    public View getViewForTag(Object tag) {
        for (CellLayout layout : getWorkspaceAndHotseatCellLayouts()) {
            ShortcutAndWidgetContainer container = layout.getShortcutsAndWidgets();
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                // Matches by identity of the tag object, not by equals.
                if (child.getTag() == tag) {
                    return child;
                }
            }
        }
        return null;
    }

    public View getViewForId(long id) {
        for (CellLayout layout : getWorkspaceAndHotseatCellLayouts()) {
            ShortcutAndWidgetContainer container = layout.getShortcutsAndWidgets();
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                // Matches the item's database id; folder contents are not searched.
                if (child.getTag() instanceof ItemInfo && ((ItemInfo) child.getTag()).id == id) {
                    return child;
                }
            }
        }
        return null;
    }

    public FolderIcon getFolderIconForId(long id) {
        View v = getViewForId(id);
        return v instanceof FolderIcon ? (FolderIcon) v : null;
    }

    /** The icons on pages and dock (and in folders) that launch intent. */
    public ArrayList<View> getViewForIntent(Intent intent) {
        ArrayList<View> views = new ArrayList<View>();
        if (intent == null) {
            return views;
        }
        // Compares full intent URIs, so extras and flags must match as well as the component. A
        // null intent yields an empty list.
        String target = intent.toUri(0);
        mapOverItems(true, (view, info) -> {
            if (info instanceof ShortcutInfo && ((ShortcutInfo) info).intent != null
                    && target.equals(((ShortcutInfo) info).intent.toUri(0))) {
                views.add(view);
            }
        });
        return views;
    }

    /** The open folder showing tag, or null. */
    public Folder getFolderForTag(Object tag) {
        Folder folder = getOpenFolder();
        // Returns the open folder only when its info is the very object passed.
        return folder != null && folder.mInfo == tag ? folder : null;
    }

    public Folder getOpenFolder() {
        DragLayer dragLayer = mLauncher.getDragLayer();
        int count = dragLayer.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = dragLayer.getChildAt(i);
            if (child instanceof Folder) {
                Folder folder = (Folder) child;
                // The first opened folder among the drag layer's children is returned.
                if (folder.mInfo != null && folder.mInfo.opened) {
                    return folder;
                }
            }
        }
        return null;
    }

    /** Refreshes the icons of the given shortcuts, wherever they are shown. */
    public void updateShortcuts(ArrayList<ShortcutInfo> shortcuts) {
        // A hash set makes each membership test in the walk constant time.
        HashSet<ShortcutInfo> set = new HashSet<ShortcutInfo>(shortcuts);
        mapOverItems(true, (view, info) -> {
            if (info instanceof ShortcutInfo && view instanceof BubbleTextView && set.contains(info)) {
                ((BubbleTextView) view).applyFromShortcutInfo((ShortcutInfo) info, mIconCache);
            }
        });
    }

    /** Removes every item (and folder entry) whose component is in componentNames. */
    public void removeItemsByComponentName(HashSet<ComponentName> componentNames) {
        for (CellLayout layoutParent : getWorkspaceAndHotseatCellLayouts()) {
            ViewGroup layout = layoutParent.getShortcutsAndWidgets();
            // Each page and the dock are handled on their own. The map from tag to view lets
            // matched items be traced back to their views.
            HashMap<ItemInfo, View> children = new HashMap<ItemInfo, View>();
            ArrayList<ItemInfo> infos = new ArrayList<ItemInfo>();
            for (int j = 0; j < layout.getChildCount(); j++) {
                View view = layout.getChildAt(j);
                if (view.getTag() instanceof ItemInfo) {
                    children.put((ItemInfo) view.getTag(), view);
                    infos.add((ItemInfo) view.getTag());
                }
            }
            ArrayList<View> childrenToRemove = new ArrayList<View>();
            HashMap<FolderInfo, ArrayList<ShortcutInfo>> folderAppsToRemove = new HashMap<FolderInfo, ArrayList<ShortcutInfo>>();
            // The filter is given the component set, the two result collections and the
            // tag-to-view map. The loops below act on whatever it put into those collections.
            filterItemInfos(infos, new Workspace$24(componentNames, folderAppsToRemove, childrenToRemove, children));
            // Folder entries go through FolderInfo.remove before any top-level views are removed.
            for (FolderInfo folder : folderAppsToRemove.keySet()) {
                for (ShortcutInfo info : folderAppsToRemove.get(folder)) {
                    folder.remove(info);
                }
            }
            for (View child : childrenToRemove) {
                // Null entries in the list are skipped.
                if (child == null) {
                    continue;
                }
                // removeViewInLayout avoids a layout pass per view; one requestLayout and
                // invalidate follow below when any view was removed.
                layoutParent.removeViewInLayout(child);
                if (child instanceof DropTarget) {
                    mDragController.removeDropTarget((DropTarget) child);
                }
            }
            if (childrenToRemove.size() > 0) {
                layout.requestLayout();
                layout.invalidate();
            }
        }
        // Pages left empty by the removal are stripped, except the current one.
        stripEmptyScreens(false);
    }

    /** Runs filter over the items and the contents of the folders among them. */
    static void filterItemInfos(ArrayList<ItemInfo> infos, LauncherModel$ItemInfoFilter filter) {
        // Only items with a component reach the filter: shortcuts by intent component, folder
        // contents each with their folder as parent, and widgets by provider. Each folder's
        // content list is copied, so the filter may change the folder during the loop.
        for (ItemInfo info : infos) {
            if (info instanceof ShortcutInfo) {
                ShortcutInfo si = (ShortcutInfo) info;
                ComponentName cn = si.intent != null ? si.intent.getComponent() : null;
                if (cn != null) {
                    filter.filterItem(null, info, cn);
                }
            } else if (info instanceof FolderInfo) {
                FolderInfo fi = (FolderInfo) info;
                for (ShortcutInfo si : new ArrayList<ShortcutInfo>(fi.contents)) {
                    ComponentName cn = si.intent != null ? si.intent.getComponent() : null;
                    if (cn != null) {
                        filter.filterItem(fi, si, cn);
                    }
                }
            } else if (info instanceof LauncherAppWidgetInfo) {
                ComponentName cn = ((LauncherAppWidgetInfo) info).providerName;
                if (cn != null) {
                    filter.filterItem(null, info, cn);
                }
            }
        }
    }

    public void removeItemsByPackageName(ArrayList<String> packages) {
        // Package names are first turned into the concrete components found on pages, in the dock
        // and in folders. Removal then reuses the component path.
        HashSet<String> packageNames = new HashSet<String>(packages);
        HashSet<ComponentName> cns = new HashSet<ComponentName>();
        for (CellLayout layout : getWorkspaceAndHotseatCellLayouts()) {
            ViewGroup container = layout.getShortcutsAndWidgets();
            for (int i = 0; i < container.getChildCount(); i++) {
                Object tag = container.getChildAt(i).getTag();
                collectComponents(tag, packageNames, cns);
                if (tag instanceof FolderInfo) {
                    for (ShortcutInfo si : ((FolderInfo) tag).contents) {
                        collectComponents(si, packageNames, cns);
                    }
                }
            }
        }
        removeItemsByComponentName(cns);
    }

    private static void collectComponents(Object tag, HashSet<String> packageNames, HashSet<ComponentName> out) {
        ComponentName cn = null;
        if (tag instanceof ShortcutInfo && ((ShortcutInfo) tag).intent != null) {
            cn = ((ShortcutInfo) tag).intent.getComponent();
        } else if (tag instanceof LauncherAppWidgetInfo) {
            cn = ((LauncherAppWidgetInfo) tag).providerName;
        }
        // Items without a component, such as shortcuts whose intent has none, are ignored.
        if (cn != null && packageNames.contains(cn.getPackageName())) {
            out.add(cn);
        }
    }

    public void removeItemsByApplicationInfo(ArrayList<AppInfo> appInfos) {
        HashSet<ComponentName> cns = new HashSet<ComponentName>();
        for (AppInfo info : appInfos) {
            cns.add(info.componentName);
        }
        removeItemsByComponentName(cns);
    }

    /** Takes the items' folders and other drop targets off the drag controller. */
    public void clearDropTargets() {
        // Only top-level items are visited, and each one that is a drop target is unregistered.
        mapOverItems(false, (view, info) -> {
            if (view instanceof DropTarget) {
                mDragController.removeDropTarget((DropTarget) view);
            }
        });
    }

    // ----- database -------------------------------------------------------------------------

    public void updateItemLocationsInDatabase(CellLayout cl) {
        int count = cl.getShortcutsAndWidgets().getChildCount();
        long screenId = getIdForScreen(cl);
        // -100 is the page container; the dock layout switches to -101 and to its own screen id.
        int container = -100;
        if (cl instanceof HotseatCellLayout) {
            screenId = ((HotseatCellLayout) cl).mHotseatScreenId;
            container = -101;
        }
        for (int i = 0; i < count; i++) {
            View v = cl.getShortcutsAndWidgets().getChildAt(i);
            if (!(v.getTag() instanceof ItemInfo)) {
                continue;
            }
            ItemInfo info = (ItemInfo) v.getTag();
            // Page items are written only when flagged requiresDbUpdate, and the flag is cleared.
            // Every dock item is written, with its stored screen value recomputed from its cell as
            // the dock rank.
            if (info.requiresDbUpdate || container == -101) {
                info.requiresDbUpdate = false;
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();
                long itemScreen = container == -101 ? mLauncher.getHotseat().getOrderInHotseat(lp.cellX, lp.cellY) : screenId;
                LauncherModel.moveItemInDatabase(mLauncher, info, container, itemScreen, lp.cellX, lp.cellY);
            }
        }
    }

    public void updateDockLocationsInDatabase(HotseatCellLayout cl) {
        updateItemLocationsInDatabase(cl);
    }

    /** Closes the gap of a removed dock icon: the dock loses a cell and the icons move up. */
    public void removeCellToHotseat() {
        HotseatCellLayout dock = getHotseatCellLayout(this);
        if (dock == null) {
            return;
        }
        ArrayList<View> items = dock.getAllChildInReadingOrder();
        boolean vertical = dock.getCountX() == 1 && dock.getCountY() > 1;
        // The dock is sized to its icon count, with at least one cell.
        int count = Math.max(1, Math.max(items.size(), 1));
        for (View v : items) {
            dock.getShortcutsAndWidgets().removeView(v);
        }
        if (vertical) {
            // One column for a vertical dock (one column, several rows), one row otherwise.
            dock.setGridSize(1, count);
        } else {
            dock.setGridSize(count, 1);
        }
        for (int i = 0; i < items.size(); i++) {
            View v = items.get(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();
            lp.cellX = vertical ? 0 : i;
            // In a vertical dock the first icon in reading order takes the bottom cell. Example:
            // with 3 icons, icon 0 gets y 2 and icon 2 gets y 0.
            lp.cellY = vertical ? count - 1 - i : 0;
            ItemInfo info = (ItemInfo) v.getTag();
            // The item's info is updated to match its new cell; this method does not write to the
            // database.
            info.cellX = lp.cellX;
            info.cellY = lp.cellY;
            dock.addViewToCellLayout(v, -1, (int) info.id, lp, true);
        }
    }

    public static void setDockChangeFinished(Workspace workspace, boolean finished) {
        workspace.mDockChangeFinished = finished;
    }

    /**
     * Also enables or disables the dock layout itself when one exists.
     */
    public static void setHotseatLayoutEnabled(Workspace workspace, boolean enabled) {
        workspace.mHotseatLayoutEnabled = enabled;
        HotseatCellLayout dock = getHotseatCellLayout(workspace);
        if (dock != null) {
            dock.setEnabled(enabled);
        }
    }

    public static HotseatCellLayout getHotseatCellLayout(Workspace workspace) {
        Hotseat hotseat = workspace.mLauncher.getHotseat();
        return hotseat == null ? null : hotseat.getLayout();
    }

    public static HotseatCellLayout getDockLayout(Workspace workspace) {
        return getHotseatCellLayout(workspace);
    }

    // ----- default page and navigation ------------------------------------------------------

    public int getWorkspaceMDefaultPage(boolean refresh) {
        // Stored default page, clamped into 0..childCount-1 once pages exist. Example: stored 7
        // with 3 pages gives 2. With refresh, the clamped value also replaces mDefaultPage.
        int page = PreferenceManager.getDefaultSharedPreferences(getContext()).getInt("pref_workspace_default_page", 0);
        if (getChildCount() > 0) {
            page = Math.max(0, Math.min(page, getChildCount() - 1));
        }
        if (refresh) {
            mDefaultPage = page;
        }
        return page;
    }

    /** Makes the current page the default (home) page. */
    public void setDefaultPage() {
        // Stores the page index, not a screen id, so reordering pages changes which page is home.
        mDefaultPage = getCurrentPage();
        PreferenceManager.getDefaultSharedPreferences(getContext()).edit()
                .putInt("pref_workspace_default_page", mDefaultPage).apply();
    }

    public void moveToDefaultScreen(boolean animate) {
        // In overview the page is not changed; only focus moves to the default page.
        if (!isInOverviewMode()) {
            if (animate) {
                snapToPage(mDefaultPage);
            } else {
                setCurrentPage(mDefaultPage);
            }
        }
        View child = getChildAt(mDefaultPage);
        if (child != null) {
            child.requestFocus();
        }
    }

    public void snapToScreenId(long screenId) {
        snapToScreenId(screenId, null);
    }

    public void snapToScreenId(long screenId, Runnable r) {
        // An unknown id does not scroll, but r still runs after the snap duration.
        int page = getPageIndexForScreenId(screenId);
        if (page >= 0) {
            snapToPage(page);
        }
        if (r != null) {
            postDelayed(r, PAGE_SNAP_ANIMATION_DURATION);
        }
    }

    public CellLayout getCurrentDropLayout() {
        // Uses the scroll's destination page, so drops during a page fling go to the page being
        // scrolled to.
        return (CellLayout) getChildAt(getNextPage());
    }

    @Override
    protected void notifyPageSwitchListener() {
        super.notifyPageSwitchListener();
        // Tells the page indicator whether the new page is marked hidden; insertNewWorkspaceScreen
        // set that flag from preferences.
        if (mPageIndicator != null && getChildAt(getNextPage()) != null) {
            PagedView$LayoutParams lp = (PagedView$LayoutParams) getChildAt(getNextPage()).getLayoutParams();
            mPageIndicator.updateVisible(getNextPage(), !lp.disableVisible);
        }
    }

    @Override
    protected void onPageEndMoving() {
        super.onPageEndMoving();
        // Ticks the clock views of the page that just came to rest.
        updateTimeTickView();
        hideScrollingIndicatorIfIdle(this);
    }

    public static void hideScrollingIndicatorIfIdle(Workspace workspace) {
        if (workspace.mPageIndicator != null && !workspace.isPageMoving()) {
            workspace.mPageIndicator.invalidate();
        }
    }

    @Override
    protected boolean isScrollingAllowed() {
        // Touch scrolling of pages is off while a drag runs.
        return super.isScrollingAllowed() && !mIsDragOccuring;
    }

    // ----- overview mode --------------------------------------------------------------------

    public boolean isInOverviewMode() {
        return mState == Workspace$State.OVERVIEW;
    }

    public boolean isSwitchingState() {
        return mIsSwitchingState;
    }

    public boolean isSmall() {
        // Spring-loaded and overview count as small along with SMALL; updateChildrenLayers uses
        // this to choose layer types.
        return mState == Workspace$State.SMALL || mState == Workspace$State.SPRING_LOADED || mState == Workspace$State.OVERVIEW;
    }

    public boolean enterOverviewMode(boolean animated) {
        // Refused mid-touch or when already in overview. An open folder is closed before the
        // switch.
        if (mTouchState != TOUCH_STATE_REST || isInOverviewMode()) {
            return false;
        }
        mLauncher.closeFolder();
        setState(Workspace$State.OVERVIEW, animated);
        return true;
    }

    public void exitOverviewMode(int snapPage, boolean animated) {
        if (!isInOverviewMode()) {
            return;
        }
        // A non-negative snapPage is snapped to before leaving, as onTouchEvent does with the
        // tapped page.
        if (snapPage >= 0) {
            snapToPage(snapPage);
        }
        setState(Workspace$State.NORMAL, animated);
    }

    public boolean enterOverviewMode() {
        return enterOverviewMode(true);
    }

    public void enterSpringLoadedMode() {
        setState(Workspace$State.SPRING_LOADED, true);
    }

    public void exitSpringLoadedMode() {
        // Only leaves SPRING_LOADED; any other state is left as it is.
        if (mState == Workspace$State.SPRING_LOADED) {
            setState(Workspace$State.NORMAL, true);
        }
    }

    /**
     * The animation of the workspace into state (NORMAL_HIDDEN hides it behind the drawer); with
     * animated false the state is applied at once and null is returned.
     */
    public Animator getChangeStateAnimation(Workspace$State state, boolean animated) {
        // Only NORMAL_HIDDEN fades to 0. Every other state returns to full alpha and scale 1.
        float alpha = state == Workspace$State.NORMAL_HIDDEN ? 0f : 1f;
        Hotseat hotseat = mLauncher.getHotseat();
        // NORMAL_HIDDEN is recorded as NORMAL, so this method never stores NORMAL_HIDDEN in
        // mState. Other target states leave mState unchanged.
        if (state == Workspace$State.NORMAL_HIDDEN || state == Workspace$State.NORMAL) {
            mState = Workspace$State.NORMAL;
        }
        if (!animated) {
            setAlpha(alpha);
            setScaleX(1f);
            setScaleY(1f);
            if (hotseat != null) {
                hotseat.setAlpha(alpha);
            }
            if (mPageIndicator != null) {
                mPageIndicator.setAlpha(alpha);
            }
            return null;
        }
        // The set is returned unstarted; unlike setState, this method starts nothing, so the
        // caller must start it.
        AnimatorSet anim = new AnimatorSet();
        ArrayList<Animator> animators = new ArrayList<Animator>();
        animators.add(ObjectAnimator.ofFloat(this, "alpha", alpha));
        animators.add(ObjectAnimator.ofFloat(this, "scaleX", 1f));
        animators.add(ObjectAnimator.ofFloat(this, "scaleY", 1f));
        if (hotseat != null) {
            animators.add(ObjectAnimator.ofFloat(hotseat, "alpha", alpha));
        }
        if (mPageIndicator != null) {
            animators.add(ObjectAnimator.ofFloat(mPageIndicator, "alpha", alpha));
        }
        anim.playTogether(animators);
        anim.setDuration(300);
        return anim;
    }

    /** Shows the page indicator for a moment. */
    public void flashScrollingIndicator(boolean animated) {
        if (mPageIndicator != null) {
            mPageIndicator.setAlpha(1f);
            mPageIndicator.setVisibility(VISIBLE);
        }
    }

    public void exitOverviewMode(boolean animated) {
        exitOverviewMode(-1, animated);
    }

    /** Scales the pages for the new state and fades page backgrounds, the dock and indicator. */
    void setState(Workspace$State state, boolean animated) {
        final Workspace$State oldState = mState;
        mState = state;
        boolean overview = state == Workspace$State.OVERVIEW;
        // Example: OVERVIEW scales the workspace to 0.7, SPRING_LOADED to 0.9, NORMAL and the rest
        // to 1. Page backgrounds go to alpha 0 only in NORMAL.
        float finalScale = overview ? OVERVIEW_SHRINK_FACTOR : (state == Workspace$State.SPRING_LOADED ? 0.9f : 1f);
        float finalBackgroundAlpha = state == Workspace$State.NORMAL ? 0f : 1f;
        int childCount = getChildCount();
        // Both arrays are rebuilt on every call, sized to the current pages, and indexed by page
        // position.
        mOldBackgroundAlphas = new float[childCount];
        mNewBackgroundAlphas = new float[childCount];
        for (int i = 0; i < childCount; i++) {
            CellLayout cl = (CellLayout) getChildAt(i);
            mOldBackgroundAlphas[i] = cl.getBackgroundAlpha();
            mNewBackgroundAlphas[i] = finalBackgroundAlpha;
            // In overview only the default page gets the default-page background; every other
            // page, and every page outside overview, has it cleared.
            if (i == mDefaultPage && overview) {
                cl.setDefaultBg();
            } else {
                cl.clearDefaultBg();
            }
        }
        Hotseat hotseat = mLauncher.getHotseat();
        // Without animation, everything is applied at once, including dock visibility and the
        // overview panels.
        if (!animated) {
            setScaleX(finalScale);
            setScaleY(finalScale);
            for (int i = 0; i < childCount; i++) {
                ((CellLayout) getChildAt(i)).setBackgroundAlpha(mNewBackgroundAlphas[i]);
            }
            if (hotseat != null) {
                // The dock is hidden in overview and shown otherwise.
                hotseat.setAlpha(overview ? 0f : 1f);
                hotseat.setVisibility(overview ? INVISIBLE : VISIBLE);
            }
            fadeOverviewPanels(overview, null);
            return;
        }
        AnimatorSet anim = new AnimatorSet();
        ArrayList<Animator> animators = new ArrayList<Animator>();
        animators.add(ObjectAnimator.ofFloat(this, "scaleX", finalScale));
        animators.add(ObjectAnimator.ofFloat(this, "scaleY", finalScale));
        for (int i = 0; i < childCount; i++) {
            CellLayout cl = (CellLayout) getChildAt(i);
            // Each page gets a 0-to-1 driver; Workspace$14 is given this workspace, the page index
            // and the layout.
            ValueAnimator bgAnim = ValueAnimator.ofFloat(0f, 1f);
            bgAnim.addUpdateListener(new Workspace$14(this, i, cl));
            animators.add(bgAnim);
        }
        if (hotseat != null) {
            ObjectAnimator hotseatAlpha = ObjectAnimator.ofFloat(hotseat, "alpha", overview ? 0f : 1f);
            hotseatAlpha.addListener(new Workspace$16(overview, hotseat));
            animators.add(hotseatAlpha);
        }
        fadeOverviewPanels(overview, animators);
        anim.playTogether(animators);
        // Re-entering the same state runs the animators with zero duration.
        anim.setDuration(oldState == state ? 0 : 300);
        // mIsSwitchingState stays true until the post below, delayed by the animation duration,
        // clears it.
        mIsSwitchingState = true;
        anim.start();
        postDelayed(() -> mIsSwitchingState = false, anim.getDuration());
    }

    /** The edit mode's buttons show with it; animators null sets them at once. */
    private void fadeOverviewPanels(boolean overview, ArrayList<Animator> animators) {
        // Both the overview panel and the delete panel fade; a missing panel is skipped.
        for (View panel : new View[] {mLauncher.mOverviewPanel, mLauncher.getOverviewDelePanel()}) {
            if (panel == null) {
                continue;
            }
            if (animators == null) {
                panel.setAlpha(overview ? 1f : 0f);
                // After setting alpha directly, Workspace$AlphaUpdateListener.updateVisibility is
                // applied to the panel; animated fades get the same listener class for updates and
                // the end.
                Workspace$AlphaUpdateListener.updateVisibility(panel);
                continue;
            }
            ObjectAnimator fade = ObjectAnimator.ofFloat(panel, "alpha", overview ? 1f : 0f);
            Workspace$AlphaUpdateListener listener = new Workspace$AlphaUpdateListener(panel);
            fade.addUpdateListener(listener);
            fade.addListener(listener);
            animators.add(fade);
        }
    }

    public static float[] getOldBackgroundAlphas(Workspace workspace) {
        return workspace.mOldBackgroundAlphas;
    }

    public static float[] getNewBackgroundAlphas(Workspace workspace) {
        return workspace.mNewBackgroundAlphas;
    }

    /** Sets the background alpha of every page. */
    public void setBackgroundAlpha(float alpha) {
        // Applies one alpha to every page at once, without animation.
        for (int i = 0; i < getChildCount(); i++) {
            ((CellLayout) getChildAt(i)).setBackgroundAlpha(alpha);
        }
    }

    public void setHotseatPageIndicatorAlpha(float alpha) {
        Hotseat hotseat = mLauncher.getHotseat();
        if (hotseat != null) {
            hotseat.setAlpha(alpha);
        }
        if (mPageIndicator != null) {
            mPageIndicator.setAlpha(alpha);
        }
    }

    public void setWorkspaceYTranslationAndAlpha(float translationY, float alpha) {
        mWorkspaceAlpha = alpha;
        setTranslationY(translationY);
        setAlpha(alpha);
    }

    public static void updateChildrenLayers(Workspace workspace) {
        boolean small = workspace.isSmall();
        for (int i = 0; i < workspace.getChildCount(); i++) {
            // Hardware layers while small, none in NORMAL; onDragStart and onDragEnd call this as
            // well.
            workspace.getChildAt(i).setLayerType(small ? LAYER_TYPE_HARDWARE : LAYER_TYPE_NONE, null);
        }
    }

    public void buildPageHardwareLayers() {
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            // Only pages already on hardware layers and attached to a window have their layer
            // built.
            if (page.getLayerType() == LAYER_TYPE_HARDWARE && page.isAttachedToWindow()) {
                page.buildLayer();
            }
        }
    }

    /** Moves the icons of the current page up and to the left, filling the gaps. */
    public void tidyByShakeLeftUp() {
        CellLayout cl = (CellLayout) getChildAt(getCurrentPage());
        if (cl == null) {
            return;
        }
        // Children are processed in reading order, so each icon can only move into a cell that was
        // empty before it, or that an earlier icon freed.
        ArrayList<View> children = cl.getAllChildInReadingOrder();
        int delay = 0;
        for (View child : children) {
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            // Items spanning more than one cell stay where they are.
            if (lp.cellHSpan != 1 || lp.cellVSpan != 1) {
                continue;
            }
            // The icon's own cell is freed first so getVacantCell can return it. It is marked
            // occupied again whichever way the check goes.
            cl.markCellsAsUnoccupiedForView(child);
            int[] vacant = new int[2];
            // Moves only when the first vacant cell comes earlier in row-major order. Example: on
            // a 4-column grid an icon at (1,2) has order 9; a vacant cell at (3,0) has order 3, so
            // the icon moves there.
            if (cl.getVacantCell(vacant)
                    && vacant[1] * cl.getCountX() + vacant[0] < lp.cellY * cl.getCountX() + lp.cellX) {
                cl.markCellsAsOccupiedForView(child);
                cl.animateChildToPosition(child, vacant[0], vacant[1], 150, delay, true, true);
                ((ItemInfo) child.getTag()).requiresDbUpdate = true;
                // Each moved icon starts its animation 30 ms after the previous one.
                delay += 30;
            } else {
                cl.markCellsAsOccupiedForView(child);
            }
        }
        // Persists the moved icons, which were flagged requiresDbUpdate above.
        updateItemLocationsInDatabase(cl);
    }

    // ----- gestures -------------------------------------------------------------------------

    public static boolean isDoubleTapAllowed(Workspace workspace) {
        // Double tap counts only in NORMAL, at rest, with no drag and no open folder.
        return workspace.mState == Workspace$State.NORMAL && workspace.mTouchState == TOUCH_STATE_REST
                && !workspace.mIsDragOccuring && workspace.getOpenFolder() == null;
    }

    public void handleTwoFingersGesture(int gesture) {
        // Ignored outside NORMAL or during a drag.
        if (mState != Workspace$State.NORMAL || mIsDragOccuring) {
            return;
        }
        UIUtil.startGestureAction(gesture, mLauncher, 0, null, null);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /** The gesture detectors see every touch, also those no page takes; settings apply from the next touch. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Settings are read again on each ACTION_DOWN, and whether the gesture started in overview
        // is recorded.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            updateGestureSwitches(getContext());
            mDownInOverview = isInOverviewMode();
        }
        // The detectors get every event before the normal dispatch, even events a child consumes
        // later.
        mGestureDetector.onTouchEvent(ev);
        mRotateGestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When mTouchState is 6, every event is intercepted before any gesture bookkeeping.
        if (mTouchState == 6) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mSwipeStartY = ev.getY();
                // A new gesture starts with the handled flag cleared.
                mMultiTouchHandled = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Start values are taken when the second finger lands; a third finger does not
                // reset them.
                if (ev.getPointerCount() == 2) {
                    mTwoFingerStartY = (ev.getY(0) + ev.getY(1)) / 2f;
                    // The span is the straight-line distance between the two fingers.
                    mPinchStartSpan = (float) Math.hypot(ev.getX(0) - ev.getX(1), ev.getY(0) - ev.getY(1));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getPointerCount() == 2 && mState == Workspace$State.NORMAL) {
                    // Two fingers pinch or move together; they do not turn the page.
                    return !mMultiTouchHandled && detectTwoFingerGesture(ev);
                } else if (ev.getPointerCount() == 1 && mSwipeGestureOn && mTouchState == TOUCH_STATE_REST
                        && mState == Workspace$State.NORMAL && !mMultiTouchHandled) {
                    // A swipe fires when vertical travel exceeds four touch slops and is more than
                    // twice the horizontal travel from the down point. Example: slop 8 px, dy -40,
                    // dx 10 gives 40 > 32 and 40 > 20, so the swipe-up action runs.
                    float dy = ev.getY() - mSwipeStartY;
                    float dx = Math.abs(ev.getX() - mDownMotionX);
                    if (Math.abs(dy) > mTouchSlop * 4 && Math.abs(dy) > dx * 2) {
                        // Flagged so the rest of this gesture is swallowed and cannot fire again.
                        mMultiTouchHandled = true;
                        UIUtil.startGestureAction(dy < 0 ? GESTURE_SWIPE_UP : GESTURE_SWIPE_DOWN, mLauncher, 0, null, null);
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean detectTwoFingerGesture(MotionEvent ev) {
        float span = (float) Math.hypot(ev.getX(0) - ev.getX(1), ev.getY(0) - ev.getY(1));
        float centerY = (ev.getY(0) + ev.getY(1)) / 2f;
        // Pinch is checked before two-finger moves and needs the span to change by more than six
        // slops. Example: slop 8, start span 300 and span 240 give 60 > 48, a pinch in.
        if (mPinchStartSpan > 0 && Math.abs(span - mPinchStartSpan) > mTouchSlop * 6) {
            mMultiTouchHandled = true;
            if (span < mPinchStartSpan) {
                // A pinch in with no action set opens overview instead.
                if (SettingData.getGuesturePinchIn(getContext()) == 0) {
                    enterOverviewMode(true);
                } else {
                    UIUtil.startGestureAction(GESTURE_PINCH_IN, mLauncher, 0, null, null);
                }
            } else {
                UIUtil.startGestureAction(GESTURE_PINCH_OUT, mLauncher, 0, null, null);
            }
            return true;
        }
        // A two-finger move up or down needs its switch on and the mean Y to move more than six
        // slops from the start.
        if (sTwoFingersUpDownOn && Math.abs(centerY - mTwoFingerStartY) > mTouchSlop * 6) {
            mMultiTouchHandled = true;
            handleTwoFingersGesture(centerY < mTwoFingerStartY ? GESTURE_TWO_FINGERS_UP : GESTURE_TWO_FINGERS_DOWN);
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mMultiTouchHandled && ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
            // The rest of a gesture that ran its action.
            return true;
        }
        // In overview, a tap released at rest on a page, from a gesture that began in overview,
        // leaves overview and snaps to that page.
        if (mDownInOverview && isInOverviewMode() && ev.getActionMasked() == MotionEvent.ACTION_UP && mTouchState == TOUCH_STATE_REST) {
            int page = pageUnderPoint(ev.getX());
            if (page >= 0) {
                exitOverviewMode(page, true);
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }

    private int pageUnderPoint(float x) {
        // Adds the scroll offset because page bounds are in scrolled content coordinates. It
        // returns -1 for a point between pages.
        float scrolledX = x + getScrollX();
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            if (scrolledX >= page.getLeft() && scrolledX <= page.getRight()) {
                return i;
            }
        }
        return -1;
    }

    // ----- drag source ----------------------------------------------------------------------

    /** Starts dragging an item of a page or the dock, and shows its quick action menu. */
    public void startDrag(View child) {
        // Only tagged items touched in touch mode start a drag. The starting cell and span are
        // saved in mDragCellXY and the span fields.
        if (child == null || !(child.getTag() instanceof ItemInfo) || !child.isInTouchMode()) {
            return;
        }
        mDragInfoCell = child;
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
        mDragCellXY[0] = lp.cellX;
        mDragCellXY[1] = lp.cellY;
        mDragInfoSpanX = lp.cellHSpan;
        mDragInfoSpanY = lp.cellVSpan;
        beginDragShared(child, this);
    }

    public void beginDragShared(View child, DragSource source) {
        child.clearFocus();
        child.setPressed(false);
        // A snapshot of the view as drawn serves as the drag image.
        Bitmap b = createDragBitmap(child);
        // The bounds are captured before the drag begins, so the menu and movedBeyondSlop refer to
        // where the icon started.
        mLauncher.getDragLayer().getDescendantRectRelativeToSelf(child, mQuickActionRect);
        mDragController.startDrag(child, b, source, child.getTag(), DragController.DRAG_ACTION_MOVE, null, 1f);
        DropTarget$DragObject d = mDragController.getDragObject();
        // The menu opens while the drag is already running; onDragOver closes it once the drag
        // moves far enough.
        if (d != null && child.getTag() instanceof ItemInfo) {
            showQuickAction((ItemInfo) child.getTag(), child, d);
        }
    }

    static Bitmap createDragBitmap(View v) {
        // At least 1x1, because Bitmap.createBitmap rejects zero sizes, for example for a view not
        // laid out yet.
        int w = Math.max(1, v.getWidth());
        int h = Math.max(1, v.getHeight());
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // Undoes the view's scroll so its visible content lands at the bitmap origin.
        c.translate(-v.getScrollX(), -v.getScrollY());
        v.draw(c);
        return b;
    }

    public static Rect getQuickActionRect(Workspace workspace) {
        return workspace.mQuickActionRect;
    }

    /** Shows the long-press menu of an item, with the actions that apply to its type. */
    void showQuickAction(ItemInfo info, View view, DropTarget$DragObject d) {
        // Only one menu exists at a time; the previous one is dismissed first.
        if (mQuickAction != null) {
            mQuickAction.dismiss();
        }
        QuickAction qa = new QuickAction(getContext(), d, mQuickActionRect, view, new Workspace$25(this, info, view, d));
        mQuickAction = qa;
        // The background style depends on whether a live wallpaper is in use.
        qa.updateBackgroundColor(!Utilities.isLiveWallpaper(getContext()));
        if (info instanceof FolderInfo) {
            qa.addItem(112, R.drawable.qm_rename, R.string.quickmenu_rename_folder, false);
            qa.addItem(108, R.drawable.qm_settings, R.string.quickmenu_folder_settings, false);
            // Desktop folders (container -100) get the desktop-only entries; dock folders do not.
            if (info.container == -100L) {
                qa.addItem(110, R.drawable.qm_move_to_desktop, R.string.quickmenu_move_apps_to_desktop, false);
                addFolderExpandItems(qa, info);
                qa.addItem(111, R.drawable.qm_resize, R.string.quickmenu_arrange, false);
            }
            qa.addItem(105, R.drawable.qm_edit, R.string.quickmenu_edit, false);
            qa.addItem(102, R.drawable.qm_remove, R.string.quickmenu_remove, false);
        } else if (info instanceof LauncherAppWidgetInfo) {
            int widgetId = ((LauncherAppWidgetInfo) info).appWidgetId;
            qa.addItem(104, R.drawable.qm_resize, R.string.quickmenu_resize, false);
            if (widgetId == 8090) {
                qa.addItem(109, R.drawable.qm_settings, R.string.quickmenu_clock_settings, false);
            } else if (widgetId == 8091 || widgetId == 8089) {
                qa.addItem(108, R.drawable.qm_settings, R.string.quickmenu_widget_settings, false);
            } else if (widgetId == 8030 || widgetId == 8081) {
                qa.addItem(105, R.drawable.qm_edit, R.string.quickmenu_edit, false);
            }
            qa.addItem(102, R.drawable.qm_remove, R.string.quickmenu_remove, false);
        } else {
            qa.addItem(105, R.drawable.qm_edit, R.string.quickmenu_edit, false);
            // Gesture entries are offered only for dock items.
            if (info.container == -101L) {
                qa.addItem(107, R.drawable.qm_gesture, R.string.quickmenu_dock_gestures, false);
            }
            // Info, share and uninstall need the item's app; a launcher shortcut has none.
            boolean hasApp = info instanceof AppInfo || (info instanceof ShortcutInfo
                    && !android.text.TextUtils.isEmpty(((ShortcutInfo) info).getPackageName()));
            if (hasApp) {
                qa.addItem(101, R.drawable.qm_info, R.string.quickmenu_app_info, false);
                qa.addItem(106, R.drawable.qm_share, R.string.quickmenu_share, false);
            }
            if (info instanceof AppInfo || info.itemType == 0) {
                qa.addItem(113, R.drawable.qm_share, R.string.quickmenu_parallel_app, false);
            }
            // Items whose container is neither a page nor the dock get the locate entry.
            if (info.container != -100L && info.container != -101L) {
                qa.addItem(119, R.drawable.qm_info, R.string.quickmenu_locate, false);
            }
            if (info instanceof ShortcutInfo && ((ShortcutInfo) info).intent != null
                    && ((ShortcutInfo) info).intent.getComponent() != null) {
                qa.addItem(114, R.drawable.qm_move_to_desktop, R.string.quickmenu_move_to_drawer, false);
            }
            // Move-to-page and arrange entries are offered for desktop shortcuts only.
            if (info instanceof ShortcutInfo && info.container == -100L) {
                addMoveToScreenItems(qa, info);
                qa.addItem(111, R.drawable.qm_resize, R.string.quickmenu_arrange, false);
            }
            // Uninstall, like info and share, needs the item's app.
            if (hasApp) {
                qa.addItem(103, R.drawable.qm_uninstall, R.string.quickmenu_uninstall, false);
            }
            // Remove is the last entry in every branch.
            qa.addItem(102, R.drawable.qm_remove, R.string.quickmenu_remove, false);
        }
        qa.show();
    }

    /** A one-cell folder of the desktop can be shown expanded; an expanded one collapses and is styled. */
    private static void addFolderExpandItems(QuickAction qa, ItemInfo info) {
        if (info.itemType != 2) {
            return;
        }
        // A folder spanning at most one cell each way can be expanded; a larger one gets collapse
        // and style entries.
        if (info.spanX <= 1 && info.spanY <= 1) {
            qa.addItem(120, R.drawable.qm_expand_folder_2x2, R.string.quickmenu_expand_folder, false);
        } else {
            qa.addItem(123, R.drawable.qm_resize, R.string.quickmenu_collapse_folder, false);
            qa.addItem(124, R.drawable.qm_edit, R.string.quickmenu_folder_title_color, false);
            qa.addItem(125, R.drawable.qm_settings, R.string.quickmenu_folder_background, false);
        }
    }

    /** Moves to the first, second and last page, each offered when the item is not there yet. */
    private void addMoveToScreenItems(QuickAction qa, ItemInfo info) {
        // Page index of the item's screen. It is -1 for an unknown screen, which then offers every
        // move that the page count allows.
        int page = getPageIndexForScreenId(info.screenId);
        int last = getChildCount() - 1;
        if (page != 0) {
            qa.addItem(115, R.drawable.qm_move_to_desktop, R.string.quickmenu_move_to_first_screen, false);
        }
        // The second-page move needs at least two pages.
        if (page != 1 && last >= 1) {
            qa.addItem(116, R.drawable.qm_move_to_desktop, R.string.quickmenu_move_to_second_screen, false);
        }
        // On a full last page the move makes a new page after it.
        if (page != last || !((CellLayout) getChildAt(last)).getVacantCell(new int[2])) {
            qa.addItem(117, R.drawable.qm_move_to_desktop, R.string.quickmenu_move_to_last_screen, false);
        }
    }

    @Override
    public void onDragStart(DragSource source, Object info, int dragAction) {
        // Blocks scrolling and gestures for the drag, and switches page layers for the current
        // state.
        mIsDragOccuring = true;
        updateChildrenLayers(this);
        post(new Workspace$2(this, 0));
    }

    @Override
    public void onDragEnd() {
        // Re-enables scrolling and gestures and resets page layers.
        mIsDragOccuring = false;
        updateChildrenLayers(this);
        // The page added for the drag goes unless the item landed on it (that committed it).
        removeExtraEmptyScreen(false, false);
        post(new Workspace$4(this, 2));
    }

    @Override
    public void onDropCompleted(View target, DropTarget$DragObject d, boolean isFlingToDelete, boolean success) {
        if (success) {
            // When another target took the item, the original view is removed from its page or
            // dock and unregistered. Drops back onto the workspace are handled in onDrop, which
            // clears mDragInfoCell.
            if (target != this && mDragInfoCell != null) {
                CellLayout cellLayout = getParentCellLayoutForView(mDragInfoCell);
                if (cellLayout != null) {
                    cellLayout.removeView(mDragInfoCell);
                    removeTimeTickObserver(getIdForScreen(cellLayout), mDragInfoCell);
                }
                if (mDragInfoCell instanceof DropTarget) {
                    mDragController.removeDropTarget((DropTarget) mDragInfoCell);
                }
            }
        } else if (mDragInfoCell != null) {
            // A failed drop marks the view's cells occupied again, since acceptDrop may have freed
            // them and returned true.
            CellLayout cellLayout = getParentCellLayoutForView(mDragInfoCell);
            if (cellLayout != null) {
                cellLayout.markCellsAsOccupiedForView(mDragInfoCell);
            }
        }
        // A cancelled drag shows the original view again.
        if (d.cancelled && mDragInfoCell != null) {
            mDragInfoCell.setVisibility(VISIBLE);
        }
        if (mQuickAction != null && mQuickAction.isShowing()) {
            // The menu is still up: the drag view stays until an action or dismissal ends it.
            d.deferDragViewCleanupPostAnimation = true;
            if (mDragInfoCell != null) {
                mDragInfoCell.setVisibility(VISIBLE);
            }
            if (d.dragView != null) {
                d.dragView.setVisibility(INVISIBLE);
            }
        } else {
            d.deferDragViewCleanupPostAnimation = false;
        }
        // Cleared last, so the next drag does not start with an old source view.
        mDragInfoCell = null;
    }

    public void onUninstallActivityReturned(boolean success) {
        // Clears the wait flag, stores the outcome, and runs any queued action once before
        // dropping it.
        mDeferDropAfterUninstall = false;
        mUninstallSuccessful = success;
        if (mDeferredAction != null) {
            mDeferredAction.run();
            mDeferredAction = null;
        }
    }

    public static void clearDeferredAction(Workspace workspace) {
        workspace.mDeferredAction = null;
    }

    public static DragController getDragController(Workspace workspace) {
        return workspace.mDragController;
    }

    public static IconCache getIconCache(Workspace workspace) {
        return workspace.mIconCache;
    }

    // ----- drop target ----------------------------------------------------------------------

    @Override
    public boolean isDropEnabled() {
        // Always enabled; acceptDrop decides case by case.
        return true;
    }

    @Override
    public void getLocationInDragLayer(int[] loc) {
        mLauncher.getDragLayer().getLocationInDragLayer(this, loc);
    }

    private CellLayout findTargetLayout(DropTarget$DragObject d) {
        // The dock wins when the point is over it; otherwise the destination page is used.
        if (isHotseatHit(d)) {
            return mLauncher.getHotseat().getLayout();
        }
        return getCurrentDropLayout();
    }

    private boolean isHotseatHit(DropTarget$DragObject d) {
        Hotseat hotseat = mLauncher.getHotseat();
        // Only shortcuts and folders can target the dock, and only while it is visible, which
        // setState does not allow in overview.
        if (hotseat == null || hotseat.getVisibility() != VISIBLE || !(d.dragInfo instanceof ShortcutInfo
                || d.dragInfo instanceof FolderInfo)) {
            return false;
        }
        Rect r = new Rect();
        mLauncher.getDragLayer().getDescendantRectRelativeToSelf(hotseat, r);
        int[] loc = new int[2];
        mLauncher.getDragLayer().getLocationInDragLayer(this, loc);
        // The drag point is shifted by the workspace's drag-layer offset, so it can be compared
        // with the dock's drag-layer rect.
        return r.contains(d.x + loc[0], d.y + loc[1]);
    }

    /** Maps the drag view's centre into the coordinates of the layout cl. */
    private void mapPointToLayout(DropTarget$DragObject d, CellLayout cl, int[] out) {
        // Starts from the visual centre. When a drag view exists, it instead takes the centre of
        // its drag region from the touch point minus the grab offset. Example: x 200, xOffset 40,
        // region width 100, workspace at 0 gives 200 - 40 + 50 = 210.
        float[] center = d.getVisualCenter(mDragViewVisualCenter);
        int[] loc = new int[2];
        mLauncher.getDragLayer().getLocationInDragLayer(this, loc);
        out[0] = (int) center[0];
        out[1] = (int) center[1];
        if (d.dragView != null) {
            out[0] = (int) (d.x - d.xOffset + d.dragView.getDragRegionWidth() / 2f) + loc[0];
            out[1] = (int) (d.y - d.yOffset + d.dragView.getDragRegionHeight() / 2f) + loc[1];
        }
        // Converts from drag-layer to layout coordinates.
        mLauncher.getDragLayer().mapCoordInSelfToDescendent(cl, out);
    }

    @Override
    public boolean acceptDrop(DropTarget$DragObject d) {
        CellLayout dropTargetLayout = findTargetLayout(d);
        if (dropTargetLayout == null) {
            return false;
        }
        int spanX = 1;
        int spanY = 1;
        if (d.dragInfo instanceof ItemInfo) {
            // Spans below 1 count as 1.
            spanX = Math.max(1, ((ItemInfo) d.dragInfo).spanX);
            spanY = Math.max(1, ((ItemInfo) d.dragInfo).spanY);
        }
        mapPointToLayout(d, dropTargetLayout, mTempXY);
        // The single cell under the point decides folder creation or folder add, which need no
        // free space.
        int[] cell = dropTargetLayout.findNearestArea(mTempXY[0], mTempXY[1], 1, 1, false, null);
        View target = dropTargetLayout.getChildAt(cell[0], cell[1]);
        if (target != null && target != mDragInfoCell && (willCreateUserFolder(d.dragInfo, target) || willAddToExistingFolder(d.dragInfo, target))) {
            return true;
        }
        // On its own layout, the dragged item's cells are freed so it can land where it started.
        // They are marked again if no area fits; on success they stay freed for the drop.
        if (mDragInfoCell != null && getParentCellLayoutForView(mDragInfoCell) == dropTargetLayout) {
            dropTargetLayout.markCellsAsUnoccupiedForView(mDragInfoCell);
        }
        int[] vacant = dropTargetLayout.findNearestVacantArea(mTempXY[0], mTempXY[1], spanX, spanY, null);
        if (vacant[0] < 0) {
            if (mDragInfoCell != null && getParentCellLayoutForView(mDragInfoCell) == dropTargetLayout) {
                dropTargetLayout.markCellsAsOccupiedForView(mDragInfoCell);
            }
            // The out-of-space toast appears only for drags from other sources.
            if (d.dragSource != this) {
                Toast.makeText(getContext(), R.string.out_of_space, Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        return true;
    }

    boolean willCreateUserFolder(Object dragInfo, View target) {
        // Only a shortcut dropped onto a plain shortcut icon makes a folder.
        if (!(dragInfo instanceof ShortcutInfo) || !(target.getTag() instanceof ShortcutInfo)) {
            return false;
        }
        return target instanceof BubbleTextView;
    }

    boolean willAddToExistingFolder(Object dragInfo, View target) {
        // The folder icon itself decides whether it takes the item.
        return dragInfo instanceof ShortcutInfo && target instanceof FolderIcon
                && ((FolderIcon) target).acceptDrop(dragInfo);
    }

    @Override
    public void onDragEnter(DropTarget$DragObject d) {
        // Each entry starts with no folder outcome chosen.
        mCreateUserFolderOnDrop = false;
        mAddToExistingFolderOnDrop = false;
        mDragTargetLayout = findTargetLayout(d);
    }

    @Override
    public void onDragOver(DropTarget$DragObject d) {
        // The long-press menu closes once the drag has moved more than two slops from the icon's
        // start position.
        if (mQuickAction != null && mQuickAction.isShowing() && movedBeyondSlop(d)) {
            mQuickAction.dismiss();
        }
        CellLayout layout = findTargetLayout(d);
        // On a layout change, the previous outlines and any folder hover state are cleared.
        if (layout != mDragTargetLayout) {
            if (mDragTargetLayout != null) {
                mDragTargetLayout.clearDragOutlines();
            }
            cleanupFolderCreation();
            mDragTargetLayout = layout;
        }
        if (layout == null) {
            return;
        }
        int spanX = d.dragInfo instanceof ItemInfo ? Math.max(1, ((ItemInfo) d.dragInfo).spanX) : 1;
        int spanY = d.dragInfo instanceof ItemInfo ? Math.max(1, ((ItemInfo) d.dragInfo).spanY) : 1;
        mapPointToLayout(d, layout, mTempXY);
        int[] cell = layout.findNearestArea(mTempXY[0], mTempXY[1], 1, 1, false, null);
        View target = layout.getChildAt(cell[0], cell[1]);
        if (target != null && target != mDragInfoCell && willCreateUserFolder(d.dragInfo, target)) {
            // The alarm is re-armed only when the hovered cell or the mode changed, so staying
            // over the same icon does not restart it.
            if (mDragMode != DRAG_MODE_CREATE_FOLDER || mTargetCell[0] != cell[0] || mTargetCell[1] != cell[1]) {
                cleanupFolderCreation();
                mTargetCell[0] = cell[0];
                mTargetCell[1] = cell[1];
                mFolderCreationAlarm.setOnAlarmListener(new Workspace$FolderCreationAlarmListener(this, layout, cell[0], cell[1]));
                mFolderCreationAlarm.setAlarm(FOLDER_CREATION_TIMEOUT);
            }
            return;
        }
        if (target instanceof FolderIcon && target != mDragInfoCell && willAddToExistingFolder(d.dragInfo, target)) {
            // Entering a new folder icon starts its hover feedback once; staying on it does
            // nothing more.
            if (mDragOverFolderIcon != target) {
                cleanupFolderCreation();
                mDragOverFolderIcon = (FolderIcon) target;
                mDragOverFolderIcon.onDragEnter(d.dragInfo);
                layout.clearDragOutlines();
                setDragMode(DRAG_MODE_ADD_TO_FOLDER);
            }
            return;
        }
        cleanupFolderCreation();
        // Otherwise it shows where the item would land, plus a reorder hint when an icon sits at
        // the pointed cell but the free area is elsewhere.
        int[] vacant = findDropCell(layout, spanX, spanY);
        if (vacant[0] >= 0) {
            layout.visualizeDropLocation(vacant[0], vacant[1], spanX, spanY);
            if (target != null && target != mDragInfoCell && (vacant[0] != cell[0] || vacant[1] != cell[1])) {
                layout.showReorderHint(cell[0], cell[1], vacant[0], vacant[1]);
            } else {
                layout.revertState();
            }
        } else {
            layout.clearDragOutlines();
        }
    }

    private boolean movedBeyondSlop(DropTarget$DragObject d) {
        if (d.dragView == null) {
            return false;
        }
        int[] loc = new int[2];
        mLauncher.getDragLayer().getLocationInDragLayer(this, loc);
        // Top-left corner of the drag view in drag-layer coordinates, compared with the icon's
        // captured top-left.
        int x = d.x + loc[0] - d.xOffset;
        int y = d.y + loc[1] - d.yOffset;
        return Math.abs(x - mQuickActionRect.left) > mTouchSlop * 2 || Math.abs(y - mQuickActionRect.top) > mTouchSlop * 2;
    }

    private int[] findDropCell(CellLayout layout, int spanX, int spanY) {
        // Frees the dragged view's cells on its own layout so its current spot counts as free,
        // then restores them. When no area fits, the first element of the result is negative.
        boolean ownLayout = mDragInfoCell != null && getParentCellLayoutForView(mDragInfoCell) == layout;
        if (ownLayout) {
            layout.markCellsAsUnoccupiedForView(mDragInfoCell);
        }
        int[] result = layout.findNearestVacantArea(mTempXY[0], mTempXY[1], spanX, spanY, null);
        if (ownLayout) {
            layout.markCellsAsOccupiedForView(mDragInfoCell);
        }
        return result;
    }

    public static FolderIcon$FolderRingAnimator getDragFolderRingAnimator(Workspace workspace) {
        return workspace.mDragFolderRingAnimator;
    }

    public static void setDragFolderRingAnimator(Workspace workspace, FolderIcon$FolderRingAnimator animator) {
        workspace.mDragFolderRingAnimator = animator;
    }

    public void setDragMode(int dragMode) {
        mDragMode = dragMode;
        // Both flags follow the mode, so at most one of them is set.
        mCreateUserFolderOnDrop = dragMode == DRAG_MODE_CREATE_FOLDER;
        mAddToExistingFolderOnDrop = dragMode == DRAG_MODE_ADD_TO_FOLDER;
    }

    private void cleanupFolderCreation() {
        // Resets all hover state: the ring animation returns, the folder hover exits, the alarm is
        // cancelled with its listener cleared, and the mode goes back to NONE.
        if (mDragFolderRingAnimator != null) {
            mDragFolderRingAnimator.animateToNaturalState();
            mDragFolderRingAnimator = null;
        }
        if (mDragOverFolderIcon != null) {
            mDragOverFolderIcon.onDragExit();
            mDragOverFolderIcon = null;
        }
        mFolderCreationAlarm.setOnAlarmListener(null);
        mFolderCreationAlarm.cancelAlarm();
        mDragMode = DRAG_MODE_NONE;
        mCreateUserFolderOnDrop = false;
        mAddToExistingFolderOnDrop = false;
    }

    @Override
    public void onDragExit(DropTarget$DragObject d) {
        if (mDragTargetLayout != null) {
            mDragTargetLayout.clearDragOutlines();
        }
        // A completed drag keeps its folder state for onDrop; only an abandoned drag is cleaned up
        // here.
        if (!d.dragComplete) {
            cleanupFolderCreation();
        }
    }

    @Override
    public void onDrop(final DropTarget$DragObject d) {
        // Prefers the layout tracked during onDragOver.
        CellLayout dropTargetLayout = mDragTargetLayout != null ? mDragTargetLayout : findTargetLayout(d);
        if (dropTargetLayout == null) {
            cleanupFolderCreation();
            return;
        }
        dropTargetLayout.clearDragOutlines();
        boolean toHotseat = dropTargetLayout instanceof HotseatCellLayout;
        long container = toHotseat ? -101L : -100L;
        long screenId = toHotseat ? ((HotseatCellLayout) dropTargetLayout).mHotseatScreenId : getIdForScreen(dropTargetLayout);
        // A drop on the extra empty page commits that page, so the item gets a real screen id.
        if (screenId == EXTRA_EMPTY_SCREEN_ID) {
            screenId = commitExtraEmptyScreen();
        }
        mapPointToLayout(d, dropTargetLayout, mTempXY);
        int[] cell = dropTargetLayout.findNearestArea(mTempXY[0], mTempXY[1], 1, 1, false, null);
        View target = dropTargetLayout.getChildAt(cell[0], cell[1]);
        // Folder outcomes apply only to a shortcut dropped onto another view. Each of those paths
        // clears the hover state and returns.
        if (target != null && target != mDragInfoCell && d.dragInfo instanceof ShortcutInfo) {
            if (willCreateUserFolder(d.dragInfo, target)) {
                createUserFolderOnDrop(d, dropTargetLayout, target, container, screenId, cell);
                cleanupFolderCreation();
                return;
            }
            if (willAddToExistingFolder(d.dragInfo, target)) {
                ((FolderIcon) target).onDrop(d);
                // A workspace item added to a folder loses its original view here. mDragInfoCell
                // is cleared, so onDropCompleted leaves the view alone.
                if (mDragInfoCell != null && d.dragSource == this) {
                    CellLayout parent = getParentCellLayoutForView(mDragInfoCell);
                    if (parent != null) {
                        parent.removeView(mDragInfoCell);
                    }
                    mDragInfoCell = null;
                }
                cleanupFolderCreation();
                return;
            }
        }
        cleanupFolderCreation();
        ItemInfo info = (ItemInfo) d.dragInfo;
        int spanX = Math.max(1, info.spanX);
        int spanY = Math.max(1, info.spanY);
        int[] vacant = findDropCell(dropTargetLayout, spanX, spanY);
        // With no free area the drop returns without placing anything.
        if (vacant[0] < 0) {
            return;
        }
        mTargetCell[0] = vacant[0];
        mTargetCell[1] = vacant[1];
        // A move within the workspace re-parents the existing view and updates its row; external
        // drops create a new view in onDropExternal.
        if (d.dragSource == this && mDragInfoCell != null) {
            View cell2 = mDragInfoCell;
            CellLayout parent = getParentCellLayoutForView(cell2);
            if (parent != null) {
                parent.removeView(cell2);
                removeTimeTickObserver(getIdForScreen(parent), cell2);
            }
            // addInScreen may commit the extra page or create a missing page for this screen id.
            addInScreen(cell2, container, screenId, mTargetCell[0], mTargetCell[1], spanX, spanY);
            cell2.setVisibility(VISIBLE);
            // For the dock, the stored screen is the rank of the target cell from dbScreenId.
            LauncherModel.moveItemInDatabase(mLauncher, info, container, dbScreenId(container, screenId), mTargetCell[0], mTargetCell[1]);
            mDragInfoCell = null;
            if (d.dragView != null) {
                mAnimatingViewIntoPlace = true;
                d.deferDragViewCleanupPostAnimation = true;
                mLauncher.getDragLayer().animateViewIntoPosition(d.dragView, cell2, new Workspace$4(this, 2), null);
            }
            return;
        }
        onDropExternal(d, info, dropTargetLayout, container, screenId);
    }

    /** The screen column of the favorites table: the page's id, or the rank for the dock. */
    private long dbScreenId(long container, long screenId) {
        return container == -101L ? mLauncher.getHotseat().getOrderInHotseat(mTargetCell[0], mTargetCell[1]) : screenId;
    }

    /** A drop from another source: a folder item, or a pending item from a picker. */
    private void onDropExternal(DropTarget$DragObject d, ItemInfo info, CellLayout layout, long container, long screenId) {
        // Pending items picked from a list go through Workspace$19, with the target cell already
        // in mTargetCell.
        if (info instanceof PendingAddItemInfo) {
            new Workspace$19(this, (PendingAddItemInfo) info, info, container, screenId).run();
            return;
        }
        View view;
        if (info instanceof ShortcutInfo) {
            view = createShortcut(layout, (ShortcutInfo) info);
        } else if (info instanceof FolderInfo) {
            view = FolderIcon.fromXml(R.layout.folder_icon, mLauncher, layout, (FolderInfo) info, mIconCache);
        } else {
            // Other item types are not placed.
            return;
        }
        int spanX = Math.max(1, info.spanX);
        int spanY = Math.max(1, info.spanY);
        addInScreen(view, container, screenId, mTargetCell[0], mTargetCell[1], spanX, spanY);
        // Inserts the row for a new item, or moves an existing one.
        LauncherModel.addOrMoveItemInDatabase(mLauncher, info, container, dbScreenId(container, screenId), mTargetCell[0], mTargetCell[1]);
        if (d.dragView != null) {
            d.deferDragViewCleanupPostAnimation = true;
            mLauncher.getDragLayer().animateViewIntoPosition(d.dragView, view, null, null);
        }
    }

    private void createUserFolderOnDrop(DropTarget$DragObject d, CellLayout target, View v, long container,
                                        long screenId, int[] targetCell) {
        ShortcutInfo sourceInfo = (ShortcutInfo) d.dragInfo;
        ShortcutInfo destInfo = (ShortcutInfo) v.getTag();
        if (mDragInfoCell != null && d.dragSource == this) {
            CellLayout parent = getParentCellLayoutForView(mDragInfoCell);
            if (parent != null) {
                parent.removeView(mDragInfoCell);
                removeTimeTickObserver(getIdForScreen(parent), mDragInfoCell);
            }
            mDragInfoCell = null;
        }
        // The target icon is removed and the new folder takes its cell.
        target.removeView(v);
        FolderIcon fi = mLauncher.addFolder(target, container, screenId, targetCell[0], targetCell[1]);
        // Cells of -1 mark both shortcuts as off the grid before they enter the folder; the target
        // shortcut goes in first.
        destInfo.cellX = -1;
        destInfo.cellY = -1;
        sourceInfo.cellX = -1;
        sourceInfo.cellY = -1;
        fi.addItem(destInfo);
        fi.addItem(sourceInfo);
        if (d.dragView != null) {
            d.deferDragViewCleanupPostAnimation = true;
            mLauncher.getDragLayer().animateViewIntoPosition(d.dragView, fi, null, null);
        }
    }

    /** Creates a folder of the icons collected by the overview's multi-select drag. */
    public void createFolderWithDragviews() {
        CellLayout layout = getCurrentDropLayout();
        if (layout == null) {
            return;
        }
        int[] cell = new int[2];
        // The folder takes the first vacant cell of the destination page.
        if (!layout.getVacantCell(cell)) {
            Toast.makeText(getContext(), R.string.out_of_space, Toast.LENGTH_SHORT).show();
            return;
        }
        mLauncher.addFolder(layout, -100L, getIdForScreen(layout), cell[0], cell[1]);
    }

    /** Adds an item picked from a list (a widget) at cell of the current page. */
    public void addPendingItem(PendingAddItemInfo info, int[] cell) {
        CellLayout layout = getCurrentDropLayout();
        // mTargetCell is set before Workspace$19 runs; the item goes to the current page, not the
        // dock.
        mTargetCell[0] = cell[0];
        mTargetCell[1] = cell[1];
        new Workspace$19(this, info, info, -100L, getIdForScreen(layout)).run();
    }

    // ----- pending widget adds --------------------------------------------------------------

    /** Checks that the current page has room for the span (or the minimum span). */
    static boolean hasSpaceForWidget(Workspace workspace, int spanX, int spanY, int minSpanX, int minSpanY) {
        CellLayout layout = workspace.getCurrentDropLayout();
        // True when the full span or the minimum span fits on the destination page; minimum spans
        // below 1 are raised to 1.
        if (layout != null && (layout.findCellForSpan(null, spanX, spanY)
                || layout.findCellForSpan(null, Math.max(1, minSpanX), Math.max(1, minSpanY)))) {
            return true;
        }
        Toast.makeText(workspace.getContext(), R.string.out_of_space, Toast.LENGTH_SHORT).show();
        return false;
    }

    /** Adds a launcher widget at location on the current page, or at the first free area. */
    static boolean processPendingAddApp(Workspace workspace, LauncherAppWidgetInfo widgetInfo,
                                        PendingAddKKWidgetInfo info, int[] location) {
        CellLayout layout = workspace.getCurrentDropLayout();
        if (layout == null || info == null) {
            return false;
        }
        int[] span = {Math.max(1, info.spanX), Math.max(1, info.spanY)};
        int[] cell = location;
        // The given location is used only if it is non-null, non-negative and free for the full
        // span. Otherwise the first fit for the full span is used, then the first fit for the
        // minimum span. Example: a 4x2 widget with minimum 2x2, on a page with only a 2x2 hole, is
        // added as 2x2.
        if (cell == null || cell[0] < 0 || !layout.isRegionVacant(cell[0], cell[1], span[0], span[1])) {
            cell = new int[2];
            if (!layout.findCellForSpan(cell, span[0], span[1])) {
                span[0] = Math.max(1, info.minSpanX);
                span[1] = Math.max(1, info.minSpanY);
                if (!layout.findCellForSpan(cell, span[0], span[1])) {
                    Toast.makeText(workspace.getContext(), R.string.out_of_space, Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }
        workspace.mLauncher.addKKWidgetFromDrop(info, -100L, workspace.getIdForScreen(layout), cell, span);
        return true;
    }

    // ----- attach ---------------------------------------------------------------------------

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mDragController != null) {
            // The window token is set again now that one exists.
            mDragController.setWindowToken(getWindowToken());
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.xmodel.rahmen.ACTION_SELECT_RAHMEN_TO_PHOTO");
        filter.addAction("com.xmodel.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE");
        filter.addAction("action_clock_view_update");
        filter.addAction("action_create_search_widget_view");
        // Registered on each attach; onDetachedFromWindow unregisters it.
        getContext().registerReceiver(mPendingWidgetReceiver, filter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, and that case is ignored.
        try {
            getContext().unregisterReceiver(mPendingWidgetReceiver);
        } catch (IllegalArgumentException e) {
            // not registered
        }
    }
}
