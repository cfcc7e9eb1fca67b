package com.jallevia.launcher.hide;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jallevia.launcher.AppInfo;

/**
 * One page of SimpleHideAppsView: the page's share of the apps as icons with labels, four to a
 * row. A tap starts the app through the parent view's click listener.
 */
class SimpleHideCellLayout extends ViewGroup {
    private static final int COLUMNS = 4;
    private final SimpleHideAppsView mParent;
    private final int mCellWidth;
    private final int mCellHeight;
    private int mRows = 1;

    SimpleHideCellLayout(Context context, SimpleHideAppsView parent) {
        super(context);
        mParent = parent;
        float density = context.getResources().getDisplayMetrics().density;
        mCellWidth = (int) (80 * density);
        mCellHeight = (int) (96 * density);
    }

    public int getDesiredWidth() {
        return COLUMNS * mCellWidth;
    }

    public int getDesiredHeight() {
        return mRows * mCellHeight;
    }

    /** Fills this page with its apps: an even share of all apps over all pages, in order. */
    public void syncPageItems(int page) {
        removeAllViews();
        int total = mParent.mShowApps.size();
        int perPage = (int) Math.ceil((float) total / Math.max(1, mParent.mPages));
        int start = page * perPage;
        int end = Math.min(total, start + perPage);
        mRows = Math.max(1, (perPage + COLUMNS - 1) / COLUMNS);
        for (int i = start; i < end; i++) {
            AppInfo info = mParent.mShowApps.get(i);
            TextView icon = new TextView(getContext());
            icon.setGravity(Gravity.CENTER_HORIZONTAL);
            icon.setSingleLine(true);
            icon.setTextColor(0xffffffff);
            icon.setText(info.title);
            if (info.iconBitmap != null) {
                BitmapDrawable drawable = new BitmapDrawable(getResources(), info.iconBitmap);
                int size = mCellWidth * 3 / 5;
                drawable.setBounds(0, 0, size, size);
                icon.setCompoundDrawables(null, drawable, null, null);
            }
            icon.setTag(info);
            icon.setOnClickListener(mParent);
            icon.setOnTouchListener(mParent);
            addView(icon);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(mCellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mCellHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(resolveSize(getDesiredWidth(), widthMeasureSpec), resolveSize(getDesiredHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int offsetX = Math.max(0, (r - l - getDesiredWidth()) / 2);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = offsetX + (i % COLUMNS) * mCellWidth;
            int top = (i / COLUMNS) * mCellHeight;
            child.layout(left, top, left + mCellWidth, top + mCellHeight);
        }
    }
}
