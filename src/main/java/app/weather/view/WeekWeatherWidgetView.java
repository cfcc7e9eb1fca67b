/*
 * Adds a five-day forecast to the hourly widget on a taller layout. selectLayout chooses that
 * layout. initWeatherViews collects five ForecastViewHolder rows after the base views. bindWeather
 * runs the base binding and then fills each row's day, low, high and icon in the base class's
 * current unit. It keeps the last non-null WeatherData, so a bind without data can still redraw
 * the week from the earlier forecast.
 */
package app.weather.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.model.x.launcher.R;
import com.weather.widget.WidgetWeatherActivity;
import com.weather.widget.CurrentWeather;
import com.weather.widget.DailyForecast;
import com.weather.widget.WeatherData;

import java.util.ArrayList;

public final class WeekWeatherWidgetView extends WeatherWidgetView {

    public ArrayList weekViews;
    /**
     * Last non-null forecast passed to bindWeather, kept so that later binds with null data can
     * reuse it.
     */
    public WeatherData weatherData;

    public WeekWeatherWidgetView(Context context) {
        super(context);
        onUpdated(null);
    }

    @Override
    public final String getWidgetName() {
        return getResources().getString(R.string.yahoo_weather);
    }

    @Override
    public final void initWeatherViews() {
        super.initWeatherViews();
        // Five rows in day order, where row i shows dailyList entry i.
        weekViews = new ArrayList();
        weekViews.add(new ForecastViewHolder(((TextView) findViewById(R.id.week_1_tv)), ((TextView) findViewById(R.id.week_1_low_tv)), ((TextView) findViewById(R.id.week_1_high_tv)), ((ImageView) findViewById(R.id.week_1_iv))));
        weekViews.add(new ForecastViewHolder(((TextView) findViewById(R.id.week_2_tv)), ((TextView) findViewById(R.id.week_2_low_tv)), ((TextView) findViewById(R.id.week_2_high_tv)), ((ImageView) findViewById(R.id.week_2_iv))));
        weekViews.add(new ForecastViewHolder(((TextView) findViewById(R.id.week_3_tv)), ((TextView) findViewById(R.id.week_3_low_tv)), ((TextView) findViewById(R.id.week_3_high_tv)), ((ImageView) findViewById(R.id.week_3_iv))));
        weekViews.add(new ForecastViewHolder(((TextView) findViewById(R.id.week_4_tv)), ((TextView) findViewById(R.id.week_4_low_tv)), ((TextView) findViewById(R.id.week_4_high_tv)), ((ImageView) findViewById(R.id.week_4_iv))));
        weekViews.add(new ForecastViewHolder(((TextView) findViewById(R.id.week_5_tv)), ((TextView) findViewById(R.id.week_5_low_tv)), ((TextView) findViewById(R.id.week_5_high_tv)), ((ImageView) findViewById(R.id.week_5_iv))));
    }

    @Override
    public final void selectLayout() {
        layoutId = R.layout.weather_ios_widget_layout_4x4;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        widgetContainer.getLayoutParams();
    }

    @Override
    public final void bindWeather(WeatherData weatherData, CurrentWeather currentWeather) {
        // The base binding runs first so celsius reflects the current preference before the rows
        // use it.
        super.bindWeather(weatherData, currentWeather);
        try {
            if (weatherData != null) {
                this.weatherData = weatherData;
            }
            // Guards calls made before the views are built, and before any data was received.
            if (weekViews == null || this.weatherData == null) return;
            ArrayList arrayList = this.weatherData.dailyList;
            // With fewer than five days, no row is updated and the earlier text stays.
            if (arrayList == null || arrayList.size() < 5) return;
            int[] icons = WeatherData.getIconResources();
            arrayList = this.weatherData.dailyList;
            for (int i = 0; i < arrayList.size(); i++) {
                // Days beyond the fifth row are ignored.
                if (i >= weekViews.size()) return;
                ForecastViewHolder holder = (ForecastViewHolder) weekViews.get(i);
                DailyForecast forecast = (DailyForecast) arrayList.get(i);
                holder.dayView.setText(forecast.day);
                TextView highView = holder.highTempView;
                TextView lowView = holder.lowTempView;
                if (celsius) {
                    lowView.setText(WidgetWeatherActivity.toCelsius(forecast.low) + "\u00b0C");
                    highView.setText(WidgetWeatherActivity.toCelsius(forecast.high) + "\u00b0C");
                } else {
                    lowView.setText(forecast.low + "\u00b0F");
                    highView.setText(forecast.high + "\u00b0F");
                }
                // The code is used as an index into the icon table, and a code out of range leaves
                // the row's previous icon. A non-numeric code throws, which stops the remaining
                // rows.
                int code = Integer.parseInt(forecast.code);
                if (code >= 0 && code < icons.length) {
                    holder.iconView.setImageResource(icons[code]);
                }
            }
        } catch (Exception e) {
            // The exception is logged, and rows filled before it keep their new values.
            e.printStackTrace();
        }

    }

}
