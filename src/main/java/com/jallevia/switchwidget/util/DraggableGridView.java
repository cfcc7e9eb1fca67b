/*
 * Lays out its children as square cells, four to a row, using a quarter of the width. A long press
 * on an item added through addItem sets scrollPending and starts one Timer that runs
 * GridScrollTask at once and then every 100 ms. onWiggleStarted marks edit mode and stops the
 * timer, and detaching stops it too. After that, further long presses are not consumed.
 */
package com.jallevia.switchwidget.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import app.widget4.GridScrollTask;

import java.util.ArrayList;
import java.util.Timer;

/**
 * Grid of switch items laid out four to a row. A long press on an item starts edit mode: a timer
 * task asks the main thread to set every item wiggling (DispatchTask kind 22).
 */
public class DraggableGridView extends ViewGroup implements View.OnLongClickListener {
    public static final int COLUMNS = 4;
    /**
     * Items added through addItem, in the order they were added.
     */
    public final ArrayList items = new ArrayList();
    /**
     * Timer tasks run on a background thread; this main-looper handler lets them reach the views.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean scrollPending;
    public boolean wiggling;
    public Timer timer;

    public DraggableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Swings from -2 to +2 degrees around the view's centre, 120 ms each way, reversing without
     * end.
     */
    public static RotateAnimation createWiggleAnimation() {
        RotateAnimation animation = new RotateAnimation(-2.0f, 2.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(120L);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        return animation;
    }

    public final void addItem(View item) {
        items.add(item);
        item.setOnLongClickListener(this);
        addView(item);
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning false leaves the press unconsumed once edit mode is on.
        if (wiggling) {
            return false;
        }
        scrollPending = true;
        // Only one timer runs at a time, so repeated long presses before edit mode reuse it.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new GridScrollTask(this), 0L, 100L);
        }
        return true;
    }

    /** Edit mode has started; the timer is no longer needed. */
    public final void onWiggleStarted() {
        wiggling = true;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer thread so it cannot keep running after the view has left the window.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer division: a width of 1082 gives cells of 270, so 2 pixels stay unused at the
        // right.
        int cell = width / COLUMNS;
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
        // Rounds up: 5 children give (5 + 3) / 4 = 2 rows, so the height is 540 when cells are
        // 270.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        setMeasuredDimension(width, rows * cell);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = (r - l) / COLUMNS;
        for (int i = 0; i < getChildCount(); i++) {
            // Row-major order: child 5 goes to column 1, row 1, at left 270 and top 270 when cells
            // are 270.
            int left = (i % COLUMNS) * cell;
            int top = (i / COLUMNS) * cell;
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
