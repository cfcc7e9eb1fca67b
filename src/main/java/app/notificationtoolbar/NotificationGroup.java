/*
 * Several notifications shown as one row. As NotificationWorker builds it, the list is sorted
 * newest first, key is the package name and timestamp is the newest post time.
 */
package app.notificationtoolbar;

import android.service.notification.StatusBarNotification;

import java.util.ArrayList;

public final class NotificationGroup {

    public final ArrayList<StatusBarNotification> notifications;
    public final String key;
    public long timestamp;

    public NotificationGroup(ArrayList<StatusBarNotification> notifications, String key, long timestamp) {
        this.notifications = notifications;
        this.key = key;
        this.timestamp = timestamp;
    }
}
