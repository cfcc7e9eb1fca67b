package com.jallevia.launcher;

import android.os.Binder;

/** The binder of {@link MemoryTracker}; clients in the same process reach the service through it. */
public class MemoryTracker$MemoryTrackerInterface extends Binder {
    /**
     * The service this binder hands out, fixed at construction.
     */
    final MemoryTracker this$0;

    MemoryTracker$MemoryTrackerInterface(MemoryTracker service) {
        this$0 = service;
    }
}
