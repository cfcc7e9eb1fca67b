package com.jallevia.launcher;

import com.jallevia.launcher.compat.UserHandleCompat;

/**
 * A package change to apply to the model, run on the loader thread.
 */
final class LauncherModel$PackageUpdatedTask implements Runnable {
    /**
     * OP_NONE is never queued: the receiver drops a change that maps to it.
     */
    public static final int OP_NONE = 0;
    public static final int OP_ADD = 1;
    public static final int OP_UPDATE = 2;
    public static final int OP_REMOVE = 3; // uninstalled
    public static final int OP_UNAVAILABLE = 4; // external media unmounted

    final LauncherModel this$0;
    final int op;
    /**
     * One package for a single add, change or remove; the whole changed list for external media.
     */
    final String[] packages;
    final UserHandleCompat user;

    public LauncherModel$PackageUpdatedTask(LauncherModel model, int op, String[] packages, UserHandleCompat user) {
        this.this$0 = model;
        this.op = op;
        this.packages = packages;
        this.user = user;
    }

    @Override
    public void run() {
        // Runs on the loader thread, where enqueuePackageUpdated posts it.
        this$0.onPackagesUpdated(this);
    }
}
