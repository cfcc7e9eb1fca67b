package com.jallevia.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.jallevia.launcher.CellLayout;

/** The dock's grid: one row of icons, one page of the dock identified by mHotseatScreenId. */
public class HotseatCellLayout extends CellLayout {
    /** The dock page's id: 1000 for the first dock, 1100 and 1200 for the others. */
    public long mHotseatScreenId = 1000L;

    public HotseatCellLayout(Context context) {
        // Passes through the two-argument constructor, so the dock flag is set in one place for
        // every layout.
        this(context, null);
    }

    public HotseatCellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every dock layout carries the flag from construction on.
        setIsHotseat(true);
    }
}
