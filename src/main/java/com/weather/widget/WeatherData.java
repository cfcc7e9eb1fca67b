package com.weather.widget;

import com.model.x.launcher.R;

import java.util.ArrayList;

/**
 * One weather report: the current conditions, the day's range, and the hourly (HourlyItem) and
 * daily (DailyForecast) forecasts. The static tables map a condition code to its icon and to the
 * colours a widget draws it with.
 */
public class WeatherData {
    public CurrentWeather current;
    public String cityName;
    public String cityId;
    public String high;
    public String low;
    public final ArrayList hourlyList = new ArrayList();
    public final ArrayList dailyList = new ArrayList();

    public final CurrentWeather getCurrent() {
        return current;
    }

    /** Icons indexed by condition code 0 to 47; index 48 is the unknown condition. */
    public static int[] getIconResources() {
        int storm = R.drawable.weather_storm;
        int rain = R.drawable.weather_rain;
        int snow = R.drawable.weather_snow;
        int fog = R.drawable.weather_fog;
        int cloud = R.drawable.weather_cloudy;
        int sun = R.drawable.weather_sunny;
        // A code is its position in this array. A new condition goes before the unknown icon,
        // which must stay last.
        return new int[]{
                storm, storm, storm, storm, storm, snow, rain, snow, rain, rain,
                rain, rain, rain, snow, snow, snow, snow, rain, rain, fog,
                fog, fog, fog, cloud, cloud, snow, cloud, cloud, cloud, cloud,
                cloud, sun, sun, sun, sun, rain, sun, storm, storm, storm,
                rain, snow, snow, snow, cloud, storm, snow, storm, R.drawable.weather_unknow};
    }

    public static int getIconResource(int code) {
        int[] icons = getIconResources();
        // Codes below 0 and from 48 up give the unknown icon, including getCode's -1 and "3200".
        // Slot 48 is only reached as the last entry.
        return code >= 0 && code < icons.length - 1 ? icons[code] : icons[icons.length - 1];
    }

    /** Widget background colours, indexed like the icons. */
    public static int[] getBackgroundColors() {
        return colors(0xFF3D7EBD, 0xFF5C6B7A, 0xFF7A8B99, 0xFF9FB3C8, 0xFF8A96A3, 0xFF4A90D9);
    }

    /** Text colours that stay readable on the matching background. */
    public static int[] getForegroundColors() {
        return colors(0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFF1C2630, 0xFFFFFFFF, 0xFFFFFFFF);
    }

    /** Spreads six colours (storm, rain, snow, fog, cloud, sun) over the icon table's codes. */
    public static int[] colors(int storm, int rain, int snow, int fog, int cloud, int sun) {
        int[] icons = getIconResources();
        // Same 49 slots as the icons. The unknown icon, like any drawable not named below, gets
        // the cloud colour.
        int[] result = new int[icons.length];
        for (int i = 0; i < icons.length; i++) {
            int icon = icons[i];
            result[i] = icon == R.drawable.weather_storm ? storm : icon == R.drawable.weather_rain ? rain
                    : icon == R.drawable.weather_snow ? snow : icon == R.drawable.weather_fog ? fog
                    : icon == R.drawable.weather_sunny ? sun : cloud;
        }
        return result;
    }
}
