package com.weather.widget;

import com.jallevia.slidingmenu.lib.SidebarLayoutCustom;

/**
 * Posted to the sidebar once weather has been fetched: kind 1 binds it to the sidebar's weather
 * widget. A failure while binding is swallowed, as for WeatherRefreshTask.
 */
public final class WeatherUpdateTask implements Runnable {
    private final SidebarLayoutCustom sidebar;
    private final WeatherData data;
    private final int kind;
    private final CurrentWeather weather;

    public WeatherUpdateTask(SidebarLayoutCustom sidebar, WeatherData data, int kind, CurrentWeather weather) {
        this.sidebar = sidebar;
        this.data = data;
        this.kind = kind;
        this.weather = weather;
    }

    @Override
    public void run() {
        // Only kind 1 does anything, and only once the sidebar has its weather widget.
        if (kind != 1 || sidebar.weatherOs14Widget == null) return;
        try {
            // A throw from bindWeather is swallowed so it cannot escape run.
            sidebar.weatherOs14Widget.bindWeather(data, weather);
        } catch (Exception ignored) {
        }
    }
}
