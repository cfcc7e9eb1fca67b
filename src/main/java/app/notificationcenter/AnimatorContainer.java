/*
 * Handles a row tap in a fixed order: hide the center view, send the content intent, then cancel
 * through the static listener-service instance.
 */
package app.notificationcenter;

import android.app.Notification;
import android.app.PendingIntent;
import android.service.notification.StatusBarNotification;

import com.jallevia.launcher.notificationbadge.ShowBadgeListenerService;
import com.jallevia.notificationtoolbar.NotificationCenterView;

/**
 * The notification center's row-click listener: a tapped notification hides the panel and sends
 * its content intent; an auto-cancel notification is then dismissed.
 */
public final class AnimatorContainer {
    public final NotificationCenterView centerView;
    public final int kind;

    public AnimatorContainer(NotificationCenterView centerView, int kind) {
        this.centerView = centerView;
        this.kind = kind;
    }

    public void onNotificationClicked(StatusBarNotification sbn) {
        centerView.animateShown(false);
        Notification notification = sbn.getNotification();
        // Without a content intent, the panel still hides and the auto-cancel step may still
        // remove the notification.
        if (notification.contentIntent != null) {
            try {
                // If the PendingIntent was cancelled, the exception is only logged, so the
                // auto-cancel check below still runs.
                notification.contentIntent.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }
        // Removal needs the listener service running; when its static instance is null, the
        // notification stays.
        if ((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0 && ShowBadgeListenerService.myService != null) {
            ShowBadgeListenerService.myService.cancelNotification(sbn.getKey());
        }
    }
}
