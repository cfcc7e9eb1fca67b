package com.jallevia.launcher;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/**
 * A row of the memory monitor: the process id and its memory use as the tracker last saw it.
 */
final class WeightWatcher$ProcessWatcher extends TextView {
    public int mPid;
    private final WeightWatcher mWatcher;

    public WeightWatcher$ProcessWatcher(Context context, WeightWatcher watcher) {
        super(context);
        mWatcher = watcher;
        setTextColor(Color.WHITE);
        setTextSize(10f);
    }

    public void setPid(int pid) {
        mPid = pid;
        update();
    }

    /**
     * Before the service has connected the tracker is null and the row shows 0 MB. The value is
     * divided by 1024 and rounded down, so 204800 shows as 200 MB.
     */
    public void update() {
        MemoryTracker tracker = WeightWatcher.getMemoryTracker(mWatcher);
        long pss = tracker != null ? tracker.getMemoryInfo(mPid) : 0L;
        setText("pid " + mPid + ": " + (pss / 1024) + " MB");
    }
}
