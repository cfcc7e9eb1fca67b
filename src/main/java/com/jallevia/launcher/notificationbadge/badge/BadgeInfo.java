package com.jallevia.launcher.notificationbadge.badge;

/**
 * The number of notifications an app's badge shows.
 */
public class BadgeInfo {
    /** The largest number a badge shows. */
    public static final int MAX_COUNT = 999;

    private int mNotificationCount;

    public void setNotificationCount(int count) {
        mNotificationCount = count;
    }

    /**
     * Capped on read, not on write: a stored 1200 reads as 999.
     */
    public int getNotificationCount() {
        return Math.min(mNotificationCount, MAX_COUNT);
    }
}
