/*
 * Applies a new set of notifications and groups to the notification center. run treats the
 * worker's target as a NotificationCenterView, replaces the contents of its two lists, collapses
 * any expanded group and redraws the whole list.
 */
package app.notificationtoolbar;

import com.jallevia.notificationtoolbar.NotificationCenterView;

import java.util.ArrayList;

public final class UpdateListTask implements Runnable {
    public final ArrayList addedGroups;
    public final ArrayList addedNotifications;
    public final NotificationWorker panelHolder;

    public UpdateListTask(NotificationWorker worker, ArrayList notifications, ArrayList groups) {
        this.panelHolder = worker;
        this.addedNotifications = notifications;
        this.addedGroups = groups;
    }

    @Override // java.lang.Runnable
    public final void run() {
        NotificationCenterView notificationCenterView;
        try {
            // If target is not a NotificationCenterView the cast throws, and the task only logs
            // the error.
            notificationCenterView = (NotificationCenterView) this.panelHolder.target;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            // The lists are cleared and refilled in place, so anything holding these same list
            // objects sees the new contents.
            notificationCenterView.notifications.clear();
            notificationCenterView.pendingNotifications.clear();
            notificationCenterView.notifications.addAll(this.addedNotifications);
            notificationCenterView.pendingNotifications.addAll(this.addedGroups);
            int flag = NotificationCenterView.DEFAULT_FLAG;
            notificationCenterView.notifications.size();
            notificationCenterView.pendingNotifications.size();
            NotificationAdapter adapter = notificationCenterView.adapter;
            // Resetting expandedGroup before notifyDataSetChanged keeps the adapter from expanding
            // whatever group now sits at the old index.
            adapter.expandedGroup = -1;
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
