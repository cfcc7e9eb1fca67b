/*
 * Shows a folder's items on the pages of a FolderPagedView and keeps them in step with its
 * FolderInfo, whose listener it is: model adds and removes become view changes, while
 * mSuppressOnAdd stops the folder's own adds from creating a second view. A long press takes an
 * item out of both view and model and starts a workspace drag with this folder as source. As a
 * drop target the folder tracks the rank under the finger, with alarms for reordering, edge
 * scrolling and closing after the drag leaves. After each change updateItemLocations saves every
 * item's reading-order rank and cell, and a folder left with at most one item is replaced on the
 * workspace by that item, at once or when the drag or close ends.
 */
package com.jallevia.launcher;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.widget.SimpleDropDownAdapter;
import com.jallevia.launcher.widget.SimpleSpinner;
import com.model.x.launcher.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The open folder: a title field and the folder's items on the pages of a
 * {@link FolderPagedView}. Items are dragged in and out of it, reordered inside it, and tapped to
 * launch through the launcher.
 */
public class Folder extends LinearLayout implements DragSource, DropTarget, View.OnLongClickListener,
        FolderInfo.FolderListener, TextView.OnEditorActionListener, View.OnFocusChangeListener,
        DragController.DragListener {
    /**
     * Values of mState: animateOpen sets STATE_ANIMATING, during which isDropEnabled refuses
     * drops, and the one-item replacement at the end of onDropCompleted runs only in STATE_NONE or
     * STATE_SMALL.
     */
    static final int STATE_NONE = -1;
    static final int STATE_SMALL = 0;
    static final int STATE_ANIMATING = 1;
    static final int STATE_OPEN = 2;
    /**
     * Milliseconds a drag must rest on a new rank before the reorder alarm fires, and after
     * leaving the folder before completeDragExit closes it; onDragEnter cancels the exit alarm, so
     * coming back within 400 ms keeps the folder open.
     */
    private static final int REORDER_DELAY = 250;
    private static final int ON_EXIT_CLOSE_DELAY = 400;

    public static boolean IS_IOS_FOLDER = Utilities.IS_IOS_LAUNCHER;
    public static boolean IS_S10_FOLDER = Utilities.IS_S10_LAUNCHER || Utilities.IS_S20_LAUNCHER;
    public static boolean USE_S10_FOLDER = IS_S10_FOLDER;

    public ActivityContext mLauncher;
    public FolderInfo mInfo;
    public FolderIcon mFolderIcon;
    /** The single-grid content of older folder styles; this folder pages its items instead. */
    public CellLayout mContent;
    public FolderPagedView mFolderPagedView;
    public FolderEditText mFolderName;
    public DragController mDragController;
    /**
     * When set, the one-item checks in onRemove, in the first branch of onCloseComplete and at the
     * end of onDropCompleted do not turn this folder back into its last item.
     */
    public boolean isOSAppLibraryFolder;
    /**
     * Read-only folders give items no long-click listener, ignore long presses without starting a
     * drag and refuse all drops.
     */
    public boolean isOnlyRead;
    public Folder$updateAppLibraryFolderListener updateAppLibraryFolderListener;
    public boolean mItemsInvalidated;
    /**
     * mEmptyCellRank is the rank left open for the dragged item (the end of the list for an item
     * from outside); mTargetRank is the rank under the finger. onDrop moves the hole from the
     * first to the second.
     */
    public int mEmptyCellRank;
    public int mTargetRank;
    /**
     * Edge the drag is hinting at: -1 none, 0 the previous page, 1 the next page.
     */
    public int mScrollHintDir = -1;
    /**
     * While pending, onDragOver returns at once; onDragExit cancels it.
     */
    public final Alarm mScrollPauseAlarm = new Alarm();

    private int mState = STATE_NONE;
    private boolean mDestroyed;
    private boolean mIsEditingName;
    private boolean mRearrangeOnClose;
    private final Alarm mReorderAlarm = new Alarm();
    private final Alarm mOnExitAlarm = new Alarm();
    private final Alarm mOnScrollHintAlarm = new Alarm();
    private int mCurrentScrollDir = -1;
    private View mCurrentDragView;
    private ShortcutInfo mCurrentDragInfo;
    private boolean mDragInProgress;
    /**
     * Set when the folder closes with at most one item during a drag; a later successful drop
     * elsewhere then replaces the folder by its last item, unless notifyDrop reported that the
     * item came back through the folder icon.
     */
    private boolean mDeleteFolderOnDropCompleted;
    private boolean mSuppressFolderDeletion;
    private boolean mItemAddedBackToSelfViaIcon;
    /**
     * Run once by onUninstallActivityReturned and then dropped.
     */
    private Runnable mDeferredAction;
    private Runnable mOpenCallback;
    private SimpleSpinner mDropDownView;
    private View mLayerView;
    private View mAnimationSourceView;
    private View mAnimatedView;
    private final int[] mEmptyCell = new int[2];
    private final int[] mTargetCell = new int[2];
    private final Interpolator mOpenInterpolator = new DecelerateInterpolator(1.5f);
    private final Interpolator mFadeInterpolator = new DecelerateInterpolator(1.5f);
    /**
     * Transform the folder starts from when opening; centerAboutIcon recomputes it before every
     * open, so 0.5 is only a starting value.
     */
    private float mStartScaleX = 0.5f;
    private float mStartScaleY = 0.5f;
    private float mStartTranslationX;
    private float mStartTranslationY;
    private float mSourceScaleX = 1f;
    private float mSourceScaleY = 1f;
    private float mSourceTranslationX;
    private float mSourceTranslationY;
    private final InputMethodManager mInputMethodManager;
    private final String mDefaultFolderName;

    /**
     * Uses of the drag layer (centering, hit location, drop animation) go through mLauncher, which
     * is set only when the context is an ActivityContext.
     */
    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAlwaysDrawnWithCacheEnabled(false);
        mInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        mDefaultFolderName = context.getString(R.string.folder_name);
        if (context instanceof ActivityContext) {
            mLauncher = (ActivityContext) context;
        }
        // Lets the folder itself take focus in touch mode, which doneEditingFolderName relies on
        // to move focus off the name field.
        setFocusableInTouchMode(true);
    }

    public static Folder fromXml(Context context) {
        return fromXml(LayoutInflater.from(context));
    }

    public static Folder fromXml(LayoutInflater inflater) {
        return (Folder) inflater.inflate(R.layout.user_folder, null);
    }

    /**
     * Wires the views from the layout once inflated. The name field selects all its text on focus;
     * the more menu is built only when that view is a SimpleSpinner, with ids 0, 1 and 2 for add
     * apps, sort and colour, handled by Folder$5.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mFolderPagedView = (FolderPagedView) findViewById(R.id.folder_content);
        mFolderPagedView.setFolder(this);
        mFolderName = (FolderEditText) findViewById(R.id.folder_name);
        mFolderName.setFolder(this);
        mFolderName.setOnFocusChangeListener(this);
        mFolderName.setCustomSelectionActionModeCallback(new Folder$4());
        mFolderName.setOnEditorActionListener(this);
        mFolderName.setSelectAllOnFocus(true);
        // OR keeps the layout's input type and adds no suggestions and capitalised words.
        mFolderName.setInputType(mFolderName.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        View more = findViewById(R.id.folder_more);
        if (more instanceof SimpleSpinner) {
            mDropDownView = (SimpleSpinner) more;
            ArrayList<SimpleDropDownAdapter.DropDownItem> items = new ArrayList<SimpleDropDownAdapter.DropDownItem>();
            items.add(new SimpleDropDownAdapter.DropDownItem(0, getContext().getString(R.string.folder_menu_add_apps), R.drawable.qm_edit));
            items.add(new SimpleDropDownAdapter.DropDownItem(1, getContext().getString(R.string.folder_menu_sort), R.drawable.qm_settings));
            items.add(new SimpleDropDownAdapter.DropDownItem(2, getContext().getString(R.string.folder_menu_color), R.drawable.qm_settings));
            mDropDownView.setSpinnerAdapter(new SimpleDropDownAdapter(getContext(), items));
            mDropDownView.setOnDropDownListener(new Folder$5(this));
        }
        // The paged view is what getLayerView hands out to the animation code.
        mLayerView = mFolderPagedView;
    }

    // ----- binding --------------------------------------------------------------------------

    public void setFolderIcon(FolderIcon icon) {
        mFolderIcon = icon;
    }

    /**
     * Sorts a copy of the contents by rank, then cellY, then cellX, so equal ranks fall back to
     * grid reading order: two rank-0 items at (1,0) and (0,1) put (1,0) first. updateItemLocations
     * then saves each view's reading-order position as its rank.
     */
    public void bind(FolderInfo info) {
        mInfo = info;
        ArrayList<ShortcutInfo> children = new ArrayList<ShortcutInfo>(info.contents);
        Collections.sort(children, (a, b) -> a.rank != b.rank ? a.rank - b.rank
                : (a.cellY != b.cellY ? a.cellY - b.cellY : a.cellX - b.cellX));
        mFolderPagedView.bindItems(children);
        mItemsInvalidated = true;
        mInfo.addListener(this);
        // A null title or one equal to the default name leaves the field empty, so the hint, which
        // doneEditingFolderName restores to the default name, shows instead.
        if (!mDefaultFolderName.contentEquals(mInfo.title == null ? "" : mInfo.title)) {
            mFolderName.setText(mInfo.title);
        } else {
            mFolderName.setText("");
        }
        updateItemLocations(this);
    }

    /** Creates the icon view of an item inside the folder. */
    View createNewView(ShortcutInfo item) {
        // Inflated with the paged view only for its layout params, not attached; addViewForRank
        // places it.
        final BubbleTextView textView = (BubbleTextView) LayoutInflater.from(getContext())
                .inflate(R.layout.application, mFolderPagedView, false);
        textView.applyFromShortcutInfo(item, LauncherAppState.getInstance(getContext()).getIconCache());
        textView.setTextColor(SettingData.getFolderIconLabelColor(getContext()));
        textView.setShadowsEnabled(false);
        // Taps go to the launcher when it handles clicks; long presses start drags only in
        // writable folders, and focus changes reach onFocusChange, which ignores them for item
        // icons.
        if (mLauncher instanceof View.OnClickListener) {
            textView.setOnClickListener((View.OnClickListener) mLauncher);
        }
        if (!isOnlyRead) {
            textView.setOnLongClickListener(this);
        }
        textView.setOnFocusChangeListener(this);
        return textView;
    }

    public int getItemCount() {
        return mFolderPagedView.getItemCount();
    }

    public ArrayList<View> getItemsInReadingOrder() {
        if (mItemsInvalidated) {
            mItemsInvalidated = false;
        }
        return mFolderPagedView.getItemsInReadingOrder();
    }

    /** Full once it holds as many items as the max folder grid setting (rows x columns) allows. */
    public boolean isFull() {
        // With a max of 3 rows and 4 columns the folder is full at 12 items, and acceptDrop then
        // refuses more.
        return getItemCount() >= SettingData.getMaxFolderGridRow(getContext()) * SettingData.getMaxFolderGridColumn(getContext());
    }

    public boolean isDestroyed() {
        return mDestroyed;
    }

    public boolean isEditingName() {
        return mIsEditingName;
    }

    /**
     * Called during this folder's own drag to note that the item came back through the folder
     * icon, which stops onDropCompleted from replacing the folder.
     */
    public void notifyDrop() {
        if (mDragInProgress) {
            mItemAddedBackToSelfViaIcon = true;
        }
    }

    /**
     * Unlike bind, keeps the order of the contents list as it is, such as the title order
     * sortContents just made.
     */
    static void rebindContents(Folder folder) {
        folder.mFolderPagedView.removeAllViews();
        ArrayList<ShortcutInfo> children = new ArrayList<ShortcutInfo>(folder.mInfo.contents);
        folder.mFolderPagedView.bindItems(children);
        folder.mItemsInvalidated = true;
    }

    /** Sorts contents by title for the folder's "sort" menu entry. */
    static void sortContents(Folder folder, ArrayList<ShortcutInfo> contents) {
        // Reorders the list in place by name and renumbers ranks 0 to n-1 in that order.
        Collections.sort(contents, LauncherModel.getShortcutNameComparator());
        for (int i = 0; i < contents.size(); i++) {
            contents.get(i).rank = i;
        }
    }

    /** Writes the cell and rank of every item to the database. */
    static void updateItemLocations(Folder folder) {
        // Rank becomes the view's reading-order position; the cell comes from its layout params.
        ArrayList<View> list = folder.getItemsInReadingOrder();
        for (int i = 0; i < list.size(); i++) {
            View v = list.get(i);
            ItemInfo info = (ItemInfo) v.getTag();
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();
            // Only changed items are written, and only while the folder has a database id of 0 or
            // more; the in-memory fields change either way. An item whose container differs is
            // saved under the folder's id on screen 0.
            if (info.rank != i || info.cellX != lp.cellX || info.cellY != lp.cellY || info.container != folder.mInfo.id) {
                info.rank = i;
                info.cellX = lp.cellX;
                info.cellY = lp.cellY;
                if (folder.mInfo.id >= 0) {
                    LauncherModel.addOrMoveItemInDatabase(folder.getContext(), info, folder.mInfo.id, 0, info.cellX, info.cellY);
                }
            }
        }
    }

    // ----- name -----------------------------------------------------------------------------

    public void startEditingFolderName() {
        // Empties the hint so no placeholder shows while typing.
        mFolderName.setHint("");
        mIsEditingName = true;
    }

    public void dismissEditingName() {
        mInputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
        doneEditingFolderName();
    }

    /**
     * Saves the field text as the title even when empty, then focuses the folder before clearing
     * focus from the field, so the field leaves editing.
     */
    public void doneEditingFolderName() {
        mFolderName.setHint(mDefaultFolderName);
        String newTitle = mFolderName.getText().toString();
        mInfo.setTitle(newTitle);
        LauncherModel.updateItemInDatabase(getContext(), mInfo);
        requestFocus();
        mFolderName.clearFocus();
        mIsEditingName = false;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other actions return false so the default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            dismissEditingName();
            return true;
        }
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Item icons share this listener; their focus changes are ignored.
        if (v == mFolderName && hasFocus) {
            startEditingFolderName();
        }
    }

    // ----- open and close -------------------------------------------------------------------

    public static void setState(Folder folder, int state) {
        folder.mState = state;
    }

    /**
     * Static accessors let the folder's helper classes read its private animation and menu state.
     */
    static Runnable getOpenCallback(Folder folder) {
        return folder.mOpenCallback;
    }

    public void setOpenCallback(Runnable r) {
        mOpenCallback = r;
    }

    static View getLayerView(Folder folder) {
        return folder.mLayerView;
    }

    static View getAnimatedView(Folder folder) {
        return folder.mAnimatedView;
    }

    static View getAnimationSourceView(Folder folder) {
        return folder.mAnimationSourceView;
    }

    static Interpolator getOpenInterpolator(Folder folder) {
        return folder.mOpenInterpolator;
    }

    static Interpolator getFadeInterpolator(Folder folder) {
        return folder.mFadeInterpolator;
    }

    static float getStartScaleX(Folder folder) {
        return folder.mStartScaleX;
    }

    static float getStartScaleY(Folder folder) {
        return folder.mStartScaleY;
    }

    static float getStartTranslationX(Folder folder) {
        return folder.mStartTranslationX;
    }

    static float getStartTranslationY(Folder folder) {
        return folder.mStartTranslationY;
    }

    static float getSourceScaleX(Folder folder) {
        return folder.mSourceScaleX;
    }

    static float getSourceScaleY(Folder folder) {
        return folder.mSourceScaleY;
    }

    static float getSourceTranslationX(Folder folder) {
        return folder.mSourceTranslationX;
    }

    static float getSourceTranslationY(Folder folder) {
        return folder.mSourceTranslationY;
    }

    static SimpleSpinner getDropDownView(Folder folder) {
        return folder.mDropDownView;
    }

    /** Sizes the folder to its content and places it over the middle of the drag layer. */
    private void centerAboutIcon() {
        // Width is the smaller of the drag layer width and the content's desired width plus
        // padding; before the drag layer is laid out the screen size stands in. Vertical centring
        // clamps at 0 for a folder taller than its parent. The start scale is icon size over
        // folder size, at least 0.1, and the start translation moves the folder's centre onto the
        // icon's: a 150 px icon and a 900 px wide folder at x 90 give scale 0.167, and an icon
        // centre at x 300 gives 300 - (90 + 450) = -240.
        DragLayer dragLayer = mLauncher.getDragLayer();
        int width = Math.min(dragLayer.getWidth() > 0 ? dragLayer.getWidth() : getResources().getDisplayMetrics().widthPixels,
                getPaddingLeft() + getPaddingRight() + mFolderPagedView.getDesiredWidth());
        int height = getFolderHeight();
        if (!(getLayoutParams() instanceof DragLayer.LayoutParams)) {
            // Replaced when the folder does not yet have drag layer params, so the cast below
            // holds.
            setLayoutParams(new DragLayer.LayoutParams(0, 0));
        }
        DragLayer.LayoutParams lp = (DragLayer.LayoutParams) getLayoutParams();
        int parentWidth = dragLayer.getWidth() > 0 ? dragLayer.getWidth() : getResources().getDisplayMetrics().widthPixels;
        int parentHeight = dragLayer.getHeight() > 0 ? dragLayer.getHeight() : getResources().getDisplayMetrics().heightPixels;
        lp.width = width;
        lp.height = height;
        lp.x = (parentWidth - width) / 2;
        lp.y = Math.max(0, (parentHeight - height) / 2);
        lp.customPosition = true;
        Rect iconRect = new Rect();
        if (mFolderIcon != null && mFolderIcon.getParent() != null) {
            float scale = dragLayer.getDescendantRectRelativeToSelf(mFolderIcon, iconRect);
            // Math.max(1f, width) keeps a zero width from dividing by zero.
            mStartScaleX = Math.max(0.1f, iconRect.width() * scale / Math.max(1f, width));
            mStartScaleY = Math.max(0.1f, iconRect.height() * scale / Math.max(1f, height));
            mStartTranslationX = iconRect.centerX() - (lp.x + width / 2f);
            mStartTranslationY = iconRect.centerY() - (lp.y + height / 2f);
        } else {
            // With no attached icon the folder grows from 0.8 in place.
            mStartScaleX = mStartScaleY = 0.8f;
            mStartTranslationX = mStartTranslationY = 0f;
        }
    }

    /**
     * Measures the name field unconstrained when it has no height yet, so the first open sizes the
     * folder right.
     */
    private int getFolderHeight() {
        int nameHeight = mFolderName.getMeasuredHeight();
        if (nameHeight <= 0) {
            mFolderName.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            nameHeight = mFolderName.getMeasuredHeight();
        }
        return getPaddingTop() + getPaddingBottom() + nameHeight + mFolderPagedView.getDesiredHeight();
    }

    /** Grows the folder out of its icon. */
    public void animateOpen() {
        // Does nothing unless the folder is already in the drag layer. Registers as drop target,
        // starts from the icon's transform at alpha 0, and runs a 0 to 1 animator that Folder$16
        // and Folder$10 act on, on a hardware layer.
        if (!(getParent() instanceof DragLayer)) {
            return;
        }
        mDestroyed = false;
        // The folder colour is laid over the folder's background; its alpha says how much.
        getBackground().mutate().setColorFilter(SettingData.getFolderBackgroundColor(getContext()), PorterDuff.Mode.SRC_ATOP);
        if (mDragController != null) {
            mDragController.addDropTarget(this);
        }
        centerAboutIcon();
        setScaleX(mStartScaleX);
        setScaleY(mStartScaleY);
        setTranslationX(mStartTranslationX);
        setTranslationY(mStartTranslationY);
        setAlpha(0f);
        mState = STATE_ANIMATING;
        ValueAnimator oa = ValueAnimator.ofFloat(0f, 1f);
        oa.addUpdateListener(new Folder$16(this, 0));
        oa.addListener(new Folder$10(0, this, mLauncher));
        oa.setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime));
        setLayerType(LAYER_TYPE_HARDWARE, null);
        oa.start();
        if (mDragController != null && mDragController.isDragging()) {
            mDragController.forceTouchMove();
        }
        // Each open starts on the first page.
        mFolderPagedView.snapToPageImmediately(0);
    }

    /** Shrinks the folder back into its icon and removes it. */
    public void animateClosed() {
        // Also needs the drag layer as parent; runs the reverse animator, 1 to 0, over the short
        // duration.
        if (!(getParent() instanceof DragLayer)) {
            return;
        }
        ValueAnimator oa = ValueAnimator.ofFloat(1f, 0f);
        oa.addUpdateListener(new Folder$18(this, 0));
        oa.addListener(new Folder$11(this, false));
        oa.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
        setLayerType(LAYER_TYPE_HARDWARE, null);
        oa.start();
    }

    /**
     * Removes the folder from the drag layer, unregisters it from the drag controller and shows
     * the folder icon again. With at most one item left it is replaced at once, unless a drag is
     * running, deletion was suppressed or it is an App Library folder; otherwise
     * mDeleteFolderOnDropCompleted leaves the replacement to onDropCompleted.
     */
    static void onCloseComplete(Folder folder) {
        DragLayer parent = (DragLayer) folder.getParent();
        if (parent != null) {
            parent.removeView(folder);
        }
        if (folder.mDragController != null) {
            folder.mDragController.removeDropTarget(folder);
            folder.mDragController.removeDragListener(folder);
        }
        folder.clearFocus();
        if (folder.mFolderIcon != null) {
            folder.mFolderIcon.applyPreviewStyle();
            folder.mFolderIcon.setVisibility(VISIBLE);
            folder.mFolderIcon.requestFocus();
        }
        if (folder.mRearrangeOnClose) {
            folder.mRearrangeOnClose = false;
        }
        if (folder.getItemCount() <= 1 && !folder.mDragInProgress && !folder.mSuppressFolderDeletion
                && !folder.isOSAppLibraryFolder) {
            folder.replaceFolderWithFinalItem();
        } else if (folder.getItemCount() <= 1) {
            folder.mDeleteFolderOnDropCompleted = true;
        }
        // Suppression covers one close only.
        folder.mSuppressFolderDeletion = false;
    }

    // ----- drag source ----------------------------------------------------------------------

    @Override
    public boolean onLongClick(View v) {
        // Returns true to consume the press even when no drag starts; only a press out of touch
        // mode returns false.
        if (!(mLauncher instanceof Launcher) || isOnlyRead) {
            return true;
        }
        Launcher launcher = (Launcher) mLauncher;
        Object tag = v.getTag();
        if (tag instanceof ShortcutInfo) {
            ShortcutInfo item = (ShortcutInfo) tag;
            if (!v.isInTouchMode()) {
                return false;
            }
            // The hole stays at the item's rank, so a drop back in or a failed drop refills the
            // same place.
            mEmptyCellRank = item.rank;
            mTargetRank = item.rank;
            mCurrentDragInfo = item;
            mCurrentDragView = v;
            if (mDragController != null) {
                mDragController.addDragListener(this);
            }
            launcher.mWorkspace.beginDragShared(v, this);
            mFolderPagedView.removeItem(v);
            // mCurrentDragInfo is set before the removal, so an onRemove callback for this item
            // returns early instead of removing the view again or closing the folder.
            mInfo.remove(item, false);
            mDragInProgress = true;
            mItemAddedBackToSelfViaIcon = false;
        }
        return true;
    }

    @Override
    public void onDragStart(DragSource source, Object info, int dragAction) {
    }

    /**
     * onLongClick adds this listener for each drag, so it is removed again here.
     */
    @Override
    public void onDragEnd() {
        if (mDragController != null) {
            mDragController.removeDragListener(this);
        }
    }

    /** Closes the folder once an item has been dragged out of it. */
    public void completeDragExit() {
        // Closes through the launcher when there is one and forgets the dragged item, so later
        // callbacks treat it as gone.
        if (mLauncher instanceof Launcher) {
            ((Launcher) mLauncher).closeFolder();
        }
        mCurrentDragInfo = null;
        mCurrentDragView = null;
        mSuppressOnAdd = false;
        mRearrangeOnClose = true;
    }

    private boolean mSuppressOnAdd;

    /**
     * On success the folder is replaced if deletion was deferred, the item did not return through
     * the icon and the target is another view; on failure the item is rebuilt and put back at
     * mEmptyCellRank. A still pending exit alarm is fired at once, with deletion suppressed if the
     * drop failed. Drag state is then reset, locations saved, and a closed, detached folder left
     * with at most one item is replaced.
     */
    @Override
    public void onDropCompleted(View target, DropTarget$DragObject d, boolean isFlingToDelete, boolean success) {
        if (success) {
            if (mDeleteFolderOnDropCompleted && !mItemAddedBackToSelfViaIcon && target != this) {
                replaceFolderWithFinalItem();
            }
        } else if (mCurrentDragInfo != null) {
            // The drop failed: the item goes back into the folder at its old place.
            ShortcutInfo info = mCurrentDragInfo;
            View icon = createNewView(info);
            // The view is added by hand, so onAdd must not append a second one.
            mSuppressOnAdd = true;
            mInfo.add(info);
            mSuppressOnAdd = false;
            mFolderPagedView.addViewForRank(icon, info, mEmptyCellRank);
            mItemsInvalidated = true;
        }
        if (target != this && mOnExitAlarm.alarmPending()) {
            mOnExitAlarm.cancelAlarm();
            if (!success) {
                mSuppressFolderDeletion = true;
            }
            completeDragExit();
        }
        mDeleteFolderOnDropCompleted = false;
        mDragInProgress = false;
        mItemAddedBackToSelfViaIcon = false;
        mCurrentDragInfo = null;
        mCurrentDragView = null;
        updateItemLocations(this);
        if (getItemCount() <= 1 && !isOSAppLibraryFolder && (mState == STATE_NONE || mState == STATE_SMALL)
                && getParent() == null) {
            replaceFolderWithFinalItem();
        }
    }

    static void clearDeferredAction(Folder folder) {
        folder.mDeferredAction = null;
    }

    /**
     * The success flag is not read; the deferred action runs once either way.
     */
    public void onUninstallActivityReturned(boolean success) {
        if (mDeferredAction != null) {
            mDeferredAction.run();
        }
        mDeferredAction = null;
    }

    public void completeRunnable(boolean success) {
        onUninstallActivityReturned(success);
    }

    /** A folder left with one item (or none) turns back into that item's icon. */
    private void replaceFolderWithFinalItem() {
        // Needs a Launcher, a folder icon, a container other than -200 and the icon's cell layout.
        // With exactly one item, that item takes the folder's container, screen and cell in the
        // database and on the workspace; with none the folder just disappears. Either way the
        // folder record and icon go and mDestroyed is set.
        if (!(mLauncher instanceof Launcher) || mFolderIcon == null || mInfo.container == -200L) {
            return;
        }
        Launcher launcher = (Launcher) mLauncher;
        Workspace workspace = launcher.mWorkspace;
        CellLayout cellLayout = workspace.getParentCellLayoutForView(mFolderIcon);
        if (cellLayout == null) {
            return;
        }
        View child = null;
        if (getItemCount() == 1) {
            ShortcutInfo finalItem = mInfo.contents.get(0);
            child = workspace.createShortcut(cellLayout, finalItem);
            LauncherModel.addOrMoveItemInDatabase(launcher, finalItem, mInfo.container, mInfo.screenId,
                    mInfo.cellX, mInfo.cellY);
        }
        if (getItemCount() <= 1) {
            LauncherModel.deleteItemFromDatabase(launcher, mInfo);
            cellLayout.removeView(mFolderIcon);
            mInfo.removeListener(mFolderIcon);
            mInfo.removeListener(this);
            if (child != null) {
                workspace.addInScreen(child, mInfo.container, mInfo.screenId, mInfo.cellX, mInfo.cellY,
                        mInfo.spanX > 0 ? 1 : 1, 1);
            }
            mDestroyed = true;
        }
    }

    // ----- drop target ----------------------------------------------------------------------

    @Override
    public boolean isDropEnabled() {
        return mState != STATE_ANIMATING && !isOnlyRead;
    }

    /**
     * Takes only item types 0 and 1, and nothing once the folder is full; dragInfo must be an
     * ItemInfo.
     */
    @Override
    public boolean acceptDrop(DropTarget$DragObject d) {
        final ItemInfo item = (ItemInfo) d.dragInfo;
        final int itemType = item.itemType;
        return ((itemType == 0 || itemType == 1) && !isFull());
    }

    @Override
    public void getLocationInDragLayer(int[] loc) {
        mLauncher.getDragLayer().getLocationInDragLayer(this, loc);
    }

    @Override
    public void onDragEnter(DropTarget$DragObject d) {
        // An item from outside gets the end of the list as its hole, rank 5 with 5 items; the
        // folder's own dragged item keeps its old rank.
        if (d.dragInfo != mCurrentDragInfo) {
            mEmptyCellRank = mFolderPagedView.getItemCount();
        }
        mTargetRank = mEmptyCellRank;
        mOnExitAlarm.cancelAlarm();
        mScrollHintDir = -1;
        mCurrentScrollDir = -1;
    }

    @Override
    public void onDragOver(DropTarget$DragObject d) {
        if (mScrollPauseAlarm.alarmPending()) {
            return;
        }
        int[] xy = {d.x, d.y};
        // d.x, d.y are in this folder's coordinates; the paged view sits inside it.
        xy[0] -= mFolderPagedView.getLeft();
        xy[1] -= mFolderPagedView.getTop();
        int pageWidth = mFolderPagedView.getWidth();
        // The outer eighth of the page width is a scroll zone: on an 800 px page, x below 100
        // hints the previous page and above 700 the next, each only if such a page exists.
        int edge = pageWidth / 8;
        if (xy[0] < edge && mFolderPagedView.getNextPage() > 0) {
            scrollHint(0, d);
            return;
        } else if (xy[0] > pageWidth - edge && mFolderPagedView.getNextPage() < mFolderPagedView.getChildCount() - 1) {
            scrollHint(1, d);
            return;
        }
        mOnScrollHintAlarm.cancelAlarm();
        mScrollHintDir = -1;
        int targetRank = mFolderPagedView.findNearestArea(xy[0], xy[1]);
        // Only a change of rank restarts the 250 ms reorder alarm, so small moves inside one cell
        // do not postpone it.
        if (targetRank != mTargetRank) {
            mTargetRank = targetRank;
            mReorderAlarm.cancelAlarm();
            mReorderAlarm.setOnAlarmListener(new Folder$12(this));
            mReorderAlarm.setAlarm(REORDER_DELAY);
        }
    }

    private void scrollHint(int dir, DropTarget$DragObject d) {
        // The 500 ms alarm is armed only when the direction changes, so resting at an edge does
        // not keep pushing it back.
        if (mScrollHintDir != dir) {
            mScrollHintDir = dir;
            mCurrentScrollDir = dir;
            mOnScrollHintAlarm.setOnAlarmListener(new Folder$OnScrollHintListener(this, d));
            mOnScrollHintAlarm.setAlarm(500);
        }
    }

    /**
     * Let other classes read and clear the direction of the last scroll hint.
     */
    static int getCurrentScrollDir(Folder folder) {
        return folder.mCurrentScrollDir;
    }

    static void resetCurrentScrollDir(Folder folder) {
        folder.mCurrentScrollDir = -1;
    }

    static int[] getEmptyCell(Folder folder) {
        return folder.mEmptyCell;
    }

    static int[] getTargetCell(Folder folder) {
        return folder.mTargetCell;
    }

    @Override
    public void onDragExit(DropTarget$DragObject d) {
        // A drag that leaves without dropping arms the close alarm; the reorder, hint and pause
        // alarms are cancelled so none fires after the drag has gone.
        if (!d.dragComplete) {
            mOnExitAlarm.setOnAlarmListener(this::completeDragExit);
            mOnExitAlarm.setAlarm(ON_EXIT_CLOSE_DELAY);
        }
        mReorderAlarm.cancelAlarm();
        mOnScrollHintAlarm.cancelAlarm();
        mScrollPauseAlarm.cancelAlarm();
        mScrollHintDir = -1;
    }

    @Override
    public void onDrop(DropTarget$DragObject d) {
        ShortcutInfo item;
        // An app from the app list becomes a new 1x1 shortcut.
        if (d.dragInfo instanceof AppInfo) {
            item = new ShortcutInfo((AppInfo) d.dragInfo);
            item.spanX = 1;
            item.spanY = 1;
        } else {
            item = (ShortcutInfo) d.dragInfo;
        }
        mReorderAlarm.cancelAlarm();
        // The pending reorder is applied at once, moving the hole to the target rank before the
        // item goes in.
        mFolderPagedView.realTimeReorder(mEmptyCellRank, mTargetRank);
        View currentDragView;
        // The folder's own dragged item reuses its view; anything else gets a new one.
        if (item == mCurrentDragInfo && mCurrentDragView != null) {
            currentDragView = mCurrentDragView;
        } else {
            currentDragView = createNewView(item);
        }
        mFolderPagedView.addViewForRank(currentDragView, item, mTargetRank);
        mEmptyCellRank = mTargetRank;
        // The drag view flies into place only when the item's view is attached, and its cleanup is
        // deferred until that animation ends.
        if (d.dragView != null && currentDragView.getParent() != null) {
            d.deferDragViewCleanupPostAnimation = true;
            mLauncher.getDragLayer().animateViewIntoPosition(d.dragView, currentDragView, null, null);
        }
        mItemsInvalidated = true;
        // Guarded so the model add does not make onAdd append another view.
        mSuppressOnAdd = true;
        mInfo.add(item);
        mSuppressOnAdd = false;
        updateItemLocations(this);
    }

    // ----- folder listener ------------------------------------------------------------------

    @Override
    public void onAdd(ShortcutInfo item) {
        // For items added to the model from outside: appends a view at the end, saves locations,
        // and for a saved folder moves the item under the folder's id.
        mItemsInvalidated = true;
        if (mSuppressOnAdd) {
            return;
        }
        mFolderPagedView.addViewForRank(createNewView(item), item, mFolderPagedView.getItemCount());
        updateItemLocations(this);
        if (mInfo.id >= 0) {
            LauncherModel.addOrMoveItemInDatabase(getContext(), item, mInfo.id, 0, item.cellX, item.cellY);
        }
    }

    @Override
    public void onRemove(ShortcutInfo item) {
        onRemove(item, true);
    }

    /** Takes the item's view out of the folder; with close, a folder left with one item closes. */
    public void onRemove(ShortcutInfo item, boolean close) {
        // Ignores the item being dragged, whose view is already gone. A removal during the open
        // animation sets mRearrangeOnClose. With close and at most one item left, an open folder
        // closes and leaves the replacement to onCloseComplete, while a closed one is replaced at
        // once.
        mItemsInvalidated = true;
        if (item == mCurrentDragInfo) {
            return;
        }
        View v = getViewForInfo(item);
        if (v != null) {
            mFolderPagedView.removeItem(v);
        }
        if (close && mState == STATE_ANIMATING) {
            mRearrangeOnClose = true;
        }
        if (close && getItemCount() <= 1 && !isOSAppLibraryFolder) {
            if (mInfo.opened && mLauncher instanceof Launcher) {
                ((Launcher) mLauncher).closeFolder();
            } else {
                replaceFolderWithFinalItem();
            }
        }
    }

    private View getViewForInfo(ShortcutInfo item) {
        // Matches by identity of the view's tag; null when no view shows the item.
        for (View v : mFolderPagedView.getItemsInReadingOrder()) {
            if (v.getTag() == item) {
                return v;
            }
        }
        return null;
    }

    @Override
    public void onTitleChanged(CharSequence title) {
    }

    @Override
    public void onItemsChanged() {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches on the folder's background are taken so they do not reach the workspace.
        return true;
    }

    /** The pay button of the prime screen; see {@link PrimeBillingRunnable}. */
    public static final class PayClickListener implements View.OnClickListener {
        public final Object outer;

        public PayClickListener(Object outer) {
            this.outer = outer;
        }

        @Override
        public void onClick(View v) {
            // Runs the billing step synchronously on the click with kind 0, passing this listener
            // and the clicked view.
            new PrimeBillingRunnable(0, this, v).run();
        }
    }

    /** Shows an item's own icon again once its custom icon was removed. */
    public static final class ResetIconRunnable implements Runnable {
        final EditItemInfo info;
        final int kind;

        public ResetIconRunnable(EditItemInfo info, int kind) {
            this.info = info;
            this.kind = kind;
        }

        /**
         * Clears the custom flag and stored icon; a shortcut then reloads its icon from the icon
         * cache and is refreshed on the workspace, and a folder's view is invalidated so it
         * redraws without the bitmap.
         */
        @Override
        public void run() {
            Launcher launcher = EditItemInfo.getLauncher(info);
            ItemInfo item = EditItemInfo.getItemInfo(info);
            if (item instanceof ShortcutInfo) {
                ShortcutInfo shortcut = (ShortcutInfo) item;
                shortcut.customIcon = false;
                shortcut.mIcon = null;
                shortcut.updateIcon(LauncherAppState.getInstance(launcher).getIconCache());
                ArrayList<ShortcutInfo> list = new ArrayList<ShortcutInfo>();
                list.add(shortcut);
                launcher.mWorkspace.updateShortcuts(list);
            } else if (item instanceof FolderInfo) {
                FolderInfo folder = (FolderInfo) item;
                folder.customIcon = false;
                folder.bitmapIcon = null;
                View v = launcher.mWorkspace.getViewForTag(folder);
                if (v != null) {
                    v.invalidate();
                }
            }
        }
    }
}
