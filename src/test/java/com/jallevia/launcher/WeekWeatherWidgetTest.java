/*
 * Drives the week weather widget under Robolectric. It starts StandInServer and the home screen,
 * adds widget 8052 and checks that its first day row starts blank. It then opens the widget's city
 * screen from a click on its container, searches for Paris, and waits until the first row fills.
 * The final checks compare the widget's location, current temperature and Monday row with the
 * forecast that came back.
 */
package com.jallevia.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.model.x.launcher.R;
import com.weather.widget.WidgetWeatherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.weather.view.ForecastViewHolder;
import app.weather.view.WeekWeatherWidgetView;
import standin.StandInServer;

/** The week's weather widget, empty at first, shows the server's forecast for the city set from it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeekWeatherWidgetTest {
    @Test
    public void theWeekShowsTheForecastOfTheCitySetFromIt() throws Exception {
        StandInServer.start();
        Launcher launcher = DesktopWidgets.startHome();
        WeekWeatherWidgetView week = (WeekWeatherWidgetView) DesktopWidgets.add(launcher, 8052);
        // Row 0 of weekViews has an empty day label because no city has been set yet.
        assertEquals("", ((ForecastViewHolder) week.weekViews.get(0)).dayView.getText().toString());

        week.widgetContainer.performClick();
        WidgetWeatherActivity screen = Robolectric.buildActivity(WidgetWeatherActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        ((EditText) screen.findViewById(R.id.weather_city_input)).setText("Paris");
        screen.findViewById(R.id.weather_city_search).performClick();
        ForecastViewHolder monday = (ForecastViewHolder) week.weekViews.get(0);
        // The search answer arrives asynchronously. This loop checks up to 50 times at 100 ms,
        // about five seconds, calling DesktopWidgets.idle(0) between checks, and stops as soon as
        // Monday's day text is non-empty.
        for (int i = 0; i < 50 && monday.dayView.getText().length() == 0; i++) {
            Thread.sleep(100);
            DesktopWidgets.idle(0);
        }
        assertEquals("Paris", week.locationView.getText().toString());
        assertEquals("64°F", week.temperatureView.getText().toString());
        assertEquals("Mon", monday.dayView.getText().toString());
        assertEquals("55°F", monday.lowTempView.getText().toString());
        assertEquals("70°F", monday.highTempView.getText().toString());
    }
}
