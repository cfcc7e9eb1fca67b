package com.jallevia.launcher;

import static org.junit.Assert.assertEquals;

import com.jallevia.widget.SamsungWeatherClockView;
import com.model.x.launcher.R;
import com.weather.widget.WidgetWeatherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.widget.WeatherClockWidget;
import standin.StandInServer;

/** The weather clock refreshes its city's weather from the server and shows it in the unit chosen on the weather screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeatherClockWidgetTest {
    @Test
    public void theClockShowsTheChosenUnitAfterItsRefresh() throws Exception {
        StandInServer.start();
        Launcher launcher = DesktopWidgets.startHome();
        // The clock view is the widget's first child.
        SamsungWeatherClockView clock = (SamsungWeatherClockView) ((WeatherClockWidget) DesktopWidgets.add(launcher, 8051)).getChildAt(0);
        WidgetWeatherActivity screen = Robolectric.buildActivity(WidgetWeatherActivity.class).setup().get();
        // The city and the Celsius unit are set on the weather screen before the clock refreshes.
        WeatherWidgetTest.search(screen, "London");
        screen.findViewById(R.id.weather_unit_c).performClick();

        clock.updateView.performClick();
        // This waits at most 50 × 100 ms = 5 s while the refresh animation runs.
        for (int i = 0; i < 50 && clock.animator.isRunning(); i++) {
            Thread.sleep(100);
            DesktopWidgets.idle(0);
        }
        assertEquals("15°C", clock.temperatureView.getText().toString());

        // The weather screen opened again shows the clock's saved text in the chosen unit, once.
        screen = Robolectric.buildActivity(WidgetWeatherActivity.class).setup().get();
        assertEquals("15°C", screen.temperatureView.getText().toString());
        screen.findViewById(R.id.weather_unit_f).performClick();
        // Switching to Fahrenheit converts 15°C: 15 × 9 / 5 + 32 = 59.
        assertEquals("59°F", screen.temperatureView.getText().toString());
    }
}
