/*
 * Exercises the overlay notification center. Each test turns the center on in preferences, allows
 * drawing over apps, and registers the binder of MusicNotificationListenerService for bindService.
 * Each then builds OverlayService and pulls its trigger strip with drag. The first test also gives
 * ShowBadgeListenerService a set of active notifications through post, then checks how the center
 * splits them into single notifications and per-package groups. The second test checks that a
 * short drag from the strip's middle starts no activity and that a later pull on the left still
 * opens the center.
 */
package com.jallevia.notificationtoolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;

import com.jallevia.launcher.notificationbadge.ShowBadgeListenerService;
import com.model.x.launcher.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;

import app.notificationtoolbar.NotificationGroup;
import services.MusicNotificationListenerService;

/** The notification center that the strip at the top of the screen pulls down. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationCenterTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pulledDownTheCenterListsEachAppsNotificationsAloneOrGroupedWithoutEmptyOrOwnOnes() throws Exception {
        // Notification center on, drawing over apps and notification access allowed.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_enable_notification_center", true).commit();
        ShadowSettings.setCanDrawOverlays(true);
        // The value is the package name and the listener class joined by a slash, which is the
        // flattened component form.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + ShowBadgeListenerService.class.getName());
        // The system runs the listener services: the control center's player binds to its own.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicNotificationListenerService.class),
                Robolectric.buildService(MusicNotificationListenerService.class).create().get().onBind(new Intent()));
        // The service is only created, not bound. The five notifications below go into its
        // shadow's active list before onListenerConnected is called.
        ShowBadgeListenerService listener = Robolectric.buildService(ShowBadgeListenerService.class).create().get();
        // Notes posts twice (ids 1 and 3, times 1000 and 3000), calendar and mail post once each,
        // with mail's title null, and the launcher's own package posts once. The checks expect
        // notes grouped, calendar alone, and the untitled and own-package entries left out.
        post(listener, "com.example.notes", 1, "Shopping", 1000);
        post(listener, "com.android.calendar", 2, "Meeting at ten", 2000);
        post(listener, "com.example.notes", 3, "Ideas", 3000);
        post(listener, "com.example.mail", 4, null, 4000);
        post(listener, "com.model.x.launcher", 5, app.getString(R.string.app_name) + " is running", 5000);
        listener.onListenerConnected();
        OverlayService overlay = Robolectric.buildService(OverlayService.class).create().get();
        NotificationCenterView center = overlay.notificationCenterView;
        // The center's adapter fills asynchronously. This loop checks up to 100 times at 20 ms,
        // idling the main looper each time, until the adapter has items.
        for (int i = 0; i < 100 && center.adapter.getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        View strip = overlay.triggerView;
        long now = SystemClock.uptimeMillis();
        // Pulls from x=10 near the left edge down to y=400. The one-second idle advances the
        // looper clock so the opened center ends at translationY 0.
        drag(strip, now, 10, 400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, center.getVisibility());
        assertEquals(0f, center.getTranslationY(), 0f);

        // Calendar is the only package with a single shown notification, so it stays in
        // notifications as a plain StatusBarNotification.
        assertEquals(1, center.notifications.size());
        assertEquals("com.android.calendar", ((StatusBarNotification) center.notifications.get(0)).getPackageName());
        assertEquals(1, center.pendingNotifications.size());
        // The two notes posts become one NotificationGroup keyed by package name. Its first entry
        // is id 3, posted at 3000 after id 1 at 1000, so the newest comes first.
        NotificationGroup notes = (NotificationGroup) center.pendingNotifications.get(0);
        assertEquals("com.example.notes", notes.key);
        assertEquals(3, notes.notifications.get(0).getId());
        assertEquals(2, notes.notifications.size());
    }

    @Test
    public void aShortDragTowardSearchLeavesTheNextPullOnTheLeftToTheNotificationCenter() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_enable_notification_center", true).commit();
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicNotificationListenerService.class),
                Robolectric.buildService(MusicNotificationListenerService.class).create().get().onBind(new Intent()));
        OverlayService overlay = Robolectric.buildService(OverlayService.class).create().get();
        shadowOf(Looper.getMainLooper()).idle();

        View strip = overlay.triggerView;
        // Starting at the strip's horizontal middle and ending at y=10 makes the first drag a
        // short one.
        float middle = strip.getWidth() / 2f;
        long now = SystemClock.uptimeMillis();
        drag(strip, now, middle, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The second pull starts 2000 ms after the first drag's events, at x=10, and goes down to
        // y=400.
        drag(strip, now + 2000, 10, 400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // A null next activity shows that neither drag started an activity.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(View.VISIBLE, overlay.notificationCenterView.getVisibility());
        assertEquals(0f, overlay.notificationCenterView.getTranslationY(), 0f);
    }

    /** A finger down on the status-bar strip at x, dragged down to toY and lifted. */
    private static void drag(View strip, long at, float x, float toY) {
        // All three events share the down time at. MOVE comes 100 ms later and UP 200 ms later.
        // DOWN is at y=5 and both later events are at toY.
        strip.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, x, 5, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(at, at + 100, MotionEvent.ACTION_MOVE, x, toY, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(at, at + 200, MotionEvent.ACTION_UP, x, toY, 0));
    }

    /**
     * Builds a notification on channel "default" with the given title. It is added to the
     * listener's shadow as an active StatusBarNotification for packageName, with a null tag, zero
     * uid, pid and score, and post time time.
     */
    private void post(ShowBadgeListenerService listener, String packageName, int id, String title, long time) {
        Notification notification = new Notification.Builder(app, "default").setContentTitle(title)
                .setSmallIcon(R.drawable.tool_app).build();
        shadowOf(listener).addActiveNotification(new StatusBarNotification(packageName, packageName, id, null, 0, 0, 0,
                notification, android.os.Process.myUserHandle(), time));
    }
}
