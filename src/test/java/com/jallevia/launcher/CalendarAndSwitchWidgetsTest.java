/*
 * Adds the calendar widget and checks its day number, its upper-case English month name, and the
 * grid's first and last day cells. It then removes the widget to make room for the switches
 * widget. The brightness settings set by that widget's button are read back from Settings.System.
 */
package com.jallevia.launcher;

import static org.junit.Assert.assertEquals;

import android.provider.Settings;

import com.model.x.launcher.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.widget.CalendarWidget;
import app.widget.SwitchWidget;

/** The month calendar shows this month's grid; the switches widget changes the screen brightness. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CalendarAndSwitchWidgetsTest {
    @Test
    public void calendarShowsTheMonthAndTheSwitchSetsTheBrightness() throws Exception {
        Launcher launcher = DesktopWidgets.startHome();
        CalendarWidget calendar = (CalendarWidget) DesktopWidgets.add(launcher, 8020);
        Calendar now = Calendar.getInstance();
        assertEquals(String.valueOf(now.get(Calendar.DATE)), calendar.dayText.getText().toString());
        assertEquals(now.getDisplayName(Calendar.MONTH, Calendar.LONG, java.util.Locale.ENGLISH).toUpperCase(),
                calendar.weekText.getText().toString());
        // After the seven weekday letters, one blank per weekday before the 1st.
        now.set(Calendar.DATE, 1);
        // DAY_OF_WEEK counts Sunday as 1, so a 1st falling on a Wednesday (4) gives 3 blanks and
        // puts "1" at index 7 + 3 = 10.
        int blanks = now.get(Calendar.DAY_OF_WEEK) - 1;
        assertEquals("1", calendar.items.get(7 + blanks));
        int last = now.getActualMaximum(Calendar.DATE);
        // The last day follows at index 7 + blanks + last - 1; a 30-day month with 3 blanks puts
        // "30" at index 39.
        assertEquals(String.valueOf(last), calendar.items.get(7 + blanks + last - 1));

        DesktopWidgets.quickAction(calendar, R.string.quickmenu_remove);
        SwitchWidget switches = (SwitchWidget) DesktopWidgets.add(launcher, 8061);
        // Full brightness, then automatic, then the lowest manual level.
        switches.brightnessButton.performClick();
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
                Settings.System.getInt(launcher.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));
        switches.brightnessButton.performClick();
        assertEquals(64, Settings.System.getInt(launcher.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
    }
}
