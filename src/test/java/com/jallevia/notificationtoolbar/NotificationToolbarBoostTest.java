/*
 * Checks the toolbar's boost slot. After HomeScreenHost.installApps, the test enables the toolbar
 * in preferences and sends the enable-change broadcast. It inflates the posted notification's
 * content view and clicks the fifth slot. It then checks, through the ActivityManager shadow,
 * which package was stopped last, finds the CleanToastView among the window manager's views, and
 * checks the toast's message and that it detaches after four seconds.
 */
package com.jallevia.notificationtoolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jallevia.launcher.HomeScreenHost;
import com.model.x.launcher.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The toolbar's boost slot and its toast. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationToolbarBoostTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theBoostSlotStopsTheAppsInTheBackgroundAndSaysSoInAToastThatGoesAway() {
        HomeScreenHost.installApps();
        ShadowSettings.setCanDrawOverlays(true);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_enable_notification_toolbar", true).commit();
        // setPackage keeps the broadcast inside this app. The looper idle lets the receiver post
        // the toolbar notification.
        app.sendBroadcast(new Intent("com.model.x.launcher.ACTION_NOTIFICATION_TOOLBAR_ENABLE_CHANGE").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        ViewGroup toolbar = (ViewGroup) shadowOf(manager).getNotification(NotificationToolbarReceiver.NOTIFICATION_ID)
                .contentView.apply(app, new FrameLayout(app));
        ViewGroup slots = toolbar.findViewById(R.id.toolbar_slots);
        // Index 4 is the fifth slot, and the label check confirms it is the boost slot.
        View boost = slots.getChildAt(4);
        assertEquals(app.getString(R.string.switch_boost), ((TextView) boost.findViewById(R.id.toolbar_text)).getText().toString());
        boost.performClick();
        // Half a second on the looper clock lets the click's posted work run before the stopped
        // packages are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // The last of the phone's apps was the last one stopped.
        assertEquals(HomeScreenHost.APPS[HomeScreenHost.APPS.length - 1][0],
                shadowOf((ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE)).getBackgroundPackage());
        CleanToastView toast = null;
        // Keeps the last CleanToastView found among the window views, so a later toast wins over
        // an earlier one.
        for (View shown : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews()) {
            toast = shown instanceof CleanToastView ? (CleanToastView) shown : toast;
        }
        // The boosted message is formatted with 0 as its argument.
        assertEquals(app.getString(R.string.notification_toolbar_boosted, 0), toast.messageTextView.getText().toString());
        assertEquals(View.VISIBLE, toast.rootLayout.getVisibility());
        // Four more seconds on the main looper clock passes the toast's display time, after which
        // it is no longer attached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(toast.isAttachedToWindow());
    }
}
