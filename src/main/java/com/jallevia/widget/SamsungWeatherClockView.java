/*
 * A weather card showing the icon, temperature, city and last-update time saved in
 * WidgetWeatherActivity's preferences. onFinishInflate binds the views, reads the prefs, renders
 * once, then attaches the click listeners. A successful request is parsed and saved to the prefs
 * before a DispatchRunnable carrying the raw result is handed to PrimeEventDispatcher. onUpdated
 * re-renders from the stored data. On a request error, a SecondHandTask is posted only when
 * animator is set.
 */
package com.jallevia.widget;

import app.widget.ActionClickListener;
import app.widget.ClickDispatcher;
import app.widget.DispatchClickListener;
import app.widget.DispatchRunnable;

import app.animation.SecondHandTask;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util3.CommonUtils;

import com.model.x.launcher.R;
import com.weather.widget.WidgetWeatherActivity;
import com.weather.widget.CurrentWeather;
import com.weather.widget.FolderTextSizeListener;
import com.weather.widget.WeatherRequestTask;
import com.weather.widget.WeatherListener;

import app.event.PrimeEventDispatcher;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SamsungWeatherClockView extends ConstraintLayout implements FolderTextSizeListener,
        WeatherListener {
    public TextView cityView;
    public TextView temperatureView;
    public TextView updateTimeView;
    public View updateView;
    public ImageView weatherIcon;
    public ImageView refreshIcon;
    public ImageView locationIcon;
    public SharedPreferences prefs;
    public WeatherRequestTask weatherCallback;
    public CurrentWeather weatherInfo;

    public ObjectAnimator animator;


    public SamsungWeatherClockView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SamsungWeatherClockView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        cityView = findViewById(R.id.weather_city);
        temperatureView = findViewById(R.id.weather_temperature);
        updateTimeView = findViewById(R.id.weather_update_times);
        updateView = findViewById(R.id.weather_update);
        weatherIcon = findViewById(R.id.weather_iv);
        refreshIcon = findViewById(R.id.weather_refresh);
        locationIcon = findViewById(R.id.weather_location_iv);
        // prefs must be assigned before refreshWeather, which reads the update time from it.
        prefs = WidgetWeatherActivity.getWeatherPrefs(getContext());
        refreshWeather();
        weatherIcon.setOnClickListener(new DispatchClickListener(this, 1));

        temperatureView.setOnClickListener(new ActionClickListener(this, 1));
        updateView.setOnClickListener(new ClickDispatcher(this, 3));
    }

    public final void refreshWeather() {
        // Both null arguments are passed through as given. A null result falls through to the
        // placeholder branch below.
        weatherInfo = WidgetWeatherActivity.parseCurrentWeather(WidgetWeatherActivity.getSavedWeather(WidgetWeatherActivity.getWeatherPrefs(getContext()), null), null);
        if (weatherInfo != null) {
            // A negative code skips the icon and timestamp, but the temperature and city below are
            // still applied.
            if (weatherInfo.getCode() >= 0) {
                long updateTime = WidgetWeatherActivity.getUpdateTime(prefs);
                // Zero counts as no stored time, so the current time is shown instead.
                if (updateTime == 0) {
                    updateTime = CommonUtils.currentTimeMillis();
                }
                // A failure setting the icon leaves the previous image and does not stop the rest
                // of the update.
                try {
                    weatherIcon.setImageResource(weatherInfo.getIconResource());
                } catch (Exception ignored) {
                }
                // The month has no padding, the day has two digits and the time is on a 24-hour
                // clock, all in the default locale and time zone.
                SimpleDateFormat dateFormat = new SimpleDateFormat("M/dd HH:mm");
                String formatDate = dateFormat.format(new Date(updateTime));
                String timeText = getResources().getString(R.string.weather_update_time)
                        + formatDate;
                updateTimeView.setText(timeText);
            }
            temperatureView.setText(weatherInfo.temperature);
            // An empty or null city leaves whatever text the view already shows.
            if (!TextUtils.isEmpty(weatherInfo.city)) {
                cityView.setText(weatherInfo.city);
            }
        } else {
            // With no saved weather, every field shows a fixed placeholder resource.
            weatherIcon.setImageResource(R.drawable.weather_unknow);
            cityView.setText(R.string.weather_set_location);
            updateTimeView.setText(R.string.weather_last_update);
        }
    }

    @Override
    public final void asyncRequestError(Exception error) {
        if (animator != null) {
            // View.post queues the task on the UI thread's message queue.
            post(new SecondHandTask(this, 2));
        }
    }

    @Override
    public final void asyncRequestSuccess(String result, int request) {
        // Saving first means anything reached through the dispatched runnable reads the new data
        // from the prefs.
        WidgetWeatherActivity.saveWeather(WidgetWeatherActivity.parseCurrentWeather(result, null), prefs.edit());
        PrimeEventDispatcher.execute(new DispatchRunnable(0, this, result));
    }

    @Override
    public final void onUpdated(CurrentWeather currentWeather) {
        // The argument is ignored; the view reloads the saved weather from the preferences.
        refreshWeather();
    }
}
