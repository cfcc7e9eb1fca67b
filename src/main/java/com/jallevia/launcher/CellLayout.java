/*
 * Lays out launcher items on a grid of mCountX by mCountY cells, with all items held in one
 * ShortcutAndWidgetContainer child that is handed the cell size, gaps and column count whenever
 * they change. The add and remove overrides keep mOccupied in step with the container's children,
 * and the search methods (findCellForSpan, findNearestArea) read only that array. Geometry methods
 * turn cells into pixels from padding, cell size and gaps, which onMeasure computes. Moves,
 * reorder hints and the ring on cell (0,0) are animated, and onDraw paints the page background,
 * the drop outline and folder rings from state set by the drag and folder methods.
 */
package com.jallevia.launcher;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;

/**
 * One page of the workspace (or the dock, or a folder's grid): a grid of mCountX by mCountY cells.
 * Items sit in a {@link ShortcutAndWidgetContainer} child and occupy the cells of their
 * {@link LayoutParams}; mOccupied tracks which cells are taken.
 */
public class CellLayout extends ViewGroup {
    /**
     * Column and row counts; the constructor and setGridSize keep both at least 1.
     */
    public int mCountX;
    public int mCountY;
    /**
     * Indexed [x][y] and sized mCountX by mCountY; rebuilt empty whenever the grid size changes.
     */
    public boolean[][] mOccupied;
    public final ShortcutAndWidgetContainer mShortcutsAndWidgets;

    /**
     * Cell size and gaps in pixels; onMeasure recomputes them, so values set before the first
     * measure are only a starting point.
     */
    int mCellWidth;
    int mCellHeight;
    int mWidthGap;
    int mHeightGap;
    /**
     * A value of -1 means the cell size is not fixed; setCellDimensions sets both, after which
     * onMeasure keeps the cell size and derives the gaps instead.
     */
    int mFixedCellWidth = -1;
    int mFixedCellHeight = -1;
    boolean mIsHotseat;
    /**
     * Only stored and returned by this class.
     */
    private boolean mItemPlacementDirty;
    private float mBackgroundAlpha;
    private boolean mIsDefaultPage;
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mOutlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mTmpRectF = new RectF();
    private final Rect mTmpRect = new Rect();
    private final int[] mTmpPoint = new int[2];
    /**
     * A first entry of -1 means no drop outline is drawn.
     */
    private final int[] mDragOutlineCell = {-1, -1};
    private int mDragOutlineSpanX = 1;
    private int mDragOutlineSpanY = 1;
    /**
     * A first entry of -1 means no leave-behind ring is drawn.
     */
    private final int[] mFolderLeaveBehindCell = {-1, -1};
    private final ArrayList<FolderIcon$FolderRingAnimator> mFolderOuterRings = new ArrayList<FolderIcon$FolderRingAnimator>();
    private View mRingView;
    /**
     * Holds at most one entry, because showReorderHint reverts every hint before adding a new one.
     */
    private final java.util.HashMap<View, CellLayout$ReorderHintAnimation> mReorderHints = new java.util.HashMap<View, CellLayout$ReorderHintAnimation>();

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CellLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A ViewGroup skips onDraw unless this flag is cleared, and the background, outline and
        // rings are drawn there.
        setWillNotDraw(false);
        // Lets children draw into the padding area.
        setClipToPadding(false);
        DeviceProfile grid = getDeviceProfile(context);
        if (grid != null) {
            mCellWidth = grid.cellWidthPx;
            mCellHeight = grid.cellHeightPx;
            mCountX = (int) grid.numColumns;
            mCountY = (int) grid.numRows;
        } else {
            // Fallback grid when no device profile is available; cell sizes stay 0 until onMeasure
            // sets them.
            mCountX = 4;
            mCountY = 5;
        }
        // At least one cell each way keeps the occupation array non-empty and the divisions by
        // mCountX and mCountY in onMeasure away from zero.
        mCountX = Math.max(1, mCountX);
        mCountY = Math.max(1, mCountY);
        mOccupied = new boolean[mCountX][mCountY];
        mBgPaint.setColor(0x33ffffff);
        mOutlinePaint.setColor(0x66ffffff);
        mOutlinePaint.setStyle(Paint.Style.STROKE);
        mOutlinePaint.setStrokeWidth(3f);
        // Created after the counts and cell sizes are known so the container starts with the same
        // cell dimensions.
        mShortcutsAndWidgets = new ShortcutAndWidgetContainer(context);
        mShortcutsAndWidgets.setCellDimensions(mCellWidth, mCellHeight, mWidthGap, mHeightGap, mCountX);
        addView(mShortcutsAndWidgets);
    }

    /**
     * Returns null if any RuntimeException is thrown along the call chain, including a
     * NullPointerException when one of the intermediate calls returns null.
     */
    static DeviceProfile getDeviceProfile(Context context) {
        try {
            return LauncherAppState.getInstance(context).getDynamicGrid().getDeviceProfile();
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ----- grid -----------------------------------------------------------------------------

    public void setGridSize(int x, int y) {
        // The new array starts empty, so each existing child is marked again from its layout
        // params; markCellsForRegion clips at the new edges, so an item outside a shrunk grid
        // marks nothing.
        mCountX = Math.max(1, x);
        mCountY = Math.max(1, y);
        mOccupied = new boolean[mCountX][mCountY];
        mShortcutsAndWidgets.setCellDimensions(mCellWidth, mCellHeight, mWidthGap, mHeightGap, mCountX);
        for (int i = 0; i < mShortcutsAndWidgets.getChildCount(); i++) {
            markCellsForView(mShortcutsAndWidgets.getChildAt(i), true);
        }
        requestLayout();
    }

    public void setCellDimensions(int width, int height) {
        // Fixing the size switches onMeasure from deriving cell size to deriving gaps.
        mFixedCellWidth = mCellWidth = width;
        mFixedCellHeight = mCellHeight = height;
        mShortcutsAndWidgets.setCellDimensions(mCellWidth, mCellHeight, mWidthGap, mHeightGap, mCountX);
    }

    public int getCountX() {
        return mCountX;
    }

    public int getCountY() {
        return mCountY;
    }

    public int getCellWidth() {
        return mCellWidth;
    }

    public int getCellHeight() {
        return mCellHeight;
    }

    public void setIsHotseat(boolean isHotseat) {
        mIsHotseat = isHotseat;
        mShortcutsAndWidgets.setIsHotseat(isHotseat);
    }

    public boolean isHotseat() {
        return mIsHotseat;
    }

    public ShortcutAndWidgetContainer getShortcutsAndWidgets() {
        return mShortcutsAndWidgets;
    }

    public int getDesiredWidth() {
        // Example: 4 columns of 100 px with a 10 px gap and no padding give 400 + 3 * 10 = 430.
        return getPaddingLeft() + getPaddingRight() + mCountX * mCellWidth + Math.max(mCountX - 1, 0) * mWidthGap;
    }

    public int getDesiredHeight() {
        return getPaddingTop() + getPaddingBottom() + mCountY * mCellHeight + Math.max(mCountY - 1, 0) * mHeightGap;
    }

    public void setItemPlacementDirty(boolean dirty) {
        mItemPlacementDirty = dirty;
    }

    public boolean isItemPlacementDirty() {
        return mItemPlacementDirty;
    }

    // ----- children -------------------------------------------------------------------------

    public boolean addViewToCellLayout(View child, int index, int childId, LayoutParams params, boolean markCells) {
        // Returns false and adds nothing when the top-left cell lies outside the grid; only that
        // cell is checked, and later marking clips the spans at the grid edges.
        final LayoutParams lp = params;
        // Dock labels are hidden unless the dock label preference is on.
        if (child instanceof BubbleTextView) {
            ((BubbleTextView) child).setTextVisibility(!mIsHotseat || showDockLabel());
        }
        // Clears any scale the view carries in so it is shown at full size.
        child.setScaleX(1f);
        child.setScaleY(1f);
        if (lp.cellX >= 0 && lp.cellX <= mCountX - 1 && lp.cellY >= 0 && lp.cellY <= mCountY - 1) {
            // A negative span is widened to the whole row or column.
            if (lp.cellHSpan < 0) lp.cellHSpan = mCountX;
            if (lp.cellVSpan < 0) lp.cellVSpan = mCountY;
            if (childId != -1) {
                child.setId(childId);
            }
            // ViewGroup.addView throws if the view still has a parent, so it is detached first.
            if (child.getParent() != null) {
                ((ViewGroup) child.getParent()).removeView(child);
            }
            mShortcutsAndWidgets.addView(child, index, lp);
            // With markCells false the caller owns the occupation of these cells.
            if (markCells) {
                markCellsAsOccupiedForView(child);
            }
            return true;
        }
        return false;
    }

    /**
     * Reads the default shared preferences; false when the key is unset.
     */
    private boolean showDockLabel() {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(getContext())
                .getBoolean("pref_dock_show_label", false);
    }

    /**
     * Looks up by cell, unlike ViewGroup.getChildAt(int), which takes a child index.
     */
    public View getChildAt(int x, int y) {
        return mShortcutsAndWidgets.getChildAt(x, y);
    }

    @Override
    public void removeAllViews() {
        // Only the items go; the container itself stays attached to this view.
        clearOccupiedCells();
        mShortcutsAndWidgets.removeAllViews();
    }

    @Override
    public void removeAllViewsInLayout() {
        // Skips the work entirely when the container is already empty.
        if (mShortcutsAndWidgets.getChildCount() > 0) {
            clearOccupiedCells();
            mShortcutsAndWidgets.removeAllViewsInLayout();
        }
    }

    @Override
    public void removeView(View view) {
        // Cells are unmarked before removal because markCellsForView ignores views whose parent is
        // no longer the container.
        if (view.getParent() == mShortcutsAndWidgets) {
            markCellsAsUnoccupiedForView(view);
            mShortcutsAndWidgets.removeView(view);
        } else if (view == mShortcutsAndWidgets) {
            super.removeView(view);
        } else if (view.getParent() == this) {
            super.removeView(view);
        }
    }

    @Override
    public void removeViewAt(int index) {
        // The index refers to the container's children, not to this view's own children.
        markCellsAsUnoccupiedForView(mShortcutsAndWidgets.getChildAt(index));
        mShortcutsAndWidgets.removeViewAt(index);
    }

    @Override
    public void removeViewInLayout(View view) {
        // Same order as removeView: unmark while the view is still inside the container.
        markCellsAsUnoccupiedForView(view);
        mShortcutsAndWidgets.removeViewInLayout(view);
    }

    @Override
    public void removeViews(int start, int count) {
        // Unmarks every view in the range before the bulk removal detaches them.
        for (int i = start; i < start + count; i++) {
            markCellsAsUnoccupiedForView(mShortcutsAndWidgets.getChildAt(i));
        }
        mShortcutsAndWidgets.removeViews(start, count);
    }

    /** The items in reading order: row by row, left to right. */
    public ArrayList<View> getAllChildInReadingOrder() {
        // An item covering several cells is added once, at the first covered cell met in the
        // row-by-row scan.
        ArrayList<View> result = new ArrayList<View>();
        for (int y = 0; y < mCountY; y++) {
            for (int x = 0; x < mCountX; x++) {
                View v = mShortcutsAndWidgets.getChildAt(x, y);
                if (v != null && !result.contains(v)) {
                    result.add(v);
                }
            }
        }
        return result;
    }

    // ----- occupation -----------------------------------------------------------------------

    private void clearOccupiedCells() {
        for (int x = 0; x < mCountX; x++) {
            for (int y = 0; y < mCountY; y++) {
                mOccupied[x][y] = false;
            }
        }
    }

    public void markCellsAsOccupiedForView(View view) {
        markCellsForView(view, true);
    }

    public void markCellsAsUnoccupiedForView(View view) {
        markCellsForView(view, false);
    }

    private void markCellsForView(View view, boolean value) {
        // Views outside the container, or without cell layout params, leave the occupation
        // unchanged.
        if (view == null || view.getParent() != mShortcutsAndWidgets) return;
        if (!(view.getLayoutParams() instanceof LayoutParams)) return;
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        markCellsForRegion(lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan, mOccupied, value);
    }

    /**
     * Writes into the array passed in, which must be at least mCountX by mCountY; a negative
     * origin is ignored and the region is clipped at the right and bottom edges. Example: on 4
     * columns, cellX 3 with span 2 marks only column 3.
     */
    void markCellsForRegion(int cellX, int cellY, int spanX, int spanY, boolean[][] occupied, boolean value) {
        if (cellX < 0 || cellY < 0) return;
        for (int x = cellX; x < cellX + spanX && x < mCountX; x++) {
            for (int y = cellY; y < cellY + spanY && y < mCountY; y++) {
                occupied[x][y] = value;
            }
        }
    }

    public boolean isOccupied(int x, int y) {
        // Throws instead of returning false for a position off the grid.
        if (x < mCountX && y < mCountY && x >= 0 && y >= 0) {
            return mOccupied[x][y];
        }
        throw new RuntimeException("Position exceeds the bound of this CellLayout");
    }

    public boolean isRegionVacant(int x, int y, int spanX, int spanY) {
        // A region that reaches past any edge counts as not vacant.
        if (x < 0 || y < 0 || x + spanX > mCountX || y + spanY > mCountY) {
            return false;
        }
        for (int i = x; i < x + spanX; i++) {
            for (int j = y; j < y + spanY; j++) {
                if (mOccupied[i][j]) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Finds the first vacant area of the given span, in reading order. */
    public boolean findCellForSpan(int[] cellXY, int spanX, int spanY) {
        // The loop bounds skip origins whose region would not fit. Example: on a 4 by 5 grid with
        // a 2 by 2 span, origins run over x 0..2 and y 0..3, and the first vacant one wins.
        for (int y = 0; y + spanY <= mCountY; y++) {
            for (int x = 0; x + spanX <= mCountX; x++) {
                if (isRegionVacant(x, y, spanX, spanY)) {
                    // cellXY may be null when only the yes or no answer is needed, as in
                    // existsEmptyCell.
                    if (cellXY != null) {
                        cellXY[0] = x;
                        cellXY[1] = y;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same search with the array as the last argument.
     */
    public boolean findCellForSpan(int spanX, int spanY, int[] cellXY) {
        return findCellForSpan(cellXY, spanX, spanY);
    }

    /** Finds the first vacant single cell; returns false when the page is full. */
    public boolean getVacantCell(int[] vacant) {
        return findCellForSpan(vacant, 1, 1);
    }

    public boolean getVacantCell(int[] vacant, int spanX, int spanY) {
        return findCellForSpan(vacant, spanX, spanY);
    }

    public boolean existsEmptyCell() {
        return findCellForSpan(null, 1, 1);
    }

    /** Finds the vacant area of the given span whose center lies closest to the pixel (x, y). */
    public int[] findNearestVacantArea(int pixelX, int pixelY, int spanX, int spanY, int[] result) {
        return findNearestArea(pixelX, pixelY, spanX, spanY, true, result);
    }

    /**
     * Leaves result at (-1, -1) when no region fits; because the comparison is strict, a tie keeps
     * the earlier origin in reading order. Distance is measured from the region's center and uses
     * the shared mTmpPoint scratch array.
     */
    public int[] findNearestArea(int pixelX, int pixelY, int spanX, int spanY, boolean vacantOnly, int[] result) {
        if (result == null) {
            result = new int[2];
        }
        double bestDistance = Double.MAX_VALUE;
        result[0] = -1;
        result[1] = -1;
        for (int y = 0; y + spanY <= mCountY; y++) {
            for (int x = 0; x + spanX <= mCountX; x++) {
                if (vacantOnly && !isRegionVacant(x, y, spanX, spanY)) {
                    continue;
                }
                regionToCenterPoint(x, y, spanX, spanY, mTmpPoint);
                double distance = Math.hypot(mTmpPoint[0] - pixelX, mTmpPoint[1] - pixelY);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    result[0] = x;
                    result[1] = y;
                }
            }
        }
        return result;
    }

    // ----- geometry -------------------------------------------------------------------------

    public void pointToCellExact(int x, int y, int[] result) {
        // Integer division then clamping. Example: 20 px left padding, 100 px cells, 10 px gap: x
        // = 250 gives 230 / 110 = 2; a point inside a gap belongs to the cell on its left, and
        // points outside the grid clamp to the nearest edge cell.
        int hStartPadding = getPaddingLeft();
        int vStartPadding = getPaddingTop();
        result[0] = (x - hStartPadding) / (mCellWidth + mWidthGap);
        result[1] = (y - vStartPadding) / (mCellHeight + mHeightGap);
        result[0] = Math.max(0, Math.min(result[0], mCountX - 1));
        result[1] = Math.max(0, Math.min(result[1], mCountY - 1));
    }

    public void cellToPoint(int cellX, int cellY, int[] result) {
        // Top-left pixel of the cell, including padding.
        result[0] = getPaddingLeft() + cellX * (mCellWidth + mWidthGap);
        result[1] = getPaddingTop() + cellY * (mCellHeight + mHeightGap);
    }

    public void cellToCenterPoint(int cellX, int cellY, int[] result) {
        regionToCenterPoint(cellX, cellY, 1, 1, result);
    }

    public void regionToCenterPoint(int cellX, int cellY, int spanX, int spanY, int[] result) {
        // Example: no padding, 100 px cells, 10 px gap, cellX 1 with span 2: 110 + (200 + 10) / 2
        // = 215.
        result[0] = getPaddingLeft() + cellX * (mCellWidth + mWidthGap)
                + (spanX * mCellWidth + (spanX - 1) * mWidthGap) / 2;
        result[1] = getPaddingTop() + cellY * (mCellHeight + mHeightGap)
                + (spanY * mCellHeight + (spanY - 1) * mHeightGap) / 2;
    }

    public void cellToRect(int cellX, int cellY, int cellHSpan, int cellVSpan, Rect resultRect) {
        int x = getPaddingLeft() + cellX * (mCellWidth + mWidthGap);
        int y = getPaddingTop() + cellY * (mCellHeight + mHeightGap);
        // Width and height cover the spanned cells plus the gaps between them but not the outer
        // gaps.
        resultRect.set(x, y, x + cellHSpan * mCellWidth + (cellHSpan - 1) * mWidthGap,
                y + cellVSpan * mCellHeight + (cellVSpan - 1) * mHeightGap);
    }

    public float getDistanceFromCell(float x, float y, int[] cell) {
        // Distance from (x, y) to the cell's center; overwrites mTmpPoint.
        cellToCenterPoint(cell[0], cell[1], mTmpPoint);
        return (float) Math.hypot(x - mTmpPoint[0], y - mTmpPoint[1]);
    }

    // ----- moving children ------------------------------------------------------------------

    /**
     * Moves a child to another cell. With permanent set the layout params change for good;
     * with adjustOccupied the occupation follows the move.
     */
    public boolean animateChildToPosition(final View child, int cellX, int cellY, int duration, int delay,
                                          boolean permanent, boolean adjustOccupied) {
        // Returns false for null or for views that are not items of this page.
        if (child == null || child.getParent() != mShortcutsAndWidgets) {
            return false;
        }
        final LayoutParams lp = (LayoutParams) child.getLayoutParams();
        // The item's model cell is updated only for permanent moves, and only when its tag is an
        // ItemInfo.
        ItemInfo info = child.getTag() instanceof ItemInfo ? (ItemInfo) child.getTag() : null;
        if (adjustOccupied) {
            // Old cells are cleared before new ones are marked, so cells shared by the old and new
            // regions end up occupied; the reverse order would leave them free.
            markCellsForRegion(lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan, mOccupied, false);
            markCellsForRegion(cellX, cellY, lp.cellHSpan, lp.cellVSpan, mOccupied, true);
        }
        // setupLp overwrites x and y, so the current pixel position is saved as the animation's
        // start.
        final int oldX = lp.x;
        final int oldY = lp.y;
        if (permanent) {
            lp.cellX = cellX;
            lp.cellY = cellY;
            if (info != null) {
                info.cellX = cellX;
                info.cellY = cellY;
            }
        } else {
            // Temporary moves keep cellX and cellY and place the view by the tmp cells, since
            // useTmpCoords is set below.
            lp.tmpCellX = cellX;
            lp.tmpCellY = cellY;
        }
        // LayoutParams.setup only computes x and y while isLockedToGrid is set, so it is set for
        // this call and cleared afterwards, keeping setup from overwriting the animated x and y
        // until the animation relocks it.
        lp.isLockedToGrid = true;
        lp.useTmpCoords = !permanent;
        mShortcutsAndWidgets.setupLp(lp);
        lp.isLockedToGrid = false;
        final int newX = lp.x;
        final int newY = lp.y;
        // Puts the view back at its old spot so the animation starts from where it is shown.
        lp.x = oldX;
        lp.y = oldY;
        // No pixel change: relock and finish without starting an animator.
        if (oldX == newX && oldY == newY) {
            lp.isLockedToGrid = true;
            return true;
        }
        ValueAnimator va = ValueAnimator.ofFloat(0f, 1f);
        // Negative duration or delay is treated as 0.
        va.setDuration(Math.max(0, duration));
        va.setStartDelay(Math.max(0, delay));
        va.addUpdateListener(animation -> {
            float r = (Float) animation.getAnimatedValue();
            // Straight blend of the two positions by the animated value. Example: oldX 0, newX
            // 110, r 0.5 gives 55.
            lp.x = (int) ((1 - r) * oldX + r * newX);
            lp.y = (int) ((1 - r) * oldY + r * newY);
            child.requestLayout();
            // Once the final value is reached, the params go back to following the grid.
            if (r >= 1f) {
                lp.isLockedToGrid = true;
            }
        });
        va.start();
        return true;
    }

    /** Nudges the item at (cellX, cellY) towards (toX, toY) while a drop there is considered. */
    public void showReorderHint(int cellX, int cellY, int toX, int toY) {
        View child = mShortcutsAndWidgets.getChildAt(cellX, cellY);
        // A child that already has a hint keeps it; an empty cell shows nothing.
        if (child == null || mReorderHints.containsKey(child)) {
            return;
        }
        // Ends any other hint first, so only one item is nudged at a time.
        revertState();
        CellLayout$ReorderHintAnimation hint = new CellLayout$ReorderHintAnimation(child, cellX, cellY, toX, toY,
                mCellWidth, mCellHeight);
        mReorderHints.put(child, hint);
        hint.animate();
    }

    /** Ends every reorder hint and puts the items back in their cells. */
    public void revertState() {
        // Each hint cancels its animator and resets the view's translation and scale before the
        // map is emptied.
        for (CellLayout$ReorderHintAnimation hint : mReorderHints.values()) {
            hint.completeAnimationImmediately();
        }
        mReorderHints.clear();
    }

    // ----- overview, drag and folder feedback -----------------------------------------------

    public void setBackgroundAlpha(float alpha) {
        // Redraws only when the value changes.
        if (mBackgroundAlpha != alpha) {
            mBackgroundAlpha = alpha;
            invalidate();
        }
    }

    public float getBackgroundAlpha() {
        return mBackgroundAlpha;
    }

    public void setDefaultBg() {
        // The default page gets a stronger background in onDraw.
        mIsDefaultPage = true;
        invalidate();
    }

    public void clearDefaultBg() {
        mIsDefaultPage = false;
        invalidate();
    }

    public void visualizeDropLocation(int cellX, int cellY, int spanX, int spanY) {
        mDragOutlineCell[0] = cellX;
        mDragOutlineCell[1] = cellY;
        mDragOutlineSpanX = spanX;
        mDragOutlineSpanY = spanY;
        invalidate();
    }

    public void clearDragOutlines() {
        // Also ends reorder hints, so leaving a drag puts nudged items back.
        mDragOutlineCell[0] = mDragOutlineCell[1] = -1;
        revertState();
        invalidate();
    }

    public void onDragExit() {
        clearDragOutlines();
    }

    public void showFolderAccept(FolderIcon$FolderRingAnimator fra) {
        // The same ring is never listed twice, so it is drawn once per frame.
        if (!mFolderOuterRings.contains(fra)) {
            mFolderOuterRings.add(fra);
        }
        invalidate();
    }

    public void hideFolderAccept(FolderIcon$FolderRingAnimator fra) {
        mFolderOuterRings.remove(fra);
        invalidate();
    }

    public void setFolderLeaveBehindCell(int x, int y) {
        mFolderLeaveBehindCell[0] = x;
        mFolderLeaveBehindCell[1] = y;
        invalidate();
    }

    public void clearFolderLeaveBehind() {
        mFolderLeaveBehindCell[0] = -1;
        mFolderLeaveBehindCell[1] = -1;
        invalidate();
    }

    /** Puts a pulsing ring over the first cell, the hint shown on the toolbox folder. */
    public void addRingViewToCellLayoutAndAnimation() {
        // Does nothing while a ring from an earlier call is still attached.
        if (mRingView != null && mRingView.getParent() != null) {
            return;
        }
        RippleAnimView ring = new RippleAnimView(getContext());
        mRingView = ring;
        // The ring takes cell (0,0) at 1 by 1 but is added straight to the container, so the
        // occupation array is not marked for it.
        LayoutParams lp = new LayoutParams(0, 0, 1, 1);
        View existing = mShortcutsAndWidgets.getChildAt(0, 0);
        mShortcutsAndWidgets.addView(ring, lp);
        // The item already at (0,0) is raised above the ring so the ring shows behind it.
        if (existing != null) {
            existing.bringToFront();
        }
        // Runs for 1200 ms with two repeats, so three passes in all; Folder$18 and CellLayout$5
        // both receive the ring.
        ValueAnimator va = ValueAnimator.ofFloat(0f, 1f);
        va.setDuration(1200);
        va.setRepeatCount(2);
        va.addUpdateListener(new Folder$18(ring, 4));
        va.addListener(new CellLayout$5(ring, 0));
        va.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBackgroundAlpha > 0f) {
            // setAlpha replaces the alpha of the paint's color. Example: background alpha 1 on the
            // default page gives 110 out of 255, other pages 60.
            mBgPaint.setAlpha((int) (mBackgroundAlpha * (mIsDefaultPage ? 110 : 60)));
            mTmpRectF.set(0, 0, getWidth(), getHeight());
            canvas.drawRoundRect(mTmpRectF, 24f, 24f, mBgPaint);
        }
        if (mDragOutlineCell[0] >= 0) {
            // The outline covers the whole spanned area, gaps between cells included.
            cellToRect(mDragOutlineCell[0], mDragOutlineCell[1], mDragOutlineSpanX, mDragOutlineSpanY, mTmpRect);
            mTmpRectF.set(mTmpRect);
            canvas.drawRoundRect(mTmpRectF, 16f, 16f, mOutlinePaint);
        }
        for (FolderIcon$FolderRingAnimator fra : mFolderOuterRings) {
            // Each ring is centered on the cell it reports.
            cellToCenterPoint(fra.mCellX, fra.mCellY, mTmpPoint);
            fra.draw(canvas, mTmpPoint[0], mTmpPoint[1]);
        }
        if (mFolderLeaveBehindCell[0] >= 0) {
            cellToCenterPoint(mFolderLeaveBehindCell[0], mFolderLeaveBehindCell[1], mTmpPoint);
            FolderIcon$FolderRingAnimator.drawLeaveBehind(canvas, mTmpPoint[0], mTmpPoint[1]);
        }
    }

    // ----- measure and layout ---------------------------------------------------------------

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int childWidthSize = widthSize - getPaddingLeft() - getPaddingRight();
        int childHeightSize = heightSize - getPaddingTop() - getPaddingBottom();
        // Without fixed sizes the cells split the inner space evenly with no gaps. Example: 480 px
        // inner width on 4 columns gives 120 px cells; an unspecified mode keeps the previous
        // size.
        if (mFixedCellWidth < 0 || mFixedCellHeight < 0) {
            if (widthMode != MeasureSpec.UNSPECIFIED && childWidthSize > 0) {
                mCellWidth = childWidthSize / mCountX;
            }
            if (heightMode != MeasureSpec.UNSPECIFIED && childHeightSize > 0) {
                mCellHeight = childHeightSize / mCountY;
            }
            mWidthGap = mHeightGap = 0;
        } else if (widthMode != MeasureSpec.UNSPECIFIED && heightMode != MeasureSpec.UNSPECIFIED) {
            // With fixed sizes the leftover space becomes the gap. Example: 480 px inner width, 4
            // columns of 100 px: 80 / 3 = 26 px, never below 0; a single column gets no gap.
            mWidthGap = mCountX > 1 ? Math.max(0, (childWidthSize - mCountX * mCellWidth) / (mCountX - 1)) : 0;
            mHeightGap = mCountY > 1 ? Math.max(0, (childHeightSize - mCountY * mCellHeight) / (mCountY - 1)) : 0;
        }
        // The container gets the new values on every measure so its own placement matches this
        // view's geometry.
        mShortcutsAndWidgets.setCellDimensions(mCellWidth, mCellHeight, mWidthGap, mHeightGap, mCountX);
        // EXACTLY takes the spec's size; otherwise the grid's desired size, capped by the spec
        // under AT_MOST.
        int newWidth = widthMode == MeasureSpec.EXACTLY ? widthSize : getDesiredWidth();
        int newHeight = heightMode == MeasureSpec.EXACTLY ? heightSize : getDesiredHeight();
        if (widthMode == MeasureSpec.AT_MOST) newWidth = Math.min(newWidth, widthSize);
        if (heightMode == MeasureSpec.AT_MOST) newHeight = Math.min(newHeight, heightSize);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = super.getChildAt(i);
            // Every direct child, including the container, is measured to exactly the area inside
            // the padding.
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, newWidth - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, newHeight - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(newWidth, newHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = super.getChildAt(i);
            // Every direct child fills the area inside the padding.
            child.layout(getPaddingLeft(), getPaddingTop(), r - l - getPaddingRight(), b - t - getPaddingBottom());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Touches always go straight to the children.
        return false;
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only this class's LayoutParams are accepted; others are converted by
        // generateLayoutParams.
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public void setChildrenDrawingCacheEnabled(boolean enabled) {
        mShortcutsAndWidgets.setChildrenDrawingCacheEnabled(enabled);
    }

    public void sortChildrenInReadingOrder(ArrayList<View> views) {
        // Orders by linear index cellY * mCountX + cellX. Example: on 4 columns, cell (1, 2) sorts
        // as 9, ahead of (0, 3) at 12.
        Collections.sort(views, (a, b) -> {
            LayoutParams la = (LayoutParams) a.getLayoutParams();
            LayoutParams lb = (LayoutParams) b.getLayoutParams();
            return (la.cellY * mCountX + la.cellX) - (lb.cellY * mCountX + lb.cellX);
        });
    }

    /** The cell position and span of one item of a CellLayout. */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        /**
         * Top-left cell of the item; spans extend right and down from it.
         */
        public int cellX;
        public int cellY;
        /**
         * Cell used instead of cellX and cellY while useTmpCoords is set.
         */
        public int tmpCellX;
        public int tmpCellY;
        public boolean useTmpCoords;
        public int cellHSpan;
        public int cellVSpan;
        /**
         * setup recomputes size and x, y only while this is true.
         */
        public boolean isLockedToGrid = true;
        public boolean canReorder = true;
        /**
         * Pixel position inside the container, written by setup or by animateChildToPosition.
         */
        public int x;
        public int y;
        boolean dropped;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            // Spans default to one cell.
            cellHSpan = 1;
            cellVSpan = 1;
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            cellHSpan = 1;
            cellVSpan = 1;
        }

        /**
         * Copies only the cell position and span; tmp cells, x, y and the flags start at their
         * defaults.
         */
        public LayoutParams(LayoutParams source) {
            super(source);
            this.cellX = source.cellX;
            this.cellY = source.cellY;
            this.cellHSpan = source.cellHSpan;
            this.cellVSpan = source.cellVSpan;
        }

        public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
            // MATCH_PARENT size stays until setup replaces width and height.
            super(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.cellHSpan = cellHSpan;
            this.cellVSpan = cellVSpan;
        }

        /**
         * Example: 100 px cells, 10 px gap, span 2, no margins: width 2 * 100 + 10 = 210 and x =
         * cellX * 110; margins shrink the size and shift the origin.
         */
        public void setup(int cellWidth, int cellHeight, int widthGap, int heightGap) {
            if (isLockedToGrid) {
                final int myCellHSpan = cellHSpan;
                final int myCellVSpan = cellVSpan;
                final int myCellX = useTmpCoords ? tmpCellX : cellX;
                final int myCellY = useTmpCoords ? tmpCellY : cellY;
                width = myCellHSpan * cellWidth + ((myCellHSpan - 1) * widthGap) - leftMargin - rightMargin;
                height = myCellVSpan * cellHeight + ((myCellVSpan - 1) * heightGap) - topMargin - bottomMargin;
                x = myCellX * (cellWidth + widthGap) + leftMargin;
                y = myCellY * (cellHeight + heightGap) + topMargin;
            }
        }

        public String toString() {
            return "(" + this.cellX + ", " + this.cellY + ")";
        }
    }
}
