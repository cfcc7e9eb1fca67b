/*
 * Adds the clock widget through DesktopWidgets. Instead of placing the clock, the add returns null
 * and starts ClockSettingActivity. The test builds that activity from the started intent, picks
 * the third style and confirms. It then checks the saved theme key, the minute hand's angle, and
 * that the widget's quick menu starts the chooser again.
 */
package com.jallevia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import com.jallevia.widget.clock.ClockSettingActivity;
import com.jallevia.widget.clock.ClockView;
import com.model.x.launcher.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The styled clock is added through its style chooser, shows the time, and its menu opens the chooser again. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StyledClockWidgetTest {
    @Test
    public void theChosenStyleIsAddedAndItsSettingsOpenFromTheMenu() throws Exception {
        Launcher launcher = DesktopWidgets.startHome();
        // null: nothing is placed until a style is chosen.
        assertNull(DesktopWidgets.add(launcher, 8090));
        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        ActivityController<ClockSettingActivity> controller = Robolectric.buildActivity(ClockSettingActivity.class, chooser).setup();
        // setup() does not send window focus, so it is sent here before the style list is used.
        controller.windowFocusChanged(true);
        ClockSettingActivity settings = controller.get();
        DesktopWidgets.idle(1);
        ((ViewGroup) settings.findViewById(R.id.clock_rv_view)).getChildAt(2).performClick();
        // Child 2 is the third style; ok saves it and adds the clock to the desktop.
        settings.findViewById(R.id.ok).performClick();
        DesktopWidgets.idle(1);

        // Read from PrefsManager's preference file, not the default one.
        assertEquals("kk_clock_theme_key_default_15", launcher.getSharedPreferences(
                prefs.PrefsManager.getPreferencesName(launcher), 0).getString("pref_widget_clock_theme_key", null));
        ClockView clock = (ClockView) DesktopWidgets.onDesktop(launcher, 8090);
        Calendar now = Calendar.getInstance();
        // 6 degrees per minute plus 0.1 per second: at 12 min 30 s that is 72 + 3 = 75. The
        // 1-degree tolerance covers a few seconds passing between the two reads.
        assertEquals(now.get(Calendar.MINUTE) * 6 + now.get(Calendar.SECOND) / 10f, clock.minuteHand.getRotation(), 1f);

        DesktopWidgets.quickAction(clock, R.string.quickmenu_clock_settings);
        Intent edit = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ClockSettingActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(102, edit.getIntExtra("extra_start_type", 0));
    }
}
