/*
 * Shows a launcher widget with the current weather for a saved city and six hourly slots, and
 * scales its text to the widget's cell height. initViews first lets selectLayout choose the
 * layout, then initWeatherViews inflates it and caches the views, and then onUpdated runs.
 * onUpdated parses the saved current weather, loads the hourly forecast in a background task and
 * posts bindWeather back to the view. bindWeather uses real hourly entries when forecast data
 * arrives. Without them it estimates each hour from the day's low and high and keeps the estimates
 * in hourlyTempCache. onMeasure then shrinks each text row in 2px steps until it fits its share of
 * the height.
 */
package app.weather.view;

import app.util3.CommonUtils;
import app.widget.BaseWidget;
import app.widget.ClickHandler;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.model.x.launcher.R;
import com.weather.widget.WidgetWeatherActivity;
import com.weather.widget.CurrentWeather;
import com.weather.widget.HourlyItem;
import com.weather.widget.WeatherData;
import com.weather.widget.WeatherListener;
import com.jallevia.launcher.CellLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class WeatherWidgetView extends BaseWidget implements WeatherListener {
    /**
     * Unit last read from preferences. A change clears hourlyTempCache, and while true the
     * temperatures of hourly items are passed through toCelsius.
     */
    public boolean celsius;
    /**
     * Layout that initWeatherViews inflates. initViews calls selectLayout before inflating, so a
     * subclass's choice replaces the value set in the constructor.
     */
    public int layoutId;
    public ImageView iconView;
    public TextView locationView;
    public ImageView locationIconView;
    public ViewGroup containerView;
    public TextView temperatureView;
    /**
     * Six WeatherViewHolder slots in display order; slot j shows the hour j steps after the first
     * one. It is a raw list, cast at each use.
     */
    public ArrayList hourlyViews;
    public TextView temperatureRangeView;
    public TextView stateView;
    /**
     * Maps an hour of the day (0–23) to an estimated whole-number temperature. It is used only
     * when there is no hourly data, and it is cleared when the unit, the city or the high/low text
     * changes.
     */
    public HashMap hourlyTempCache;

    public WeatherWidgetView(Context context) {
        super(context);
        layoutId = R.layout.weather_ios_widget_layout_4x2;
    }

    @Override
    public String getWidgetName() {
        return getResources().getString(R.string.yahoo_weather);
    }

    @Override
    public final void initViews() {
        // Order matters: layoutId must be set before initWeatherViews inflates it, and onUpdated
        // binds into the views cached there.
        super.initViews();
        selectLayout();
        initWeatherViews();
        // The argument is ignored, because onUpdated reloads the saved weather itself.
        onUpdated(null);
    }

    public void initWeatherViews() {
        hourlyViews = new ArrayList<>();
        hourlyTempCache = new HashMap<>();
        // The layout is attached to widgetContainer, so the findViewById lookups below resolve
        // inside the inflated layout.
        LayoutInflater.from(launcher).inflate(layoutId, widgetContainer, true);
        widgetContainer.gradientStartColor = 0xff2e88bf;
        widgetContainer.gradientEndColor = 0xff63a8ca;
        locationView = findViewById(R.id.weather_location);
        temperatureView = findViewById(R.id.temperature);
        temperatureRangeView = findViewById(R.id.temperature_range);
        stateView = findViewById(R.id.weather_state);
        iconView = findViewById(R.id.weather_icon);
        containerView = findViewById(R.id.weather_container);
        locationIconView = findViewById(R.id.weather_location_iv);
        widgetContainer.setOnClickListener(new ClickHandler(this, 8));
        // Slots are added in order 1 to 6. bindWeather labels slot j with the starting hour plus
        // j, so this order sets the order shown on screen.
        hourlyViews.add(new WeatherViewHolder(((TextView) findViewById(R.id.daily_hour1_tv)), ((ImageView) findViewById(R.id.daily_hour1_iv)), ((TextView) findViewById(R.id.daily_hour1_temp))));
        hourlyViews.add(new WeatherViewHolder(((TextView) findViewById(R.id.daily_hour2_tv)), ((ImageView) findViewById(R.id.daily_hour2_iv)), ((TextView) findViewById(R.id.daily_hour2_temp))));
        hourlyViews.add(new WeatherViewHolder(((TextView) findViewById(R.id.daily_hour3_tv)), ((ImageView) findViewById(R.id.daily_hour3_iv)), ((TextView) findViewById(R.id.daily_hour3_temp))));
        hourlyViews.add(new WeatherViewHolder(((TextView) findViewById(R.id.daily_hour4_tv)), ((ImageView) findViewById(R.id.daily_hour4_iv)), ((TextView) findViewById(R.id.daily_hour4_temp))));
        hourlyViews.add(new WeatherViewHolder(((TextView) findViewById(R.id.daily_hour5_tv)), ((ImageView) findViewById(R.id.daily_hour5_iv)), ((TextView) findViewById(R.id.daily_hour5_temp))));
        hourlyViews.add(new WeatherViewHolder(((TextView) findViewById(R.id.daily_hour6_tv)), ((ImageView) findViewById(R.id.daily_hour6_iv)), ((TextView) findViewById(R.id.daily_hour6_temp))));
    }

    /**
     * Hook that subclasses override to choose a larger layout. The base class keeps the 4x2
     * layout.
     */
    public void selectLayout() {
        layoutId = R.layout.weather_ios_widget_layout_4x2;
    }

    /**
     * With a null currentWeather, shows the set-location prompt and blanks every field. Otherwise
     * it fills the current conditions and then the hourly slots, taking them from weatherData when
     * it is present and estimating them when it is not.
     */
    public void bindWeather(WeatherData weatherData, CurrentWeather currentWeather) {
        // The first slot shows the next full hour. For example, at 23:40 this gives (23 + 1) % 24
        // = 0, so the slots read 0:00, 1:00 and so on.
        int hourNow = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1) % 24;
        if (currentWeather != null) {
            iconView.setVisibility(View.VISIBLE);
            findViewById(R.id.weather_icon_temp_container).setVisibility(View.VISIBLE);
            View dailyView = findViewById(R.id.weather_daily);
            if (dailyView != null) {
                dailyView.setVisibility(View.VISIBLE);
            }
            String unit;
            // The unit comes from private preferences and defaults to "F". Switching units drops
            // the cached estimates so they are rebuilt from the current low and high.
            SharedPreferences sharedPreferences = getContext().getSharedPreferences("widget_weather_preference", Context.MODE_PRIVATE);
            if ((sharedPreferences.getString("unit", "F").equals("C"))) {
                if (!celsius) {
                    hourlyTempCache.clear();
                    celsius = true;
                }
                unit = "\u00B0C";
            } else {
                if (celsius) {
                    hourlyTempCache.clear();
                    celsius = false;
                }
                unit = "\u00B0F";
            }
            String city = currentWeather.city;
            // Compares with the text already shown. A new city, or the first bind, invalidates the
            // hourly estimates.
            if (!TextUtils.equals(city, locationView.getText())) {
                hourlyTempCache.clear();
            }
            locationView.setText(city);
            // If getIconResource throws, the unknown-weather drawable is shown instead.
            try{
                iconView.setImageResource(currentWeather.getIconResource());
            }catch (Exception e){
                iconView.setImageResource(R.drawable.weather_unknow);
            }
            this.temperatureView.setText(currentWeather.temperature);
            String range = currentWeather.high + "/" + currentWeather.low;
            // A different daily range also invalidates the cached estimates.
            if (!TextUtils.equals(range, temperatureRangeView.getText())) {
                hourlyTempCache.clear();
            }
            temperatureRangeView.setText(range);
            // stateView may be absent from a layout, so it is updated only when found.
            if (stateView != null) {
                stateView.setText(currentWeather.state);
            }
            int minTemp = 0;
            int maxTemp = 0;
            try {
                // Strips the degree suffixes before parsing, so "61°F" becomes 61. If a parse
                // fails, the value not yet parsed stays 0, which makes the estimates below run
                // from 0.
                minTemp = Integer.parseInt(currentWeather.low.replace("\u00B0C", "").replace("\u00B0F", "").trim());
                maxTemp = Integer.parseInt(currentWeather.high.replace("\u00B0C", "").replace("\u00B0F", "").trim());
            } catch (Exception ignore) {
            }
            // Epoch seconds, compared directly with HourlyItem.time.
            long now = System.currentTimeMillis() / 1000;
            if (weatherData != null) {
                ArrayList hourListObject = weatherData.hourlyList;
                // Finds the first item later than now and fills the slots from there. If fewer
                // items remain than there are slots, the later slots keep their old content. If no
                // item is in the future, no slot changes.
                for (int i = 0; i < hourListObject.size(); i++) {
                    if (now < ((HourlyItem) hourListObject.get(i)).time) {
                        for (int j = 0; j < hourlyViews.size(); j++) {
                            if (i + j >= hourListObject.size()) {
                                break;
                            }
                            HourlyItem hourlyWeatherCondition = (HourlyItem) hourListObject.get(i + j);
                            WeatherViewHolder holder = (WeatherViewHolder) hourlyViews.get(j);
                            String temperature = hourlyWeatherCondition.temperature;
                            if (celsius) {
                                temperature = WidgetWeatherActivity.toCelsius(temperature);
                            }
                            holder.subtitleText.setText(temperature + unit);
                            int img = hourlyWeatherCondition.getIconResource();
                            // -1 means the hour has no icon of its own, so the current conditions
                            // icon is used.
                            if (img == -1) {
                                img = currentWeather.getIconResource();
                            }
                            holder.iconView.setImageResource(img);
                            // The label comes from the running hour count, not from the item's
                            // time, so it assumes the items are one hour apart.
                            holder.titleText.setText(hourNow + ":00");
                            if (++hourNow == 24) {
                                hourNow = 0;
                            }
                        }
                        break;
                    }
                }
            } else {
                // Without hourly data, estimate each hour's temperature from today's low and high
                for (WeatherViewHolder holder : (ArrayList<WeatherViewHolder>) hourlyViews) {
                    int intHourNow = hourNow % 24;
                    Integer cacheTemperature = (Integer) hourlyTempCache.get(intHourNow);
                    // On a miss the whole day is refilled, not just the missing hour.
                    if (cacheTemperature == null) {
                        int limit = maxTemp - minTemp;
                        // The peak hours 14–15 and the low hours 23, 0 and 1 are written only when
                        // the missing hour belongs to that group. A later miss on the other group
                        // triggers another full refill.
                        if (intHourNow == 14 || intHourNow == 15) {
                            hourlyTempCache.put(14, maxTemp);
                            hourlyTempCache.put(15, maxTemp);
                        }
                        if (intHourNow == 0 || intHourNow == 1 || intHourNow == 23) {
                            hourlyTempCache.put(0, minTemp);
                            hourlyTempCache.put(1, minTemp);
                            hourlyTempCache.put(23, minTemp);
                        }
                        // The range rises over 13 steps across the morning and falls over 7 steps
                        // in the evening. For example, with a low of 50 and a high of 76, the
                        // range is 26, so upPer is 2 and downPer is about 3.714. Hour 10 becomes
                        // floor(70) = 70, hour 16 becomes floor(72.29) = 72, and hour 19 becomes
                        // ceil(61.14) = 62.
                        float upPer = (limit + 0f) / 13;
                        float downPer = (limit + 0f) / 7;
                        hourlyTempCache.put(2, (int) Math.ceil(minTemp + upPer * 1));
                        hourlyTempCache.put(3, (int) Math.ceil(minTemp + upPer * 2));
                        hourlyTempCache.put(4, (int) Math.ceil(minTemp + upPer * 3));
                        hourlyTempCache.put(5, (int) Math.ceil(minTemp + upPer * 4));
                        hourlyTempCache.put(6, (int) Math.ceil(minTemp + upPer * 5));
                        hourlyTempCache.put(7, (int) Math.ceil(minTemp + upPer * 6));
                        hourlyTempCache.put(8, (int) Math.ceil(minTemp + upPer * 8));
                        hourlyTempCache.put(9, (int) Math.ceil(minTemp + upPer * 9));
                        hourlyTempCache.put(10, (int) Math.floor(minTemp + upPer * 10));
                        hourlyTempCache.put(11, (int) Math.floor(minTemp + upPer * 11));
                        hourlyTempCache.put(12, (int) Math.floor(minTemp + upPer * 12));
                        // The end hours are clamped so the estimate never passes the high at 13 or
                        // the low at 22.
                        hourlyTempCache.put(13, Math.min(maxTemp, (int) Math.floor(minTemp + upPer * 13)));

                        hourlyTempCache.put(16, (int) Math.floor(maxTemp - downPer * 1));
                        hourlyTempCache.put(17, (int) Math.floor(maxTemp - downPer * 2));
                        hourlyTempCache.put(18, (int) Math.floor(maxTemp - downPer * 3));
                        hourlyTempCache.put(19, (int) Math.ceil(maxTemp - downPer * 4));
                        hourlyTempCache.put(20, (int) Math.ceil(maxTemp - downPer * 5));
                        hourlyTempCache.put(21, (int) Math.ceil(maxTemp - downPer * 6));
                        hourlyTempCache.put(22, Math.max(minTemp, (int) Math.ceil(maxTemp - downPer * 7)));
                        // After the refill every hour from 0 to 23 has an entry, including the
                        // missing hour's own group, so this lookup finds a value.
                        cacheTemperature = (Integer) hourlyTempCache.get(intHourNow);
                    }
                    holder.subtitleText.setText(cacheTemperature + unit);
                    // Estimated slots have no hourly icon, so every one shows the current
                    // conditions icon.
                    holder.iconView.setImageResource(currentWeather.getIconResource());
                    holder.titleText.setText(hourNow + ":00");
                    hourNow++;
                    if (hourNow == 24) {
                        hourNow = 0;
                    }
                }
            }
        } else {
            // No saved weather: shows the prompt, empties the text fields and slots, and hides the
            // main icon.
            locationView.setText(getResources().getString(R.string.click_to_set_location));
            this.temperatureView.setText("");
            temperatureRangeView.setText("");
            if (stateView != null) {
                stateView.setText("");
            }
            for (WeatherViewHolder holder : (ArrayList<WeatherViewHolder>) hourlyViews) {
                holder.subtitleText.setText("");
                holder.iconView.setImageDrawable(null);
                holder.titleText.setText("");
            }
            iconView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ViewGroup.LayoutParams containerParams = widgetContainer.getLayoutParams();
        int height = containerParams.height;
        ViewGroup.LayoutParams params = this.getLayoutParams();
        // Walks up at most six ancestors to find CellLayout.LayoutParams, and stops early at a
        // null parent.
        ViewParent parent = this;
        for (int i = 0; i < 6; i++) {
            if (params instanceof CellLayout.LayoutParams) {
                break;
            }
            parent = parent.getParent();
            if (parent != null) {
                params = ((View) parent).getLayoutParams();
            } else {
                break;
            }
        }
        // The reference is the height of two cells, with the division done first. For example,
        // 800px over 4 cells gives 400. When the spans are unknown, the span from the found
        // CellLayout params is used. If neither is available, the full container height is kept.
        if (this.cellHSpan > 0 && this.cellVSpan > 0) {
            height = containerParams.height / this.cellVSpan * 2;
        } else {
            if (params instanceof CellLayout.LayoutParams) {
                CellLayout.LayoutParams cellParams = (CellLayout.LayoutParams) params;
                height = containerParams.height / cellParams.cellVSpan * 2;
            }
        }
        int locationViewHeight;
        // Start at 14sp and shrink 2px at a time until the text fits 12% of the height, or is
        // 2px or less; the loops below stop there too.
        for (locationView.setTextSize(14); true; ) {
            locationView.measure(0, 0);
            locationViewHeight = locationView.getMeasuredHeight();
            // With a height of 400, the location text must measure at most 48px. The 2px floor
            // ends the loop even if the text never fits.
            if (height * .12 < locationViewHeight && locationView.getTextSize() > 2) {
                locationView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (locationView.getTextSize() - 2));
            } else {
                break;
            }
        }
        ((View) locationIconView.getParent()).measure(0, MeasureSpec.makeMeasureSpec(locationViewHeight, MeasureSpec.EXACTLY));
        locationIconView.measure(MeasureSpec.makeMeasureSpec(locationViewHeight, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(locationViewHeight, MeasureSpec.EXACTLY));
        int textViewHeight;
        for (temperatureView.setTextSize(43); true; ) {
            temperatureView.measure(0, 0);
            textViewHeight = temperatureView.getMeasuredHeight();
            if (height * .288 < textViewHeight && temperatureView.getTextSize() > 2) {
                temperatureView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (temperatureView.getTextSize() - 2));
            } else {
                break;
            }
        }
        // Taken from the super.onMeasure pass, because the icon is not re-measured here.
        int rightIconViewHeight = iconView.getMeasuredHeight();
        int temperatureRangeViewHeight;
        for (temperatureRangeView.setTextSize(13); true; ) {
            temperatureRangeView.measure(0, 0);
            temperatureRangeViewHeight = temperatureRangeView.getMeasuredHeight();
            if (height * .115 < temperatureRangeViewHeight && temperatureRangeView.getTextSize() > 2) {
                temperatureRangeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (temperatureRangeView.getTextSize() - 2));
            } else {
                break;
            }
        }
        // The state line copies the range text size, and its height counts toward the leftover
        // below.
        stateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, temperatureRangeView.getTextSize());
        stateView.measure(0, 0);
        int stateViewHeight = stateView.getMeasuredHeight();
        if (hourlyViews.size() > 0) {
            WeatherViewHolder holder = (WeatherViewHolder) hourlyViews.get(0);
            holder.titleText.setTextSize(12);
            TextView titleTextView = holder.titleText;
            titleTextView.measure(0, 0);
            int titleTextViewHeight = titleTextView.getMeasuredHeight();
            // Stays -1 if 12sp already fits; then the other slots keep their sizes. The loop reads
            // back the real size because setTextSize is given a truncated integer.
            float size = -1;
            while (height * 0.11 < titleTextViewHeight && titleTextView.getTextSize() > 2) {
                size = titleTextView.getTextSize() - 2;
                titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) size);
                titleTextView.measure(0, 0);
                titleTextViewHeight = titleTextView.getMeasuredHeight();
                size = titleTextView.getTextSize();
            }
            if (size > 0) {
                // The size found for the first title is applied to the titles and temperatures of
                // all slots, each measured at exactly that height.
                for (WeatherViewHolder holder1 : (ArrayList<WeatherViewHolder>) hourlyViews) {
                    holder1.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                    holder1.subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                    holder1.titleText.measure(0, MeasureSpec.makeMeasureSpec(titleTextViewHeight, MeasureSpec.EXACTLY));
                    holder1.subtitleText.measure(0, MeasureSpec.makeMeasureSpec(titleTextViewHeight, MeasureSpec.EXACTLY));
                    ((ViewGroup) holder1.titleText.getParent()).measure(0, 0);
                }
            }
        }
        if (containerView != null) {
            int paddingTop = containerView.getPaddingTop();
            int paddingBottom = containerView.getPaddingBottom();
            // The height left after the rows. If it is smaller than the current vertical padding,
            // it is split evenly between top and bottom. For example, 30px left with 20 + 20
            // padding gives 15 each.
            int pixelSum = height - locationViewHeight - textViewHeight - rightIconViewHeight - temperatureRangeViewHeight - stateViewHeight;
            if (pixelSum < paddingBottom + paddingTop) {
                containerView.setPadding(containerView.getPaddingLeft(), pixelSum / 2,
                        containerView.getPaddingRight(), pixelSum / 2);
            }
        }
    }

    @Override
    public final void onUpdated(CurrentWeather currentWeather) {
        // The parameter is always replaced by the weather parsed from saved storage.
        currentWeather = WidgetWeatherActivity.parseCurrentWeather(WidgetWeatherActivity.getSavedWeather(getContext()), null);
        if (currentWeather != null) {
            // A separate local copy so the lambda can capture it.
            CurrentWeather cw = currentWeather;
            CommonUtils.execute(() -> {
                // The hourly forecast of the saved city is read off the main thread, then bound.
                String cityPath = WidgetWeatherActivity.getCityPath(WidgetWeatherActivity.getWeatherPrefs(getContext()));
                // An empty city path gives null data, so bindWeather falls back to the estimated
                // hours.
                WeatherData data = TextUtils.isEmpty(cityPath) ? null : WidgetWeatherActivity.parseWeatherData(WidgetWeatherActivity.requestWeather(WidgetWeatherActivity.buildQueryKey(cityPath)));
                // View.post runs bindWeather on the UI thread, where the views may be changed.
                post(() -> bindWeather(data, cw));
            }, null);
        } else {
            // No saved weather: clears the widget right away, without a background task.
            bindWeather(null, null);
        }
    }

}
