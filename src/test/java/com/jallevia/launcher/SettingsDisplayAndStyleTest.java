/*
 * Runs one long path through LauncherSetting. It opens a deep link to the security key, stores a
 * swipe-down action through AppChooserActivity, switches night mode on in the display screen and
 * returns that screen's result, then changes the launcher style to normal. Settings finishes and
 * restarts after night mode and after the style change, so each later step first brings up the new
 * activity with startedActivity. The style change turns off both of Utilities' static style flags,
 * so the grid dialog is opened afterwards to check the non-iOS row range.
 */
package com.jallevia.launcher;

import static com.jallevia.launcher.SettingsSteps.dialog;
import static com.jallevia.launcher.SettingsSteps.idle;
import static com.jallevia.launcher.SettingsSteps.nextStarted;
import static com.jallevia.launcher.SettingsSteps.startedActivity;
import static com.jallevia.launcher.SettingsSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.jallevia.launcher.gesture.AppChooserActivity;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.setting.pref.DisplayPreActivity;
import com.model.x.launcher.R;

import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The security deep link, a gesture's stored action, night mode on the display screen (request
 * 1112), and the launcher style that the iOS-style paths follow.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsDisplayAndStyleTest {
    @Test
    public void deepLinkGestureNightModeAndLauncherStyle() throws Exception {
        HomeScreenHost.installApps();
        Launcher launcher = HomeScreenHost.startHome();
        // The security screen is offered up to Android 9; this phone runs 15.
        LauncherSetting.startLauncherSetting(launcher, "pref_common_securit");
        LauncherSetting setting = startedActivity(LauncherSetting.class);
        // idleFor advances one second of looper time, so a toast posted after a delay is also
        // shown before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(setting.getString(R.string.adjust_shareholder_developable), ShadowToast.getTextOfLatestToast());
        PreferenceScreen root = setting.getPreferenceScreen();

        // The gesture row is on the root screen; its swipe-down row is then tapped inside the
        // gesture sub-screen.
        tap(setting, root, "gesture");
        tap(setting, (PreferenceScreen) setting.findPreference("gesture"), "pref_guesture_swipe_down");
        AppChooserActivity chooser = startedActivity(AppChooserActivity.class);
        ListView actions = chooser.findViewById(R.id.app_chooser_list);
        // Picks the fourth row, at position 3; the stored action is 3, the same as the row's
        // position in this list.
        actions.performItemClick(null, 3, 3);
        // idle() also runs PrefsManager's handler, so the write lands before the getter reads it.
        idle();
        assertEquals(3, SettingData.getGuestureSwipeDown(launcher));

        tap(setting, root, "night_mode");
        // The display screen is started for a result, so its intent is taken here and the activity
        // is built by hand.
        Intent display = nextStarted();
        assertEquals(DisplayPreActivity.class.getName(), display.getComponent().getClassName());
        DisplayPreActivity displayScreen = Robolectric.buildActivity(DisplayPreActivity.class, display).setup().get();
        tap(displayScreen, displayScreen.getPreferenceScreen(), "pref_night_mode_enable");
        assertTrue(SettingData.getNightModeEnable(launcher));
        // Handing RESULT_CANCELED back makes settings finish and start itself again; the new
        // instance is picked up two lines below.
        shadowOf(setting).receiveResult(display, Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(setting.isFinishing());
        setting = startedActivity(LauncherSetting.class);

        // The normal style leaves the iOS paths: the grid picker offers 2 to 10 rows.
        assertTrue(Utilities.IS_IOS_LAUNCHER && Utilities.IS_OS14_LAUNCHER);
        Preference style = setting.findPreference("pref_launcher_model");
        // callChangeListener is protected on Preference, so it is called by reflection. It runs
        // the style row's listener as a user's choice would, without opening the list.
        Method change = Preference.class.getDeclaredMethod("callChangeListener", Object.class);
        change.setAccessible(true);
        change.invoke(style, "launcher_model_normal");
        idle();
        assertEquals("launcher_model_normal", SettingData.getLauncherModel(launcher));
        // The flags are static, so the change shows in this same process.
        assertFalse(Utilities.IS_IOS_LAUNCHER || Utilities.IS_OS14_LAUNCHER);
        // The style change also restarts settings.
        setting = startedActivity(LauncherSetting.class);
        tap(setting, setting.getPreferenceScreen(), "desktop");
        tap(setting, (PreferenceScreen) setting.findPreference("desktop"), "pref_desktop_grid_size");
        // dialog() now returns the grid dialog opened by the tap above.
        assertEquals(2, ((NumberPicker) dialog().findViewById(R.id.picker1)).getMinValue());
        assertEquals(10, ((NumberPicker) dialog().findViewById(R.id.picker1)).getMaxValue());
    }
}
