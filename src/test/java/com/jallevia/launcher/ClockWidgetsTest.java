package com.jallevia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;

import com.model.x.launcher.R;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.clicks.IosClockWidget;
import app.widget.DigitalClockWidget;

/** The analog and digital clock widgets show the time, and the digital one follows the minute tick. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClockWidgetsTest {
    @Test
    public void clocksShowTheTimeAndTheDigitalClockFollowsTheMinuteTick() throws Exception {
        Launcher launcher = DesktopWidgets.startHome();
        IosClockWidget analog = (IosClockWidget) DesktopWidgets.add(launcher, 8001);
        Calendar now = Calendar.getInstance();
        // Minute hand: 6° a minute plus 1° per 10 s, so 12:30:40 gives 184°. A 1° tolerance allows
        // for time passing.
        assertEquals(now.get(Calendar.MINUTE) * 6 + now.get(Calendar.SECOND) / 10f, analog.clockMinute.getRotation(), 1f);
        // Hour hand: 30° an hour (HOUR is 0–11) plus 0.5° a minute, so 3:30 gives 105°.
        assertEquals(now.get(Calendar.HOUR) * 30 + now.get(Calendar.MINUTE) / 2f, analog.clockHour.getRotation(), 1f);

        // The desktop's free rows take one of the two at a time.
        DesktopWidgets.quickAction(analog, R.string.quickmenu_remove);
        // The test starts at GMT, so the later switch to +05:30 moves the minute by 30.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
        DigitalClockWidget digital = (DigitalClockWidget) DesktopWidgets.add(launcher, 8010);
        // The minute is padded to two digits, as the widget shows it.
        String before = String.format("%02d", Calendar.getInstance().get(Calendar.MINUTE));
        assertEquals(before, digital.minuteView.getText().toString());

        // The time moves on half an hour (a zone ahead); the system's tick shows it on the shown page.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:30"));
        String minute = String.format("%02d", Calendar.getInstance().get(Calendar.MINUTE));
        // A half-hour shift always changes the minute.
        assertNotEquals(before, minute);
        // The widget must pick up the new minute from the tick broadcast.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        DesktopWidgets.idle(0);
        assertEquals(minute, digital.minuteView.getText().toString());
    }
}
