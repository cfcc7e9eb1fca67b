/*
 * Fires a listener once after a deadline, using a main-looper Handler. setAlarm moves the deadline
 * but posts only when no callback is queued, and run reposts itself until the deadline has passed.
 * cancelAlarm clears the deadline, so the queued callback ends without notifying.
 */
package com.jallevia.launcher;

import android.os.Handler;
import android.os.Looper;

/** A one-shot timer that calls its {@link OnAlarmListener} when it goes off. */
public class Alarm implements Runnable {
    private long mAlarmTriggerTime;
    private boolean mWaitingForCallback;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnAlarmListener mAlarmListener;
    private boolean mAlarmPending;

    public void setOnAlarmListener(OnAlarmListener alarmListener) {
        mAlarmListener = alarmListener;
    }

    /** Sets the alarm to go off millisecondsInFuture from now, replacing an earlier one. */
    public void setAlarm(long millisecondsInFuture) {
        long currentTime = System.currentTimeMillis();
        mAlarmPending = true;
        mAlarmTriggerTime = currentTime + millisecondsInFuture;
        // A queued callback is reused: set 500 ms, then 800 ms, and the first run at 500 ms
        // reposts itself for the remaining 300 ms.
        if (!mWaitingForCallback) {
            mHandler.postDelayed(this, mAlarmTriggerTime - currentTime);
            mWaitingForCallback = true;
        }
    }

    public void cancelAlarm() {
        mAlarmTriggerTime = 0;
        mAlarmPending = false;
    }

    @Override
    public void run() {
        mWaitingForCallback = false;
        // Zero marks a cancelled alarm, so the callback returns without calling the listener.
        if (mAlarmTriggerTime != 0) {
            long currentTime = System.currentTimeMillis();
            if (mAlarmTriggerTime > currentTime) {
                mHandler.postDelayed(this, Math.max(0, mAlarmTriggerTime - currentTime));
                mWaitingForCallback = true;
            } else {
                mAlarmPending = false;
                if (mAlarmListener != null) {
                    mAlarmListener.onAlarm();
                }
            }
        }
    }

    public boolean alarmPending() {
        return mAlarmPending;
    }
}
