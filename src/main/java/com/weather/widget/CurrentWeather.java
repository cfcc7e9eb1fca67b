package com.weather.widget;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The current conditions of one place, as saved after the last weather request. High and low are
 * kept as the text the service sent, in degrees Fahrenheit; WidgetWeatherActivity.getSavedWeather
 * hands temperature, high and low to every reader in the chosen unit.
 */
public class CurrentWeather {
    public String city;
    /** The service's °F; after a clock widget's own refresh, its text in the chosen unit. */
    public String temperature;
    public String high;
    public String low;
    /** The condition in words, e.g. "Partly Cloudy". */
    public String state;
    /** The condition code, 0 to 47; anything else is unknown. */
    public String code = "3200";
    /** The widget colours and icon index picked for the condition (WeatherData's tables). */
    public int bgColor;
    public int fgColor;
    public int index;
    /** The forecasts last shown with it: HourlyItem and DailyForecast. */
    public ArrayList dailyList = new ArrayList();
    public ArrayList hourlyList = new ArrayList();

    /**
     * A code that is not a number gives -1, which WeatherData.getIconResource shows as the unknown
     * icon, the same as "3200".
     */
    public final int getCode() {
        try {
            return Integer.parseInt(code);
        } catch (Exception e) {
            return -1;
        }
    }

    public final int getIconResource() {
        return WeatherData.getIconResource(getCode());
    }

    /**
     * Only the current conditions are written. dailyList and hourlyList are left out, so a saved
     * weather read back by fromJson has both lists empty.
     */
    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("city", city);
        json.put("temperature", temperature);
        json.put("high", high);
        json.put("low", low);
        json.put("state", state);
        json.put("code", code);
        json.put("bgColor", bgColor);
        json.put("fgColor", fgColor);
        json.put("index", index);
        return json;
    }

    /**
     * Missing text fields stay null. A missing code becomes "3200", the unknown condition. Missing
     * colours and index become 0.
     */
    public static CurrentWeather fromJson(JSONObject json) {
        CurrentWeather weather = new CurrentWeather();
        weather.city = json.optString("city", null);
        weather.temperature = json.optString("temperature", null);
        weather.high = json.optString("high", null);
        weather.low = json.optString("low", null);
        weather.state = json.optString("state", null);
        weather.code = json.optString("code", "3200");
        weather.bgColor = json.optInt("bgColor");
        weather.fgColor = json.optInt("fgColor");
        weather.index = json.optInt("index");
        return weather;
    }
}
