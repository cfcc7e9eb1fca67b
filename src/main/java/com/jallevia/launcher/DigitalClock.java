/*
 * Shows the current time as hours and minutes in a text view. It refreshes on each time tick or
 * time change that TimeTickRegistry delivers while the view is attached to a window. The pattern
 * follows the system 12/24-hour setting, is read at construction and read again on each attach. A
 * content observer on system settings is registered for the attached lifetime and removed on
 * detach. Attach and detach must come in pairs so that the registry and resolver stop referencing
 * a detached view.
 */
package com.jallevia.launcher;

import android.content.Context;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import app.listeners.TimeChangeListener;
import app.listeners.TimeTickRegistry;

import java.util.Calendar;

public class DigitalClock extends TextView implements TimeChangeListener {

    /**
     * Stays null if Calendar.getInstance threw, in which case onTimeChange leaves the text
     * unchanged.
     */
    private Calendar mCalendar;
    private final DigitalClock$FormatChangeObserver mFormatChangeObserver;
    String mFormat;

    public DigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            mCalendar = Calendar.getInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mFormatChangeObserver = new DigitalClock$FormatChangeObserver(this);
        // Chooses a 24-hour pattern or a 12-hour pattern with no am/pm marker, so 14:05 shows as
        // 14:05 or as 2:05.
        mFormat = DateFormat.is24HourFormat(getContext()) ? "k:mm" : "h:mm";
    }

    // Re-reads the system 12/24-hour setting
    public static void updateFormat(DigitalClock digitalClock) {
        digitalClock.mFormat = DateFormat.is24HourFormat(digitalClock.getContext())? "k:mm" : "h:mm";
    }

    @Override
    public final void onDateChange() {}

    @Override
    public final void onTimeChange() {
        Calendar calendar = DigitalClock.this.mCalendar;
        if (calendar != null) {
            // Sets the calendar to the current clock so the text shows the moment of this call,
            // not the time the calendar was created.
            calendar.setTimeInMillis(System.currentTimeMillis());
            DigitalClock.this.setText(DateFormat.format(DigitalClock.this.mFormat, DigitalClock.this.mCalendar));
        }
    }

    @Override
    public final void onTimeTick() {
        onTimeChange();
    }

    @Override
    public final void removeSecondUpdate() {}

    @Override
    public final void onAttachedToWindow() {
        TimeTickRegistry.addListener(getContext(), this);
        getContext().getContentResolver()
                .registerContentObserver(Settings.System.CONTENT_URI, true,
                        mFormatChangeObserver);
        // Reads the format again on attach because the 12/24-hour setting may have changed while
        // the view was detached and not observed.
        updateFormat(this);
        super.onAttachedToWindow();
    }

    @Override
    public final void onDetachedFromWindow() {
        TimeTickRegistry.removeListener(this);
        getContext().getContentResolver().unregisterContentObserver(mFormatChangeObserver);
        super.onDetachedFromWindow();
    }

    @Override
    public final void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(DigitalClock.class.getName());
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(DigitalClock.class.getName());
    }
}
