/*
 * Keeps a per-package count of countable notifications in a static map. The map is rebuilt on
 * connect, and one package is recomputed from the active notifications each time a notification is
 * posted or removed; the package name is then broadcast within the launcher's own package.
 * getCount reads that map under its lock from any caller. The static myService reference links the
 * static media helpers to the connected instance: registerCallbackAgain looks up active media
 * sessions through it and follows the first one until the session ends or the listener
 * disconnects, and sendMusicKeyEvent sends key presses to that session or falls back to the audio
 * service.
 */
package com.jallevia.launcher.notificationbadge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.os.SystemClock;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;

import java.util.HashMap;
import java.util.List;

/**
 * The launcher's notification listener. It counts the notifications of each app for the icon
 * badges, tells the desktop when a count changes, lets the notification center dismiss them, and
 * reaches the playing media session for the music controls.
 */
public class ShowBadgeListenerService extends NotificationListenerService {
    /**
     * Broadcast action sent by notifyLauncher; its extra "extra_app_componentname" carries the
     * package name followed by a semicolon.
     */
    public static final String ACTION_UNREAD_UPDATE_APP = "com.model.x.launcher.ACTION_UNREAD_UPDATE_APP";

    /** The connected listener, or null while notification access is off. */
    public static ShowBadgeListenerService myService;

    /**
     * Package name to count; only packages with at least one counted notification are present, and
     * every access locks on the map itself.
     */
    private static final HashMap<String, Integer> sCounts = new HashMap<>();
    /**
     * The followed session; set and cleared only by registerCallbackAgain and closeMpController.
     */
    private static MediaController sMediaController;
    private static final MediaController.Callback sMediaCallback = new MediaController.Callback() {
        // When the followed session ends the reference is dropped, so the next getMediaController
        // looks for a new one.
        @Override
        public void onSessionDestroyed() {
            closeMpController();
        }
    };

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        // Set before registerCallbackAgain at the end, which returns early while myService is
        // null.
        myService = this;
        StatusBarNotification[] active = getActiveNotifications();
        synchronized (sCounts) {
            // Counts are rebuilt from scratch because the map is static and may hold numbers from
            // an earlier connection.
            sCounts.clear();
            if (active != null) {
                for (StatusBarNotification sbn : active) {
                    if (counts(sbn)) {
                        Integer count = sCounts.get(sbn.getPackageName());
                        sCounts.put(sbn.getPackageName(), count == null ? 1 : count + 1);
                    }
                }
            }
        }
        if (active != null) {
            // One broadcast per active notification, so a package with three notifications is
            // announced three times.
            for (StatusBarNotification sbn : active) {
                notifyLauncher(sbn.getPackageName());
            }
        }
        registerCallbackAgain();
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        closeMpController();
        // Clears the reference only if it still points to this instance, so a listener connected
        // since then is kept.
        if (myService == this) {
            myService = null;
        }
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (sbn == null) {
            return;
        }
        // Recounting from the active list, rather than adding one, keeps an updated notification
        // from being counted twice.
        recount(sbn.getPackageName());
        // While no session is followed, each posted notification retries the lookup.
        if (sMediaController == null) {
            registerCallbackAgain();
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        if (sbn == null) {
            return;
        }
        recount(sbn.getPackageName());
    }

    /** Only notifications the user can clear count, and no group summaries. */
    private static boolean counts(StatusBarNotification sbn) {
        // Example: a group of three clearable children plus their summary counts as 3; an ongoing
        // or non-clearable notification adds nothing.
        return sbn.isClearable() && !sbn.isOngoing()
                && (sbn.getNotification().flags & android.app.Notification.FLAG_GROUP_SUMMARY) == 0;
    }

    private void recount(String packageName) {
        int count = 0;
        StatusBarNotification[] active;
        try {
            active = getActiveNotifications();
        } catch (SecurityException e) {
            active = null;
        }
        if (active != null) {
            for (StatusBarNotification sbn : active) {
                if (packageName.equals(sbn.getPackageName()) && counts(sbn)) {
                    count++;
                }
            }
        }
        synchronized (sCounts) {
            // Zero removes the entry instead of storing 0, so absence is the only way a package
            // reads as zero.
            if (count == 0) {
                sCounts.remove(packageName);
            } else {
                sCounts.put(packageName, count);
            }
        }
        notifyLauncher(packageName);
    }

    private void notifyLauncher(String packageName) {
        Intent intent = new Intent(ACTION_UNREAD_UPDATE_APP);
        intent.putExtra("extra_app_componentname", packageName + ";");
        // Limits the broadcast to receivers in the launcher's own package.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    /** The number of notifications packageName has now. */
    public static int getCount(String packageName) {
        synchronized (sCounts) {
            Integer count = sCounts.get(packageName);
            // Packages without an entry report 0.
            return count == null ? 0 : count;
        }
    }

    /** The session of the app playing media, if any. */
    public static MediaController getMediaController() {
        // Looks up the session lazily, and only while a listener is connected.
        if (sMediaController == null && myService != null) {
            registerCallbackAgain();
        }
        return sMediaController;
    }

    /** Finds the active media session again and follows it. */
    public static void registerCallbackAgain() {
        ShowBadgeListenerService service = myService;
        if (service == null) {
            return;
        }
        try {
            MediaSessionManager manager = (MediaSessionManager) service.getSystemService(Context.MEDIA_SESSION_SERVICE);
            List<MediaController> controllers = manager.getActiveSessions(
                    new ComponentName(service, ShowBadgeListenerService.class));
            // Lets go of the old session before taking the new one, so its callback is
            // unregistered; with no active sessions nothing is followed afterwards.
            closeMpController();
            if (!controllers.isEmpty()) {
                // Only the first session returned is followed.
                sMediaController = controllers.get(0);
                sMediaController.registerCallback(sMediaCallback);
            }
        } catch (SecurityException e) {
            // Notification access was withdrawn in the meantime.
        }
    }

    /** Stops following the media session. */
    public static void closeMpController() {
        if (sMediaController != null) {
            // The same callback object was registered, so unregistering it detaches this listener
            // from the session.
            sMediaController.unregisterCallback(sMediaCallback);
            sMediaController = null;
        }
    }

    /** Presses a media key: on the active session if there is one, else through the audio service. */
    public void sendMusicKeyEvent(int keyCode) {
        long now = SystemClock.uptimeMillis();
        // Down and up share one timestamp, forming a single press.
        KeyEvent down = new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0);
        KeyEvent up = new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0);
        MediaController controller = getMediaController();
        // Falls back to the audio service when no session is followed or the lookup found none.
        if (controller != null) {
            controller.dispatchMediaButtonEvent(down);
            controller.dispatchMediaButtonEvent(up);
        } else {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.dispatchMediaKeyEvent(down);
            audioManager.dispatchMediaKeyEvent(up);
        }
    }
}
