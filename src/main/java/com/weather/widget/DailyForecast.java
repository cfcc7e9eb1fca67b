package com.weather.widget;

/** One day of the forecast: its name, low and high (°F) and condition code, as the service sends them. */
public class DailyForecast {
    public String day;
    public String low;
    public String high;
    public String code;

    /**
     * Values are kept as given. parseWeatherData passes empty text for a field the service left
     * out.
     */
    public DailyForecast(String day, String low, String high, String code) {
        this.day = day;
        this.low = low;
        this.high = high;
        this.code = code;
    }
}
