package com.jallevia.launcher;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

/** Follows the system's 12/24-hour setting and redraws the clock in the new format. */
final class DigitalClock$FormatChangeObserver extends ContentObserver {
    private final DigitalClock mClock;

    DigitalClock$FormatChangeObserver(DigitalClock clock) {
        // The main-looper handler makes onChange, and so the clock redraw, run on the UI thread.
        super(new Handler(Looper.getMainLooper()));
        mClock = clock;
    }

    @Override
    public void onChange(boolean selfChange) {
        // The format is refreshed before the redraw, so the new time uses it.
        DigitalClock.updateFormat(mClock);
        mClock.onTimeChange();
    }
}
