/*
 * Draws a stroked frame with four edge handles over a widget and turns finger drags into
 * whole-cell span changes. beginResizeIfPointInRegion picks the active edges from the touch point
 * and records the frame's starting bounds. visualizeResizeForDelta then moves the frame with the
 * finger and lets resizeWidgetIfNeeded change the widget's cells once enough of a cell is crossed.
 * onTouchUp writes the final cells to the database and snaps the frame back onto the widget. The
 * running increments hold how many cells one drag has already applied.
 */
package com.jallevia.launcher;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The frame drawn around a widget being resized: dragging one of its four edges changes the
 * widget's span, cell by cell, within the free cells of its page.
 */
public class AppWidgetResizeFrame extends FrameLayout {
    private final View mWidgetView;
    private final CellLayout mCellLayout;
    private final DragLayer mDragLayer;
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHandlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Width in pixels of the touch band along each edge, 24 dp; twice this is also the smallest
     * frame side.
     */
    private final int mTouchTargetWidth;
    private boolean mLeftBorderActive;
    private boolean mRightBorderActive;
    private boolean mTopBorderActive;
    private boolean mBottomBorderActive;
    private int mBaselineWidth;
    private int mBaselineHeight;
    private int mBaselineX;
    private int mBaselineY;
    private int mDeltaX;
    private int mDeltaY;
    /**
     * Cells already applied during this drag, in the sign of the finger delta, so each later delta
     * only applies what is left.
     */
    private int mRunningHInc;
    private int mRunningVInc;
    private final int mMinHSpan = 1;
    private final int mMinVSpan = 1;

    public AppWidgetResizeFrame(Context context, View widgetView, CellLayout cellLayout, DragLayer dragLayer) {
        super(context);
        mWidgetView = widgetView;
        mCellLayout = cellLayout;
        mDragLayer = dragLayer;
        setWillNotDraw(false);
        float density = context.getResources().getDisplayMetrics().density;
        mTouchTargetWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics());
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(2 * density);
        mFramePaint.setColor(0xff33b5e5);
        mHandlePaint.setColor(0xff33b5e5);
    }

    /**
     * Returns whether (x, y), in frame coordinates, lies in the band of any edge; at a corner two
     * edges are active at once. It also resets the baseline bounds and running increments, so it
     * must come before the visualizeResizeForDelta calls of the same drag.
     */
    public boolean beginResizeIfPointInRegion(int x, int y) {
        mLeftBorderActive = x < mTouchTargetWidth;
        mRightBorderActive = x > getWidth() - mTouchTargetWidth;
        mTopBorderActive = y < mTouchTargetWidth;
        mBottomBorderActive = y > getHeight() - mTouchTargetWidth;
        boolean anyBordersActive = mLeftBorderActive || mRightBorderActive || mTopBorderActive || mBottomBorderActive;
        mBaselineWidth = getMeasuredWidth();
        mBaselineHeight = getMeasuredHeight();
        mBaselineX = getLeft();
        mBaselineY = getTop();
        mRunningHInc = 0;
        mRunningVInc = 0;
        return anyBordersActive;
    }

    /** Follows the finger: the frame grows or shrinks by (deltaX, deltaY) on the active edges. */
    public void visualizeResizeForDelta(int deltaX, int deltaY) {
        mDeltaX = deltaX;
        mDeltaY = deltaY;
        DragLayer.LayoutParams lp = (DragLayer.LayoutParams) getLayoutParams();
        // Left edge: a positive deltaX moves x right and shrinks the width by the same amount, so
        // the right side stays put. Left takes precedence over right when both are active, which
        // needs a frame narrower than two bands.
        if (mLeftBorderActive) {
            lp.x = mBaselineX + deltaX;
            lp.width = mBaselineWidth - deltaX;
        } else if (mRightBorderActive) {
            lp.width = mBaselineWidth + deltaX;
        }
        if (mTopBorderActive) {
            lp.y = mBaselineY + deltaY;
            lp.height = mBaselineHeight - deltaY;
        } else if (mBottomBorderActive) {
            lp.height = mBaselineHeight + deltaY;
        }
        // At 24 dp and density 2 a band is 48 px, so the frame stays at least 96 px wide and high
        // and its handles stay reachable.
        lp.width = Math.max(lp.width, mTouchTargetWidth * 2);
        lp.height = Math.max(lp.height, mTouchTargetWidth * 2);
        resizeWidgetIfNeeded(false);
        requestLayout();
    }

    /** Changes the widget's span by whole cells as the frame passes half a cell. */
    private void resizeWidgetIfNeeded(boolean onDismiss) {
        // One cell step is a cell plus its gap. A non-positive step leaves the span unchanged
        // rather than dividing by it.
        int xThreshold = mCellLayout.getCellWidth() + mCellLayout.mWidthGap;
        int yThreshold = mCellLayout.getCellHeight() + mCellLayout.mHeightGap;
        if (xThreshold <= 0 || yThreshold <= 0) {
            return;
        }
        // Cells the finger has passed beyond those already applied. A change needs more than 0.66
        // of a cell and is then rounded. On the right edge with a 100 px step, deltaX 70 gives 0.7
        // and one cell, while deltaX 60 gives 0.6 and nothing. After one cell is applied, deltaX
        // 180 gives 1.8 - 1 = 0.8, which is one more.
        float hSpanIncF = 1.0f * mDeltaX / xThreshold - mRunningHInc;
        float vSpanIncF = 1.0f * mDeltaY / yThreshold - mRunningVInc;
        int hSpanInc = 0;
        int vSpanInc = 0;
        if (Math.abs(hSpanIncF) > 0.66f) {
            hSpanInc = Math.round(hSpanIncF);
        }
        if (Math.abs(vSpanIncF) > 0.66f) {
            vSpanInc = Math.round(vSpanIncF);
        }
        // While dragging, only a whole-cell change goes on. On dismiss the pass always runs, so
        // the cells are marked and laid out again.
        if (!onDismiss && (hSpanInc == 0 && vSpanInc == 0)) {
            return;
        }
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) mWidgetView.getLayoutParams();
        int spanX = lp.cellHSpan;
        int spanY = lp.cellVSpan;
        int cellX = lp.cellX;
        int cellY = lp.cellY;
        int hSpanDelta = 0;
        int vSpanDelta = 0;
        int cellXInc = 0;
        int cellYInc = 0;
        if (mLeftBorderActive || mRightBorderActive) {
            // Dragging the left edge leftwards gives a negative increment but should grow the
            // span, hence the sign flip.
            int spanXInc = mLeftBorderActive ? -hSpanInc : hSpanInc;
            // Keeps the span at mMinHSpan or more and inside the columns. For the left edge the
            // extra min with cellX keeps the new start at column 0 or more. With 4 columns, cellX
            // 1 and spanX 2, a right drag of 3 cells gives min(4-1-2, 3) = 1. A left drag of 3
            // cells gives min(2, 3) = 2, cut to cellX = 1, which moves the start to column 0.
            hSpanDelta = Math.max(mMinHSpan - spanX, Math.min(mCellLayout.getCountX() - (mLeftBorderActive ? 0 : cellX) - spanX, spanXInc));
            if (mLeftBorderActive) {
                hSpanDelta = Math.min(hSpanDelta, cellX);
                cellXInc = -hSpanDelta;
            }
        }
        if (mTopBorderActive || mBottomBorderActive) {
            int spanYInc = mTopBorderActive ? -vSpanInc : vSpanInc;
            vSpanDelta = Math.max(mMinVSpan - spanY, Math.min(mCellLayout.getCountY() - (mTopBorderActive ? 0 : cellY) - spanY, spanYInc));
            if (mTopBorderActive) {
                vSpanDelta = Math.min(vSpanDelta, cellY);
                cellYInc = -vSpanDelta;
            }
        }
        int newCellX = cellX + cellXInc;
        int newCellY = cellY + cellYInc;
        int newSpanX = spanX + hSpanDelta;
        int newSpanY = spanY + vSpanDelta;
        // The widget's own cells are freed first, so the vacancy test only sees other items. They
        // are marked occupied again below whether or not the new rectangle fits.
        mCellLayout.markCellsAsUnoccupiedForView(mWidgetView);
        // When the rectangle overlaps another item, the params and running increments stay
        // unchanged, so the next delta tries the same step again.
        if (mCellLayout.isRegionVacant(newCellX, newCellY, newSpanX, newSpanY)) {
            lp.cellX = newCellX;
            lp.cellY = newCellY;
            lp.cellHSpan = newSpanX;
            lp.cellVSpan = newSpanY;
            // Back to the sign of the finger delta: for the left edge, growing by one cell records
            // -1, matching a leftward drag.
            mRunningHInc += hSpanDelta * (mLeftBorderActive ? -1 : 1);
            mRunningVInc += vSpanDelta * (mTopBorderActive ? -1 : 1);
            if ((hSpanDelta != 0 || vSpanDelta != 0) && mWidgetView instanceof LauncherKKWidgetHostView) {
                float density = getResources().getDisplayMetrics().density;
                // The widget size goes out in dp: span times cell size over density, with gaps
                // left out. The same value is given as both minimum and maximum.
                int width = (int) (newSpanX * mCellLayout.getCellWidth() / density);
                int height = (int) (newSpanY * mCellLayout.getCellHeight() / density);
                ((LauncherKKWidgetHostView) mWidgetView).updateAppWidgetSize(null, width, height, width, height);
            }
        }
        mCellLayout.markCellsAsOccupiedForView(mWidgetView);
        mWidgetView.requestLayout();
    }

    /** Saves the widget's cells and span. */
    public void commitResize() {
        // A final pass with onDismiss set, then the widget's cells and span are copied into its
        // ItemInfo tag and saved. A view without an ItemInfo tag is resized but not saved.
        resizeWidgetIfNeeded(true);
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) mWidgetView.getLayoutParams();
        if (mWidgetView.getTag() instanceof ItemInfo) {
            ItemInfo info = (ItemInfo) mWidgetView.getTag();
            info.spanX = lp.cellHSpan;
            info.spanY = lp.cellVSpan;
            info.cellX = lp.cellX;
            info.cellY = lp.cellY;
            LauncherModel.updateItemInDatabase(getContext(), info);
        }
        requestLayout();
    }

    public void onTouchUp() {
        commitResize();
        // Posted, so the snap runs on a later pass of the main loop rather than inside the touch
        // handling that commits the resize.
        post(() -> snapToWidget(true));
    }

    /** Puts the frame around the widget, animated or at once. */
    public void snapToWidget(boolean animate) {
        final DragLayer.LayoutParams lp = (DragLayer.LayoutParams) getLayoutParams();
        Rect r = new Rect();
        mDragLayer.getViewRectRelativeToSelf(mWidgetView, r);
        // When the widget has zero width in drag-layer coordinates, its cell layout params' size
        // at origin 0,0 is used instead.
        if (r.width() == 0 && mWidgetView.getLayoutParams() instanceof CellLayout.LayoutParams) {
            CellLayout.LayoutParams clp = (CellLayout.LayoutParams) mWidgetView.getLayoutParams();
            r.set(0, 0, clp.width, clp.height);
        }
        final int newX = r.left;
        final int newY = r.top;
        final int newWidth = r.width();
        final int newHeight = r.height();
        if (!animate) {
            lp.width = newWidth;
            lp.height = newHeight;
            lp.x = newX;
            lp.y = newY;
            requestLayout();
            return;
        }
        // Animates over 150 ms from the frame's current bounds to the widget's, linearly. For
        // example, x from 100 to 140 sits at 120 at f = 0.5.
        final int startX = lp.x;
        final int startY = lp.y;
        final int startW = lp.width;
        final int startH = lp.height;
        ValueAnimator va = ValueAnimator.ofFloat(0f, 1f);
        va.setDuration(150);
        va.addUpdateListener(animation -> {
            float f = (Float) animation.getAnimatedValue();
            lp.x = (int) (startX + (newX - startX) * f);
            lp.y = (int) (startY + (newY - startY) * f);
            lp.width = (int) (startW + (newWidth - startW) * f);
            lp.height = (int) (startH + (newHeight - startH) * f);
        });
        va.addUpdateListener(new Launcher$65(this, this instanceof KKWidgetResizeFrame ? 3 : 1));
        va.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rectangle is inset by the stroke width so the stroke is not clipped. Each handle is
        // a circle a quarter band across, drawn at an edge's midpoint.
        float inset = mFramePaint.getStrokeWidth();
        canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, mFramePaint);
        float r = mTouchTargetWidth / 4f;
        canvas.drawCircle(r, getHeight() / 2f, r, mHandlePaint);
        canvas.drawCircle(getWidth() - r, getHeight() / 2f, r, mHandlePaint);
        canvas.drawCircle(getWidth() / 2f, r, r, mHandlePaint);
        canvas.drawCircle(getWidth() / 2f, getHeight() - r, r, mHandlePaint);
    }
}
