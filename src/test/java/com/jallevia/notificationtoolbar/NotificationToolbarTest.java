/*
 * Walks the toolbar from the launcher's settings. With the welcome marked done and apps installed,
 * it opens LauncherSetting at the notification center page, follows the toolbar preference to
 * NotificationToolbarMoreActivity, and ticks the enable box. toolbar inflates the posted
 * notification, and slots reads the label of each slot. The test compares the labels before and
 * after putting the Notes app in the first slot and pressing Done. In between, it checks that the
 * first slot's click reaches the launcher as a new intent that shows all apps.
 */
package com.jallevia.notificationtoolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jallevia.launcher.AppInfo;
import androidx.test.platform.app.InstrumentationRegistry;

import com.jallevia.launcher.HomeScreenHost;
import com.jallevia.launcher.Launcher;
import com.jallevia.launcher.LauncherSetting;
import com.jallevia.launcher.setting.data.SettingData;
import com.model.x.launcher.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import prefs.PrefsManager;

/** The persistent notification toolbar, turned on and filled from its settings screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationToolbarTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void turnedOnInItsSettingsTheToolbarShowsItsFiveSlotsAndTakesAChangedOne() throws Exception {
        // Marks the first-run welcome as done before the launcher starts.
        SettingData.setIsFirstRunWelcome(app, false);
        HomeScreenHost.installApps();
        Launcher launcher = HomeScreenHost.startHome();

        // Settings, notification center, notification toolbar.
        LauncherSetting settings = Robolectric.buildActivity(LauncherSetting.class,
                new Intent(app, LauncherSetting.class).putExtra("extra_goto_key", "pref_notification_center")).setup().get();
        // performClick takes the preference screen as its argument. The activity it starts is then
        // read back from the application shadow.
        Preference toolbarSettings = settings.findPreference("pref_notification_toolbar");
        toolbarSettings.performClick(settings.getPreferenceScreen());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationToolbarMoreActivity.class.getName(), started.getComponent().getClassName());
        NotificationToolbarMoreActivity screen = Robolectric.buildActivity(NotificationToolbarMoreActivity.class, started)
                .setup().get();

        ((CheckBox) screen.findViewById(R.id.enable_notification_toolbar)).setChecked(true);
        // Idling lets the checkbox change post the toolbar notification before slots reads it.
        shadowOf(Looper.getMainLooper()).idle();
        // The default slots are the app drawer first, then Wi-Fi, data, battery and boost.
        assertEquals("All apps Wi-Fi Data Battery Boost", slots());
        // Its first slot brings up the launcher's app drawer.
        ((ViewGroup) toolbar().findViewById(R.id.toolbar_slots)).getChildAt(0).performClick();
        // Robolectric only records started activities, so the recorded intent is handed to the
        // running launcher's onNewIntent by hand.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(launcher, shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher.isAllAppsVisible());

        // The first slot gets an app instead of the app drawer.
        ListView first = screen.findViewById(R.id.notification_tabs1);
        // Scans the first slot's adapter for the app titled Notes. The loop runs until it finds
        // it, so notes ends as that app's position.
        int notes = 0;
        while (!"Notes".equals(String.valueOf(((AppInfo) first.getAdapter().getItem(notes)).title))) {
            notes++;
        }
        // Scrolls Notes into view and idles so its row exists. The child index is the position
        // minus the first visible position; for example, position 12 with 9 first visible gives
        // child 3.
        first.setSelection(notes);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        first.getChildAt(notes - first.getFirstVisiblePosition()).performClick();
        screen.findViewById(R.id.done).performClick();
        // The change saved by Done goes through PrefsManager's handler. Idling that handler's
        // looper lets it finish before the toolbar is read again.
        shadowOf(PrefsManager.getInstance(app).handler.getLooper()).idle();
        assertEquals("Notes Wi-Fi Data Battery Boost", slots());
    }

    /** The toolbar as the notification shows it. */
    private View toolbar() {
        // Takes the notification posted under NotificationToolbarReceiver.NOTIFICATION_ID and
        // inflates its content view against a new FrameLayout parent.
        NotificationManager manager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        Notification toolbar = shadowOf(manager).getNotification(NotificationToolbarReceiver.NOTIFICATION_ID);
        return toolbar.contentView.apply(app, new FrameLayout(app));
    }

    /** The labels of the toolbar's slots. */
    private String slots() {
        // Joins each slot's toolbar_text label with single spaces and no leading space, for
        // example "Notes Wi-Fi Data Battery Boost".
        ViewGroup slots = toolbar().findViewById(R.id.toolbar_slots);
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < slots.getChildCount(); i++) {
            labels.append(i == 0 ? "" : " ").append(((TextView) slots.getChildAt(i).findViewById(R.id.toolbar_text)).getText());
        }
        return labels.toString();
    }
}
