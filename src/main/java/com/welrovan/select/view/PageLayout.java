/*
 * Lays out children on a fixed grid. onMeasure gives each child an exact size, taken from its own
 * positive layout width or height or else from the cell size. onLayout then places each child at
 * its cellX and cellY after the padding, centred in the cell. Cells use itemWidth and itemHeight
 * when positive; otherwise they use the view's width divided by rows and its height divided by
 * columns.
 */
package com.welrovan.select.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * One page of the app picker: a grid of rows x columns cells, each itemWidth by itemHeight, with
 * every child centred in the cell its LayoutParams name.
 */
public class PageLayout extends ViewGroup {
    public int rows = 4;
    public int columns = 5;
    /**
     * Zero or less means the cell size is derived from the view's size instead.
     */
    public int itemWidth;
    public int itemHeight;

    public PageLayout(Context context) {
        super(context);
    }

    /** Cell position: x runs from 0 to rows - 1, y from 0 to columns - 1. */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public final int cellX;
        public final int cellY;

        public LayoutParams(int cellX, int cellY) {
            super(WRAP_CONTENT, WRAP_CONTENT);
            this.cellX = cellX;
            this.cellY = cellY;
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only cell params pass this check. onLayout casts every child's params to this
        // LayoutParams.
        return p instanceof LayoutParams;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // For example, width 1000 with 4 rows gives cells 250 wide. Math.max(1, …) avoids dividing
        // by zero.
        int cellWidth = itemWidth > 0 ? itemWidth : width / Math.max(1, rows);
        int cellHeight = itemHeight > 0 ? itemHeight : height / Math.max(1, columns);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            int w = lp.width > 0 ? lp.width : cellWidth;
            int h = lp.height > 0 ? lp.height : cellHeight;
            child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
        // Takes the spec sizes whatever their mode. Padding is not subtracted from the derived
        // cell size.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = itemWidth > 0 ? itemWidth : (r - l) / Math.max(1, rows);
        int cellHeight = itemHeight > 0 ? itemHeight : (b - t) / Math.max(1, columns);
        int offsetX = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // For example, paddingLeft 10, cellX 2, cell 250 and child 200 give 10 + 500 + 25 =
            // 535. A child wider than its cell gets a negative centring offset and overlaps its
            // neighbours.
            int left = offsetX + lp.cellX * cellWidth + (cellWidth - child.getMeasuredWidth()) / 2;
            int top = getPaddingTop() + lp.cellY * cellHeight + (cellHeight - child.getMeasuredHeight()) / 2;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
