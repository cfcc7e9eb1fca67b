package com.jallevia.launcher;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.widget.HotseatCellLayout;

/**
 * The dock at the bottom of the home screen: one row of icons in a {@link HotseatCellLayout}
 * whose column count is the dock icon count from the settings.
 */
public class Hotseat extends FrameLayout {
    public ActivityContext mLauncher;
    private final HotseatCellLayout mContent;
    private final boolean mIsLandscape;
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBgRect = new RectF();

    public Hotseat(Context context) {
        this(context, null);
    }

    public Hotseat(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Hotseat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Read once at construction; resetLayout and the cell/order mapping use this stored value,
        // not the configuration at the time of the call.
        mIsLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        mContent = new HotseatCellLayout(context);
        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // FrameLayout skips onDraw by default, and the dock background is painted in onDraw.
        setWillNotDraw(false);
    }

    public void setup(Launcher launcher) {
        mLauncher = launcher;
        setOnKeyListener(null);
        resetLayout();
    }

    /** Empties the dock and sizes its grid to the dock icon count, ready for binding. */
    public void resetLayout() {
        mContent.removeAllViewsInLayout();
        // At least one cell, even when the stored icon count is zero or negative.
        int count = Math.max(1, SettingData.getDockIconNum(getContext(), mContent.mHotseatScreenId));
        // A vertical dock bar in landscape is one column of count rows instead of one row of count
        // columns.
        if (transposeLayout()) {
            mContent.setGridSize(1, count);
        } else {
            mContent.setGridSize(count, 1);
        }
        DeviceProfile grid = CellLayout.getDeviceProfile(getContext());
        if (grid != null) {
            mContent.setCellDimensions(grid.hotseatCellWidthPx, grid.hotseatCellHeightPx);
        }
    }

    private boolean transposeLayout() {
        DeviceProfile grid = CellLayout.getDeviceProfile(getContext());
        return mIsLandscape && grid != null && grid.isVerticalBarLayout();
    }

    public HotseatCellLayout getLayout() {
        return mContent;
    }

    public HotseatCellLayout getCurLayout() {
        return mContent;
    }

    /** The dock position of a cell: the column, or the reversed row on a vertical dock. */
    public int getOrderInHotseat(int x, int y) {
        // On a vertical dock, order 0 is the bottom row: with 5 rows, y = 4 gives 0 and y = 0
        // gives 4.
        return transposeLayout() ? (mContent.getCountY() - y - 1) : x;
    }

    /** Whether rank is the dock place of the all-apps button: the middle of the dock. */
    public boolean isAllAppsButtonRank(int rank) {
        DeviceProfile grid = CellLayout.getDeviceProfile(getContext());
        return grid != null && rank == grid.hotseatAllAppsRank;
    }

    public int getCellXFromOrder(int rank) {
        return transposeLayout() ? 0 : rank;
    }

    public int getCellYFromOrder(int rank) {
        // Inverse of getOrderInHotseat: with 5 rows, rank 0 gives y = 4 and rank 4 gives y = 0.
        return transposeLayout() ? (mContent.getCountY() - (rank + 1)) : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (SettingData.getDockBgEnable(getContext())) {
            mBgPaint.setColor(SettingData.getDockBgColor(getContext()));
            // The setting is a percentage scaled to 0..255, so 50 gives 127; values outside 0..100
            // are clamped.
            mBgPaint.setAlpha(Math.max(0, Math.min(255, SettingData.getDockBgAlpha(getContext()) * 255 / 100)));
            mBgRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            // Corner radius is a quarter of the shorter side, so a 100 px high bar gets 25 px
            // corners.
            float radius = Math.min(mBgRect.height(), mBgRect.width()) / 4f;
            canvas.drawRoundRect(mBgRect, radius, radius, mBgPaint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the workspace is in overview mode the dock ignores touches.
        if (mLauncher instanceof Launcher && ((Launcher) mLauncher).mWorkspace != null
                && ((Launcher) mLauncher).mWorkspace.isInOverviewMode()) {
            // Returning true takes the whole gesture away from the dock's icons.
            return true;
        }
        return false;
    }
}
