/*
 * Lays out a vertically centred horizontal row holding a 40sp white TextClock and then a square
 * SVG weather icon, and runs a ClockHandsTask when the view is detached.
 */
package com.weather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextClock;

import com.weather.widget.views.SVGImageView;

import app.animation.ClockHandsTask;

/**
 * The seventh digital weather clock style: the time beside an animated weather icon. The icon's
 * animation stops when the clock leaves the window.
 */
public class LiuDigtalClock7 extends LinearLayout {
    public final TextClock timeView;
    public final SVGImageView weatherIconIv;

    public LiuDigtalClock7(Context context) {
        this(context, null);
    }

    public LiuDigtalClock7(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        timeView = new TextClock(context);
        timeView.setTextSize(40.0f);
        timeView.setTextColor(0xFFFFFFFF);
        weatherIconIv = new SVGImageView(context);
        // Converts 48 dp to whole pixels, truncating; for example, at density 2.75 this is 132 px.
        int iconSize = (int) (48 * getResources().getDisplayMetrics().density);
        addView(timeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(weatherIconIv, new LayoutParams(iconSize, iconSize));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Runs ClockHandsTask kind 6 synchronously on the calling thread, before the superclass's
        // detach handling.
        new ClockHandsTask(this, 6).run();
        super.onDetachedFromWindow();
    }
}
