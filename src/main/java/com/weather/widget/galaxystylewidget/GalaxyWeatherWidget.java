/*
 * Shows the current weather on a card inflated from galaxy_weather_widget. The constructor finds
 * the views, makes a tap open the weather screen, and fills the card at once from the saved
 * weather. onUpdated is the only method that writes the views. It receives fresh data through
 * WeatherListener, and null from the constructor and whenever the window becomes visible; on null
 * it parses the saved weather instead. Each call also stores the weather it used into the
 * WeatherCache singleton.
 */
package com.weather.widget.galaxystylewidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.model.x.launcher.R;
import com.weather.widget.CurrentWeather;
import com.weather.widget.WeatherCache;
import com.weather.widget.WeatherListener;
import com.weather.widget.WidgetWeatherActivity;

import java.util.ArrayList;

/**
 * The "galaxy" style weather card: city, temperature and condition icon, with the condition and
 * the day's range beside the wind and UV symbols. A tap opens the weather screen.
 */
public class GalaxyWeatherWidget extends LinearLayout implements WeatherListener {
    /**
     * Picks the tint in updateIconColor; icons change only when that method is called on them.
     */
    public boolean useDarkColor;
    public final TextView cityText;
    public final TextView temperatureText;
    public final ImageView weatherIcon;
    public final TextView windText;
    public final TextView uvText;
    public final ImageView windImage;
    public final ImageView uvImage;

    public GalaxyWeatherWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.galaxy_weather_widget, this, true);
        cityText = findViewById(R.id.weather_city);
        temperatureText = findViewById(R.id.weather_temperature);
        weatherIcon = findViewById(R.id.weather_iv);
        windText = findViewById(R.id.weather_wind_tv);
        uvText = findViewById(R.id.weather_uv_tv);
        windImage = findViewById(R.id.weather_wind_iv);
        uvImage = findViewById(R.id.weather_uv_iv);
        setOnClickListener(v -> {
            WidgetWeatherActivity.launch(getContext());
            // The card itself is handed to WidgetWeatherActivity.bindWidget right after the screen
            // is launched.
            WidgetWeatherActivity.bindWidget(this);
        });
        onUpdated(null);
    }

    /** Dark icons on a light wallpaper, the icons' own colours otherwise. */
    public final void updateIconColor(ImageView image) {
        if (useDarkColor) {
            // SRC_ATOP keeps each pixel's alpha and paints its colour black, so the icon's shape
            // stays and only its colours change.
            image.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
        } else {
            // A null filter removes any earlier tint.
            image.setColorFilter(null);
        }
    }

    /** Shown again, the card reads the weather saved meanwhile. */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            onUpdated(null);
        }
    }

    /** The new weather, or else the saved one. */
    @Override
    public void onUpdated(CurrentWeather currentWeather) {
        WeatherCache cache = WeatherCache.getInstance();
        // A null argument means no fresh data, so the saved weather is parsed instead; the result
        // can still be null, which is handled below.
        CurrentWeather weather = currentWeather != null ? currentWeather
                : WidgetWeatherActivity.parseCurrentWeather(WidgetWeatherActivity.getSavedWeather(getContext()), null);
        // The cache is written even when the value is null, so after this call it matches what the
        // card shows.
        cache.cache = weather;
        // Without weather the card asks for a location and blanks the other texts; the early
        // return skips the icon lookup.
        if (weather == null) {
            cityText.setText(R.string.click_to_set_location);
            temperatureText.setText("");
            windText.setText("");
            uvText.setText("");
            weatherIcon.setImageResource(R.drawable.weather_unknow);
            return;
        }
        cityText.setText(weather.city);
        temperatureText.setText(weather.temperature);
        // The wind and UV text views carry the condition text and the range: high "25" and low
        // "18" show as "25/18".
        windText.setText(weather.state);
        uvText.setText(weather.high + "/" + weather.low);
        // Any exception from getIconResource falls back to the unknown-weather drawable instead of
        // leaving the previous icon.
        try {
            weatherIcon.setImageResource(weather.getIconResource());
        } catch (Exception e) {
            weatherIcon.setImageResource(R.drawable.weather_unknow);
        }
    }
}
