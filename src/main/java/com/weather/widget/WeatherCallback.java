package com.weather.widget;

/** Something that wants to hear about a weather view's requests (a marker type for its field). */
public interface WeatherCallback {
}
