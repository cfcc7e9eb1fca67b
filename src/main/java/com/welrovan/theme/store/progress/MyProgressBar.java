/*
 * When cropToExactArea is set and laid out, onDraw turns that view's window position into this
 * bar's coordinates and clips drawing to its rectangle. Otherwise it draws normally.
 */
package com.welrovan.theme.store.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Progress bar whose drawing can be cut to the area of another view, so it never spills past the
 * image it sits over.
 */
public class MyProgressBar extends ProgressBar {
    public View cropToExactArea;

    public MyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        View area = cropToExactArea;
        // A zero width means the area has no layout yet, so drawing is not clipped.
        if (area != null && area.getWidth() > 0) {
            int[] mine = new int[2];
            int[] other = new int[2];
            getLocationInWindow(mine);
            area.getLocationInWindow(other);
            // The window-coordinate difference gives the area's offset in this canvas: bar at
            // (100,200) and area at (120,260) clip from (20,60).
            int left = other[0] - mine[0];
            int top = other[1] - mine[1];
            // save and restore keep the clip from reaching anything drawn after the bar.
            canvas.save();
            canvas.clipRect(left, top, left + area.getWidth(), top + area.getHeight());
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
