package com.weather.widget;

/**
 * The weather last read for the desktop weather widgets, kept so that redraws don't read the saved
 * weather again; clearing cache makes the next redraw read it.
 */
public final class WeatherCache {
    private static WeatherCache instance;
    public CurrentWeather cache;

    /**
     * Synchronized so two threads asking for the first time still share one instance.
     */
    public static synchronized WeatherCache getInstance() {
        if (instance == null) {
            instance = new WeatherCache();
        }
        return instance;
    }
}
