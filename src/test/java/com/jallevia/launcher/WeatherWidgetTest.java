/*
 * Both tests start the server through StandInServer and drive WidgetWeatherActivity with search,
 * which types a city, taps search and waits for the screen to show it. The first test adds the
 * weather card and opens the screen from the card's click. It checks that an unknown city leaves
 * the card unset, that a known city fills in its city, temperature and range, and that choosing a
 * unit updates the card. The second test saves a city and unit before any launcher runs, then
 * starts one and waits for the sidebar's weather view to show that saved weather.
 */
package com.jallevia.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.model.x.launcher.R;
import com.weather.widget.WidgetWeatherActivity;
import com.weather.widget.galaxystylewidget.GalaxyWeatherWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.sidebar.widget.WeatherWidgetView;
import app.weather.view.WeatherWidgetHostView;
import standin.StandInServer;

/** The weather card asks for a city on its weather screen and shows that city's weather from the server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeatherWidgetTest {
    @Test
    public void theCardShowsTheWeatherOfTheCitySetOnItsScreen() throws Exception {
        StandInServer.start();
        Launcher launcher = DesktopWidgets.startHome();
        GalaxyWeatherWidget card = ((WeatherWidgetHostView) DesktopWidgets.add(launcher, 8050)).weatherWidget;
        // A card with no city yet prompts the user to set one.
        assertEquals(launcher.getString(R.string.click_to_set_location), card.cityText.getText().toString());

        card.performClick();
        // Built from the intent that the card's click started.
        WidgetWeatherActivity screen = Robolectric.buildActivity(WidgetWeatherActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        // A place the service doesn't know changes nothing.
        search(screen, "Atlantis");
        // For a city the service does not know, search gives up after its 5-second wait, and the
        // card keeps its prompt.
        assertEquals(launcher.getString(R.string.click_to_set_location), card.cityText.getText().toString());

        search(screen, "London");
        assertEquals("London", card.cityText.getText().toString());
        // Fahrenheit until a unit is chosen: 59°F is 15°C.
        assertEquals("59°F", card.temperatureText.getText().toString());

        screen.findViewById(R.id.weather_unit_c).performClick();
        assertEquals("15°C", card.temperatureText.getText().toString());
        // uvText holds the high/low range, converted with the unit.
        assertEquals("17°C/10°C", card.uvText.getText().toString());
    }

    @Test
    public void theSidebarShowsTheSavedWeatherInTheChosenUnit() throws Exception {
        StandInServer.start();
        // No launcher is running yet; the screen runs on its own, and the sidebar reads later what
        // it saved.
        WidgetWeatherActivity screen = Robolectric.buildActivity(WidgetWeatherActivity.class).setup().get();
        search(screen, "London");
        screen.findViewById(R.id.weather_unit_c).performClick();

        Launcher launcher = HomeScreenTouches.start(0);
        WeatherWidgetView weather = (WeatherWidgetView) DesktopWidgets.find(launcher.findViewById(R.id.sidebar_layout),
                v -> v instanceof WeatherWidgetView);
        // The sidebar view fills in the background, so this polls until its temperature text is
        // not empty, for up to about 5 seconds.
        for (int i = 0; i < 50 && weather.temperatureView.getText().length() == 0; i++) {
            Thread.sleep(100);
            DesktopWidgets.idle(0);
        }
        // The sidebar shows the degree sign without the unit letter.
        assertEquals("15°", weather.temperatureView.getText().toString());
        assertEquals("17°/10°", weather.rangeView.getText().toString());
    }

    /** Types the city, taps search and waits for the service's answer. */
    static void search(WidgetWeatherActivity screen, String city) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.weather_city_input)).setText(city);
        screen.findViewById(R.id.weather_city_search).performClick();
        // Stops once the screen's city view shows the typed city, or after 50 tries at 100 ms.
        for (int i = 0; i < 50 && !city.equals(screen.cityView.getText().toString()); i++) {
            Thread.sleep(100);
            DesktopWidgets.idle(0);
        }
    }
}
