/*
 * Runnable that binds stored weather data and current conditions to a WeatherWidgetView when it
 * runs.
 */
package app.sidebar.widget;

import com.weather.widget.CurrentWeather;
import com.weather.widget.WeatherData;

public final class WeatherRefreshTask implements Runnable {

    public final WeatherWidgetView widget;
    public final WeatherData data;
    public final CurrentWeather weather;

    public WeatherRefreshTask(WeatherWidgetView widget, WeatherData data,
                       CurrentWeather weather) {
        this.widget = widget;
        this.data = data;
        this.weather = weather;
    }

    @Override
    public final void run() {
        WeatherData data = this.data;
        CurrentWeather weather = this.weather;
        WeatherWidgetView widget = this.widget;
        // Any exception from binding is dropped, so the widget keeps whatever it showed before.
        try {
            widget.bindWeather(data, weather);
        } catch (Exception ignored) {
        }
    }
}
