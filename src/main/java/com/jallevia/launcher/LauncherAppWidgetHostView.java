/*
 * Wraps a system app widget so that a long press anywhere on it, over its children too, reaches
 * the launcher. The intercept hook starts a CheckLongPressHelper check on each down and cancels it
 * on up or cancel. It takes the touch from the widget's own views only once the long press has
 * already fired.
 */
package com.jallevia.launcher;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.view.MotionEvent;

/** A system app widget on the home screen; a long press anywhere on it reaches the launcher. */
public class LauncherAppWidgetHostView extends AppWidgetHostView {
    private final CheckLongPressHelper mLongPressHelper;

    public LauncherAppWidgetHostView(Context context) {
        super(context);
        mLongPressHelper = new CheckLongPressHelper(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once the long press has fired, the rest of the gesture is taken from the children, so
        // they do not also react to it as a click; the helper is reset for the next press.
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
}
