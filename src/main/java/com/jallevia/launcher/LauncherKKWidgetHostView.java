package com.jallevia.launcher;

import android.content.Context;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The base of the launcher's own widgets (clocks, calendar, weather, photo, search bar...). It
 * turns a long press anywhere on the widget into the launcher's long press, and tells the widget
 * when the wallpaper changes.
 */
public class LauncherKKWidgetHostView extends FrameLayout {
    private final CheckLongPressHelper mLongPressHelper;
    /**
     * Registered only while the view is in a window.
     */
    private final Workspace$20 mWallpaperReceiver;
    /**
     * Pairs each register with one unregister, so a second attach does not register again and a
     * detach without a register does not unregister.
     */
    private boolean mReceiverRegistered;
    /** The widget's type (8030...8091) and instance id, set by {@link LauncherKKWidgetHost}. */
    public int mWidgetType;
    public int mWidgetId;

    public LauncherKKWidgetHostView(Context context) {
        this(context, null);
    }

    public LauncherKKWidgetHostView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LauncherKKWidgetHostView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mLongPressHelper = new CheckLongPressHelper(this);
        mWallpaperReceiver = new Workspace$20(this, 1);
    }

    /**
     * Resize hook (as AppWidgetHostView's): called after the widget's cell span changed, with its
     * new size range in dp. options may be null. Widgets that lay out by span override it.
     */
    public void updateAppWidgetSize(Object options, int minWidth, int minHeight, int maxWidth, int maxHeight) {
    }

    /** Called when the wallpaper changed; widgets that follow its colours redraw. */
    public void onWallpaperChange() {
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once the long press has fired, the rest of the gesture is taken from the children so
        // they do not act on it too.
        if (mLongPressHelper.hasPerformedLongPress()) {
            mLongPressHelper.cancelLongPress();
            return true;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLongPressHelper.postCheckForLongPress();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLongPressHelper.cancelLongPress();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLongPressHelper.cancelLongPress();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        mLongPressHelper.cancelLongPress();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mReceiverRegistered) {
            // Registered on attach and dropped on detach, so a widget taken off the screen stops
            // getting wallpaper changes.
            getContext().registerReceiver(mWallpaperReceiver, new IntentFilter("android.intent.action.WALLPAPER_CHANGED"));
            mReceiverRegistered = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mReceiverRegistered) {
            try {
                getContext().unregisterReceiver(mWallpaperReceiver);
            } catch (IllegalArgumentException e) {
                // already gone
            }
            // Cleared even when unregister threw, so the next attach registers again.
            mReceiverRegistered = false;
        }
    }
}
