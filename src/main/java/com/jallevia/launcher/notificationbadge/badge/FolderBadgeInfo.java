/*
 * Sums the counts of a folder's apps into a running total; each added BadgeInfo contributes its
 * count already capped at 999, and the inherited count is refreshed after every change so reads of
 * it stay capped.
 */
package com.jallevia.launcher.notificationbadge.badge;

/**
 * A folder's badge: the notifications of all its apps together.
 */
public class FolderBadgeInfo extends BadgeInfo {
    private int mNumNotifications;

    public void addBadgeInfo(BadgeInfo badgeInfo) {
        if (badgeInfo == null) {
            return;
        }
        mNumNotifications += badgeInfo.getNotificationCount();
        setNotificationCount(mNumNotifications);
    }

    public void subtractBadgeInfo(BadgeInfo badgeInfo) {
        if (badgeInfo == null) {
            return;
        }
        // Subtracting more than was added stops at 0.
        mNumNotifications = Math.max(0, mNumNotifications - badgeInfo.getNotificationCount());
        setNotificationCount(mNumNotifications);
    }

    public boolean hasBadge() {
        return mNumNotifications > 0;
    }
}
