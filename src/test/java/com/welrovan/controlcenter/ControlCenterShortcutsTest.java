/*
 * Checks two shortcuts of the control center in a running launcher: the second app slot starts the
 * clock's alarms, and the settings button opens LauncherSetting at the control center's screen. It
 * then builds that settings activity from the started intent and clicks the switch that enables
 * the control center, expecting ControlCenterService to be started.
 */
package com.welrovan.controlcenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.preference.PreferenceScreen;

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
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import services.ControlCenterService;

/** The control center's shortcuts: its app slots, and its settings button to the switch of its edge button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ControlCenterShortcutsTest {
    @Test
    public void theClockSlotShowsTheAlarmsAndTheSettingsButtonOpensTheSettingsWhoseSwitchStartsTheEdgeButton() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingData.setIsFirstRunWelcome(app, false);
        HomeScreenHost.installApps();
        IntentFilter alarms = new IntentFilter("android.intent.action.SHOW_ALARMS");
        alarms.addCategory(Intent.CATEGORY_DEFAULT);
        // Gives SHOW_ALARMS a resolving activity in a clock package, which the slot is expected to
        // target by package.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(
                new ComponentName("com.android.deskclock", "com.android.deskclock.DeskClock"), alarms);
        Launcher launcher = HomeScreenHost.startHome();

        // The default slots: gallery, clock, calculator, camera.
        open(launcher).findViewById(R.id.app_two).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("android.intent.action.SHOW_ALARMS", started.getAction());
        assertEquals("com.android.deskclock", started.getComponent().getPackageName());

        open(launcher).settingsButton.performClick();
        started = shadowOf(app).getNextStartedActivity();
        assertEquals(LauncherSetting.class.getName(), started.getComponent().getClassName());
        // The extra names the preference screen the settings should open at.
        assertEquals("pref_control_center", started.getStringExtra("extra_goto_key"));

        // There the user turns the control center on: its edge button's service starts.
        ShadowSettings.setCanDrawOverlays(true);
        LauncherSetting settings = Robolectric.buildActivity(LauncherSetting.class, started).setup().get();
        // Services started while the launcher and settings came up are cleared, so the next
        // started service is the one the switch starts.
        shadowOf(app).clearStartedServices();
        // Preference.performClick taking a PreferenceScreen is not public API, so it is called by
        // reflection, with the control center's screen as the parent the click belongs to.
        ReflectionHelpers.callInstanceMethod(settings.findPreference("pref_enable_control_center"), "performClick",
                ClassParameter.from(PreferenceScreen.class, (PreferenceScreen) settings.findPreference("pref_control_center")));
        // Idling runs the work the click posted, which is where the service start is expected.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ControlCenterService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /**
     * Opens the panel by broadcast to this package and returns it after a second of idling; unlike
     * the panel test's helper, it does not check that the panel is there.
     */
    private static ControlCenterPanel open(Launcher launcher) {
        launcher.sendBroadcast(new Intent("com.model.x.launcher.open_control_center").setPackage(launcher.getPackageName()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return launcher.findViewById(R.id.control_center_panel);
    }
}
