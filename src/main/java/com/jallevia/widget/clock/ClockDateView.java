/*
 * A clock-and-date widget host that swaps its layout according to its cell span. It starts with
 * the 2x2 layout. Both setTag with an ItemInfo and updateAppWidgetSize with CellLayout params
 * remove the children and inflate one of three layouts using the same span rule. Each time,
 * refreshClockView then restarts the tick task of the newly inflated ClockView.
 */
package com.jallevia.widget.clock;

import app.widget.ClockUpdateTask;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.model.x.launcher.R;
import com.jallevia.launcher.CellLayout;
import com.jallevia.launcher.ItemInfo;
import com.jallevia.launcher.LauncherKKWidgetHostView;

public  class ClockDateView extends LauncherKKWidgetHostView {


    public ClockDateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClockDateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater.from(context).inflate(R.layout.clock_date_widget_2x2, this); //初始化成2x2

        int pLeftRight = (int) getResources().getDimension(R.dimen.clock_padding_left_right);
        int pTopBottom = (int) getResources().getDimension(R.dimen.clock_padding_top_bottom);
        // The horizontal padding is a fixed 16dp, computed from the system display density; the
        // vertical padding comes from the dimension resource.
        setPadding((int)(16 * Resources.getSystem().getDisplayMetrics().density), pTopBottom,
                (int)(16 * Resources.getSystem().getDisplayMetrics().density), pTopBottom);

        // Restarts the tick for the clock that was just inflated.
        refreshClockView();
    }

    @Override
    public final void setTag(Object tag) {
        super.setTag(tag);
        // Only ItemInfo tags trigger a relayout; any other tag is only stored.
        if(tag instanceof ItemInfo) {
            removeAllViews(); //清除所有的布局

            int spanX = ((ItemInfo) tag).spanX;
            int spanY = ((ItemInfo) tag).spanY;
            // If both spans are at most 2, the 2x2 layout is used; a width of 3 or more with one
            // row uses the 4x2 layout; anything else (for example 3x2, 2x3 or 3x3) uses
            // clock_date_widget. For example, a 4x1 span inflates clock_date_widget_4x2.
            if(spanY <= 2 && spanX <= 2) {
                LayoutInflater.from(getContext()).inflate(R.layout.clock_date_widget_2x2, this);
            } else if (spanX >= 3 && spanY == 1) {
                LayoutInflater.from(getContext()).inflate(R.layout.clock_date_widget_4x2, this);
            } else {
                LayoutInflater.from(getContext()).inflate(R.layout.clock_date_widget, this);
            }

            refreshClockView(); //刷新时钟界面
        }
    }

    /**
     * The size arguments are ignored; the spans are read from the CellLayout params, and other
     * param types do nothing.
     */
    @Override
    public final void updateAppWidgetSize(Object options, int minWidth, int minHeight,
                                    int maxWidth, int maxHeight) {
        // 回调尺寸改变大小

        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp instanceof CellLayout.LayoutParams) {
            removeAllViews();
            // cellVSpan and cellHSpan play the roles of spanY and spanX in setTag, with the same
            // thresholds.
            int spanY = ((CellLayout.LayoutParams) lp).cellVSpan;
            int spanX = ((CellLayout.LayoutParams) lp).cellHSpan;
            if(spanY <= 2 && spanX <= 2) {
                LayoutInflater.from(getContext()).inflate(R.layout.clock_date_widget_2x2, this);
            } else if (spanX >= 3 && spanY == 1) {
                LayoutInflater.from(getContext()).inflate(R.layout.clock_date_widget_4x2, this);
            } else {
                LayoutInflater.from(getContext()).inflate(R.layout.clock_date_widget, this);
            }

            refreshClockView(); //刷新时钟界面
        }
    }

    /**
     * Finds the clock in the current children and does nothing if the clock, its handler or its
     * task is null. Removing the pending tick before posting it makes it run soon, once, with no
     * duplicate in the queue.
     */
    public final void refreshClockView() {
        ClockView clockView = (ClockView) findViewById(R.id.clock_view);
        if (null != clockView) {
            // Every refresh overwrites the label with this fixed key.
            clockView.label = "kk_clock_theme_key_default_third";
            Handler handler = clockView.handler;
            if (null != handler) {
                ClockUpdateTask tickTask = clockView.tickTask;
                if (null != tickTask) {
                    handler.removeCallbacks(tickTask);
                    handler.post(tickTask);
                }
            }
        }
    }
}
