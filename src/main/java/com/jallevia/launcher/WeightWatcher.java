/*
 * Shows a translucent black vertical panel of per-process memory rows fed by the MemoryTracker
 * service. The constructor binds to that service through mConnection, and setMemoryTracker stores
 * the instance that each WeightWatcher$ProcessWatcher row reads back through getMemoryTracker.
 * Attaching and detaching send MSG_START and MSG_STOP to mHandler. initViews rebuilds one row per
 * tracked pid.
 */
package com.jallevia.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Memory monitor for development builds: one row per process the MemoryTracker service watches,
 * refreshed every five seconds while attached. It is shown when the "debug.show_mem" preference is
 * set.
 */
public class WeightWatcher extends LinearLayout {
    static final int MSG_START = 1;
    static final int MSG_STOP = 2;
    static final int MSG_UPDATE = 3;

    public final Launcher$54 mHandler = new Launcher$54(this);
    private MemoryTracker mMemoryService;
    private final ServiceConnection mConnection = new Launcher$4$3(this, 1);

    public WeightWatcher(Context context) {
        this(context, null);
    }

    public WeightWatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Binding starts in the constructor, so the service link is requested before the view is
        // attached. BIND_AUTO_CREATE creates the service if it is not running yet.
        context.bindService(new Intent(context, MemoryTracker.class), mConnection, Context.BIND_AUTO_CREATE);
        setOrientation(VERTICAL);
        setBackgroundColor(0xC0000000);
    }

    public static MemoryTracker getMemoryTracker(WeightWatcher watcher) {
        return watcher.mMemoryService;
    }

    public static void setMemoryTracker(WeightWatcher watcher, MemoryTracker tracker) {
        watcher.mMemoryService = tracker;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mHandler.sendEmptyMessage(MSG_START);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.sendEmptyMessage(MSG_STOP);
    }

    /** One row per tracked process. */
    public void initViews() {
        removeAllViews();
        // Before the service is connected there is nothing to list, so the panel stays empty until
        // initViews runs again.
        if (mMemoryService == null) {
            return;
        }
        int[] processes = mMemoryService.getTrackedProcesses();
        for (int pid : processes) {
            WeightWatcher$ProcessWatcher row = new WeightWatcher$ProcessWatcher(getContext(), this);
            row.setPid(pid);
            addView(row);
        }
    }
}
