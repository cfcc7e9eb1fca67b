/*
 * Background thread whose mode picks one of four jobs, each using the target as a different type.
 * Mode 0 cancels every notification in the adapter's groups through the listener service, clears
 * the groups and posts a follow-up to the adapter's handler. Mode 1 waits for the listener
 * service, then loads the active notifications into the notification center. Mode 2 takes nodes
 * from a ScreenUtils queue until interrupted, and any other mode sends a GetFeedBackService
 * target's feedback.
 */
package app.notificationtoolbar;

import android.os.Build;
import android.service.notification.StatusBarNotification;

import com.example.feedback_client.GetFeedBackService;
import com.jallevia.launcher.notificationbadge.ShowBadgeListenerService;

import app.animation.ClockHandsTask;
import app.diskcache.WrapperHolder;
import app.event.PrimeEventDispatcher;
import app.widget.DispatchClickListener;
import app.worker.ListNode;
import app.worker.ScreenUtils;

import com.jallevia.notificationtoolbar.NotificationCenterView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class NotificationWorker extends Thread {

    /**
     * The mode decides how target is cast: DispatchClickListener for 0, NotificationCenterView for
     * 1, ScreenUtils for 2 and GetFeedBackService otherwise. A mismatch throws ClassCastException
     * in run.
     */
    public final int mode;
    public final Object target;
    public NotificationWorker(Object target, int mode) {
        super();
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                // Cancels every grouped notification, then clears the groups
                DispatchClickListener listener = (DispatchClickListener) target;
                // The constructor passed no Runnable, so Thread.run() does nothing here.
                super.run();
                // A failure while cancelling is printed and ends the loop. The groups are cleared
                // and the follow-up posted regardless.
                try {
                    for (NotificationGroup g : (ArrayList<NotificationGroup>) ((NotificationTitleHolder) listener.target).adapter.groups) {
                        for (StatusBarNotification sbn : g.notifications) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                if (ShowBadgeListenerService.myService != null) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        ShowBadgeListenerService.myService.cancelNotification(sbn.getKey());
                                    } else {
                                        ShowBadgeListenerService.myService.cancelNotification(sbn.getPackageName(), sbn.getTag(), sbn.getId());
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((NotificationTitleHolder) listener.target).adapter.groups.clear();
                ((NotificationTitleHolder) listener.target).adapter.handler.post(new ClockHandsTask(this, 13));
                break;
            case 1:
                super.run();
                // Gives the listener service a chance to connect
                if (ShowBadgeListenerService.myService == null) {
                    try {
                        // Waits once, for 5 seconds, and only when the service is missing. If it
                        // is still null afterwards, nothing is loaded.
                        sleep(5000);
                    } catch (Exception e) {
                    }
                }
                if (ShowBadgeListenerService.myService != null) {
                    PrimeEventDispatcher.dispatch(this::loadNotifications);
                }
                break;
            case 2:
                try {
                    // interrupt() ends the loop either at this check or by waking wait() with
                    // InterruptedException.
                    while (!isInterrupted()) {
                        ListNode t;
                        // The queue head is taken under the lock, waiting on the lock while the
                        // queue is empty. The node is handled after the lock is released.
                        synchronized (((ScreenUtils) target).lock) {
                            while (true) {
                                ScreenUtils screenUtils = (ScreenUtils) target;
                                WrapperHolder queue = screenUtils.tileQueue;
                                t = (ListNode) queue.target;
                                if (t != null) {
                                    queue.target = t.next;
                                }
                                if (t != null) {
                                    break;
                                }
                                screenUtils.lock.wait();
                            }
                        }
                        ScreenUtils.handleNode((ScreenUtils) target, t);
                    }
                } catch (InterruptedException ignored) {
                }
                break;
            default:
                GetFeedBackService service = (GetFeedBackService) target;
                service.sendRequest(1, service.feedback.toString());
        }
    }

    /**
     * Reads the active notifications from the listener service and hands them to the notification
     * center on its UI thread: an app's single notification stands alone, several are grouped.
     * Notifications without text and the launcher's own are left out.
     */
    public final void loadNotifications() {
        NotificationCenterView centerView = (NotificationCenterView) target;
        StatusBarNotification[] active = ShowBadgeListenerService.myService.getActiveNotifications();
        LinkedHashMap<String, ArrayList<StatusBarNotification>> byPackage = new LinkedHashMap<>();
        if (active != null) {
            for (StatusBarNotification sbn : active) {
                int kind = NotificationCenterView.classifyNotification(centerView.getContext(), sbn);
                if (kind == 1 || kind == 2) {
                    continue;
                }
                ArrayList<StatusBarNotification> list = byPackage.get(sbn.getPackageName());
                if (list == null) {
                    list = new ArrayList<>();
                    byPackage.put(sbn.getPackageName(), list);
                }
                list.add(sbn);
            }
        }
        ArrayList notifications = new ArrayList();
        ArrayList groups = new ArrayList();
        for (Map.Entry<String, ArrayList<StatusBarNotification>> entry : byPackage.entrySet()) {
            ArrayList<StatusBarNotification> list = entry.getValue();
            // Each package's list is sorted newest first, so index 0 holds the newest post time,
            // which becomes the group's timestamp.
            Collections.sort(list, (a, b) -> Long.compare(b.getPostTime(), a.getPostTime()));
            // Example: a package with one notification becomes a single row, and a package with
            // three becomes one group dated by the newest of the three.
            if (list.size() == 1) {
                notifications.add(list.get(0));
            } else {
                groups.add(new NotificationGroup(list, entry.getKey(), list.get(0).getPostTime()));
            }
        }
        // Singles and groups are each ordered newest first, by post time and by group timestamp.
        // Long.compare avoids the overflow of subtracting times.
        Collections.sort(notifications, (a, b) -> Long.compare(((StatusBarNotification) b).getPostTime(), ((StatusBarNotification) a).getPostTime()));
        Collections.sort(groups, (a, b) -> Long.compare(((NotificationGroup) b).timestamp, ((NotificationGroup) a).timestamp));
        // The lists are built on the calling thread and applied only on the view's thread through
        // UpdateListTask.
        centerView.post(new UpdateListTask(this, notifications, groups));
    }
}
