/*
 * Lays out the calendar day cells seven to a row and turns off vertical scrolling, so the grid
 * stays fixed inside its parent.
 */
package app.sidebar.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public final class DaysGridLayoutManager extends GridLayoutManager {
    public DaysGridLayoutManager(Context context) {
        super(context, 7);
    }

    @Override
    public final boolean canScrollVertically() {
        return false;
    }
}
