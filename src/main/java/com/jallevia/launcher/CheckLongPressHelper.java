/*
 * Runs a delayed long-press check on one view and keeps a flag saying whether the long press has
 * happened. postCheckForLongPress clears the flag and queues the check on the view's message
 * queue, while cancelLongPress clears the flag and removes the queued check. The static accessors
 * give other package code the view and the flag, and markLongPressPerformed is the only place that
 * sets the flag to true.
 */
package com.jallevia.launcher;

import android.view.View;

/** Posts a long-press check for a view and tells whether the long press already happened. */
public class CheckLongPressHelper {
    private final View mView;
    private boolean mHasPerformedLongPress;
    /**
     * Created on the first post and reused after that; cancelLongPress drops it, so the next post
     * builds a new one.
     */
    private Folder$7 mPendingCheckForLongPress;

    public CheckLongPressHelper(View v) {
        mView = v;
    }

    public void postCheckForLongPress() {
        // Cleared before posting so a true value left from an earlier gesture does not count for
        // this one.
        mHasPerformedLongPress = false;
        if (mPendingCheckForLongPress == null) {
            mPendingCheckForLongPress = new Folder$7(this, 4);
        }
        // The delay is the platform's long-press timeout, so the check runs only if
        // cancelLongPress has not removed it by then.
        mView.postDelayed(mPendingCheckForLongPress, android.view.ViewConfiguration.getLongPressTimeout());
    }

    public void cancelLongPress() {
        mHasPerformedLongPress = false;
        if (mPendingCheckForLongPress != null) {
            mView.removeCallbacks(mPendingCheckForLongPress);
            mPendingCheckForLongPress = null;
        }
    }

    public boolean hasPerformedLongPress() {
        return mHasPerformedLongPress;
    }

    static View getView(CheckLongPressHelper helper) {
        return helper.mView;
    }

    static boolean hasPerformedLongPress(CheckLongPressHelper helper) {
        return helper.mHasPerformedLongPress;
    }

    static void markLongPressPerformed(CheckLongPressHelper helper) {
        helper.mHasPerformedLongPress = true;
    }
}
