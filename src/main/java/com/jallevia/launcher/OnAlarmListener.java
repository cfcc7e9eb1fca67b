/*
 * Callback interface whose single method, onAlarm, takes no arguments and returns nothing.
 */
package com.jallevia.launcher;


public interface OnAlarmListener {
    void onAlarm();
}
