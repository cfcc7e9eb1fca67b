package com.weather.widget;

import android.content.Context;
import android.content.Intent;
import android.provider.AlarmClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import app.ui.MultiClickListener;
import app.ui.OkClickListener;

/**
 * A digital weather clock: the time, and the weather icon with the temperature. A tap on the time
 * opens the clock app, a tap on the weather opens the weather screen.
 */
public class LiuDigtalClock extends LinearLayout {
    public final TextClock timeView;
    public final ImageView weatherIconIv;
    public final TextView temperatureView;

    public LiuDigtalClock(Context context) {
        this(context, null);
    }

    public LiuDigtalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        timeView = new TextClock(context);
        timeView.setTextSize(40.0f);
        timeView.setTextColor(0xFFFFFFFF);
        weatherIconIv = new ImageView(context);
        temperatureView = new TextView(context);
        temperatureView.setTextColor(0xFFFFFFFF);
        int iconSize = (int) (40 * getResources().getDisplayMetrics().density);
        addView(timeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(weatherIconIv, new LayoutParams(iconSize, iconSize));
        addView(temperatureView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        timeView.setOnClickListener(new MultiClickListener(this, 2));
        weatherIconIv.setOnClickListener(new OkClickListener(this, 3));
    }

    /** The system clock app's alarms screen. */
    public static Intent getClockIntent(Context context) {
        Intent intent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** The weather part opens the weather screen; the rest opens the clock app. */
    public static void handleClick(LiuDigtalClock clock, View view) {
        if (view == clock.weatherIconIv || view == clock.temperatureView) {
            WidgetWeatherActivity.launch(clock.getContext());
        } else {
            onClockClicked(clock, view);
        }
    }

    public static void onClockClicked(LiuDigtalClock clock, View view) {
        try {
            clock.getContext().startActivity(getClockIntent(clock.getContext()));
        } catch (Exception ignored) {
        }
    }

    /**
     * Shows the weather from a fetched answer: its icon and temperature in the chosen unit, or the
     * given icon when the answer can't be read.
     */
    public static void updateWeatherIcon(LiuDigtalClock clock, int fallbackIcon, String answer) {
        CurrentWeather weather = null;
        try {
            weather = answer == null ? null : WidgetWeatherActivity.parseCurrentWeather(answer, null);
        } catch (Exception ignored) {
        }
        if (weather == null) {
            clock.weatherIconIv.setImageResource(fallbackIcon);
            clock.temperatureView.setText("");
            return;
        }
        clock.weatherIconIv.setImageResource(weather.getIconResource());
        boolean celsius = "C".equals(WidgetWeatherActivity.getWeatherPrefs(clock.getContext()).getString("unit", "F"));
        clock.temperatureView.setText(WidgetWeatherActivity.toUnit(weather.temperature, celsius));
    }
}
