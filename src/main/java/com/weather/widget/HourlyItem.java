package com.weather.widget;

/** One hour of the forecast: its start (epoch seconds), temperature (°F) and condition code. */
public class HourlyItem {
    public long time;
    public String temperature;
    public int code = -1;

    public HourlyItem(long time, String temperature, int code) {
        this.time = time;
        this.temperature = temperature;
        this.code = code;
    }

    /** The icon for the hour's condition, or -1 when the hour has none of its own. */
    public int getIconResource() {
        int[] icons = WeatherData.getIconResources();
        // An out-of-range code gives -1 rather than the unknown icon, unlike
        // WeatherData.getIconResource. Code 48 still picks the unknown icon.
        return code >= 0 && code < icons.length ? icons[code] : -1;
    }
}
