/*
 * Subclasses supply only readLevel and applyLevel; this class does the drawing and touch handling.
 * level is read from the system in the constructor and again on attach, clamped by setLevel, and
 * drawn as a white fill over a translucent rounded track. A touch becomes a drag once it moves
 * past the touch slop. If it stays within the slop, the delayed holdTask is allowed to run. Up or
 * cancel clears both.
 */
package controlbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.clicks.DispatchTask;
import app.controlcenter.toggle.PanelSwitcher;

import slider.OnProgressChangeListener;

/**
 * Vertical slider bar of the control center, filled from the bottom up to its level (0 to 100).
 * Dragging sets the level, applies it and tells barAdjustListener. Holding a bar that has a
 * panelSwitcher still for half a second opens its large panel instead (DispatchTask kind 11).
 */
public abstract class ControlBarView extends View {
    public PanelSwitcher panelSwitcher;
    public OnProgressChangeListener barAdjustListener;
    public boolean isTracking;
    public boolean isDragging;
    public int level;
    public float downY;
    public final int touchSlop;
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path clipPath = new Path();
    public final RectF bounds = new RectF();
    public final DispatchTask holdTask = new DispatchTask(this, 11);

    public ControlBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trackPaint.setColor(0x66000000);
        fillPaint.setColor(0xFFFFFFFF);
        // readLevel runs here, before any subclass constructor body, so overrides may rely only on
        // getContext().
        level = readLevel();
    }

    /** The current system value, 0 to 100. */
    public abstract int readLevel();

    /** Writes a level the user dragged to. */
    public abstract void applyLevel(int level);

    public final void setLevel(int level) {
        // Clamps to 0..100, e.g. 130 becomes 100 and -5 becomes 0, so onDraw never fills past the
        // bounds.
        this.level = Math.max(0, Math.min(100, level));
        invalidate();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The system value may have changed while the view was detached.
        setLevel(readLevel());
    }

    @Override
    public void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        // The corner radius is a quarter of the shorter side, e.g. 20 for an 80 x 240 bar.
        float radius = Math.min(getWidth(), getHeight()) / 4f;
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        canvas.drawRect(bounds, trackPaint);
        // The fill's top is height * (100 - level) / 100. For example, a bar 240 tall at level 25
        // gives 180, so the bottom 60 pixels are filled.
        canvas.drawRect(0, getHeight() * (100 - level) / 100f, getWidth(), getHeight(), fillPaint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                isTracking = true;
                isDragging = false;
                if (panelSwitcher != null) {
                    postDelayed(holdTask, 500L);
                }
                // Returning true claims the gesture, so the move and up events arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!isDragging && Math.abs(event.getY() - downY) > touchSlop) {
                    // A drag is no longer a hold, so the large panel does not open.
                    isDragging = true;
                    isTracking = false;
                    removeCallbacks(holdTask);
                }
                if (isDragging && getHeight() > 0) {
                    // Measured from the bottom: height 200 and y 50 give round(150 * 100 / 200) =
                    // 75. A finger above the top gives more than 100 and one below the bottom
                    // gives a negative value; the next step clamps both.
                    int newLevel = Math.round((getHeight() - event.getY()) * 100f / getHeight());
                    newLevel = Math.max(0, Math.min(100, newLevel));
                    // Only a changed level is written and reported, so small moves within one step
                    // cause no repeated system writes.
                    if (newLevel != level) {
                        setLevel(newLevel);
                        applyLevel(newLevel);
                        if (barAdjustListener != null) {
                            barAdjustListener.onProgressChanged(newLevel);
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Removing the pending hold keeps a short tap from opening the panel after
                // release.
                removeCallbacks(holdTask);
                isTracking = false;
                isDragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }
}
