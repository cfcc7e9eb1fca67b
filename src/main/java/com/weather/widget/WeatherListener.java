package com.weather.widget;

/** A weather view that redraws when the saved weather changes (null: read it again). */
public interface WeatherListener {
    /**
     * Called on the main thread by WidgetWeatherActivity, with the weather already in the chosen
     * unit.
     */
    void onUpdated(CurrentWeather currentWeather);
}
