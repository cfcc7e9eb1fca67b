/*
 * Shows current weather (city, icon, temperature, high/low range and state) plus six upcoming-hour
 * rows in a sidebar card. onUpdated reads the saved weather and either hands it off through
 * runAsync or calls bindWeather(null, null) for the empty state. bindWeather fills the hour rows
 * from real hourly data when it has any; otherwise it uses an estimated daily curve cached in
 * tempCache. onMeasure reports the height field, which FlipWidget may overwrite, and shrinks each
 * text block to a fixed fraction of the available height. initViews must run first, because the
 * other methods use the views it looks up.
 */
package app.sidebar.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.util3.CommonUtils;
import app.widget.BaseWidget;
import app.widget.ClickDispatcher2;
import dispatch.DispatchRunnable;

import com.model.x.launcher.R;
import com.weather.widget.CurrentWeather;
import com.weather.widget.HourlyItem;
import com.weather.widget.WeatherData;
import com.weather.widget.WeatherListener;
import com.weather.widget.WidgetWeatherActivity;
import com.jallevia.launcher.CellLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

public final class WeatherWidgetView extends BaseWidget
        implements WeatherListener {

    /**
     * Height reported by onMeasure. initViews sets it to the layout's natural height, and
     * FlipWidget may replace it with the shared page height.
     */
    public int height;

    /**
     * Replaced in initViews before inflation, so the sidebar layout is the one actually inflated.
     */
    public int layoutId = R.layout.weather_ios_widget_layout_4x2;

    public TextView locationView;
    public TextView temperatureView;
    public TextView rangeView;
    public TextView stateView;
    public ImageView iconView;
    public ViewGroup container;
    public ImageView locationIcon;
    public ImageView unknownIcon;
    /**
     * Six DailyHourViews rows in on-screen order; bindWeather fills them with consecutive hours,
     * starting at the next full hour.
     */
    public ArrayList hourViews;
    /**
     * Unit used in the last bind; when it changes, tempCache is cleared so estimates are not
     * reused across units.
     */
    public boolean celsius;
    /**
     * Maps hour of day (0 to 23) to an estimated temperature; cleared whenever the unit,
     * location or daily range changes.
     */
    public HashMap tempCache;

    public WeatherWidgetView(Context context) {
        super(context);
    }

    /**
     * Removes every 'C' and 'F' character, so "°C" becomes "°" and "72°F" becomes "72°". Null or
     * empty input is returned unchanged.
     */
    public static String stripUnit(String s) {
        return !TextUtils.isEmpty(s) ? s.replace("C", "")
                .replace("F", "") : s;
    }

    @Override
    public final String getWidgetName() {
        return getResources().getString(R.string.yahoo_weather);
    }

    @Override
    public final void initViews() {
        super.initViews();
        layoutId = R.layout.sidebar_weather_ios_widget_layout_4x2;
        hourViews = new ArrayList();
        tempCache = new HashMap();
        LayoutInflater.from(launcher).inflate(layoutId, widgetContainer, true);
        widgetContainer.gradientStartColor = -1;
        widgetContainer.gradientEndColor = -1;
        // Measuring with unspecified specs (0) gives the layout's natural height, which becomes
        // the starting value of height.
        widgetContainer.measure(0, 0);
        height = widgetContainer.getMeasuredHeight();

        locationView = findViewById(R.id.weather_location);
        temperatureView = findViewById(R.id.temperature);
        rangeView = findViewById(R.id.temperature_range);
        stateView = findViewById(R.id.weather_state);
        iconView = findViewById(R.id.weather_icon);
        container = findViewById(R.id.weather_container);
        locationIcon = findViewById(R.id.weather_location_iv);
        unknownIcon = findViewById(R.id.weather_unknow);
        widgetContainer.setOnClickListener(new ClickDispatcher2(this, 19));

        // The order of these rows sets the display order: the first row gets the next hour.
        TextView hour1 = findViewById(R.id.daily_hour1_tv);
        TextView temp1 = findViewById(R.id.daily_hour1_temp);
        ImageView icon1 = findViewById(R.id.daily_hour1_iv);
        hourViews.add(new DailyHourViews(hour1, icon1, temp1));

        TextView hour2 = findViewById(R.id.daily_hour2_tv);
        TextView temp2 = findViewById(R.id.daily_hour2_temp);
        ImageView icon2 = findViewById(R.id.daily_hour2_iv);
        hourViews.add(new DailyHourViews(hour2, icon2, temp2));

        TextView hour3 = findViewById(R.id.daily_hour3_tv);
        TextView temp3 = findViewById(R.id.daily_hour3_temp);
        ImageView icon3 = findViewById(R.id.daily_hour3_iv);
        hourViews.add(new DailyHourViews(hour3, icon3, temp3));

        TextView hour4 = findViewById(R.id.daily_hour4_tv);
        TextView temp4 = findViewById(R.id.daily_hour4_temp);
        ImageView icon4 = findViewById(R.id.daily_hour4_iv);
        hourViews.add(new DailyHourViews(hour4, icon4, temp4));

        TextView hour5 = findViewById(R.id.daily_hour5_tv);
        TextView temp5 = findViewById(R.id.daily_hour5_temp);
        ImageView icon5 = findViewById(R.id.daily_hour5_iv);
        hourViews.add(new DailyHourViews(hour5, icon5, temp5));

        TextView hour6 = findViewById(R.id.daily_hour6_tv);
        TextView temp6 = findViewById(R.id.daily_hour6_temp);
        ImageView icon6 = findViewById(R.id.daily_hour6_iv);
        hourViews.add(new DailyHourViews(hour6, icon6, temp6));

        // Binds whatever weather is saved, so the card has content or the location prompt on first
        // show.
        onUpdated(null);
        titleView.setVisibility(View.GONE);
    }

    public final void bindWeather(WeatherData data, CurrentWeather weather) {
        // Rows start at the next hour: at 23:40, HOUR_OF_DAY is 23 and (23 + 1) % 24 gives 0.
        int startHour = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
                + 1) % 24;
        String newUnit;
        int from = 0, to;
        if (weather != null) {
            unknownIcon.setVisibility(View.GONE);
            findViewById(R.id.weather_icon_temp_container)
                    .setVisibility(View.VISIBLE);
            findViewById(R.id.weather_daily).setVisibility(View.VISIBLE);
            iconView.setVisibility(View.VISIBLE);
            // The unit preference defaults to "F" when unset; any value other than "C" is treated
            // as Fahrenheit.
            String s = getContext()
                    .getSharedPreferences("widget_weather_preference",
                                    Context.MODE_PRIVATE)
                    .getString("unit", "F");
            if (s.equals("C")) {
                if (!celsius) {
                    tempCache.clear();
                    celsius = true;
                }
                newUnit = "°C";
            } else {
                if (celsius) {
                    tempCache.clear();
                    celsius = false;
                }
                newUnit = "°F";
            }
            // unit ends up as just "°" because stripUnit drops the letter, so hour rows read like
            // "18°".
            String unit = stripUnit(newUnit);
            CharSequence s2 = weather.city;
            // A different city makes the estimated curve stale.
            if (!TextUtils.equals(s2, locationView.getText())) {
                tempCache.clear();
            }
            locationView.setText(s2);
            try {
                iconView.setImageResource(weather.getIconResource());
            } catch (Exception e) {
                iconView.setImageResource(R.drawable.weather_unknow);
            }
            temperatureView.setText(stripUnit(weather.temperature));
            String range = stripUnit(weather.high) + "/"
                    + stripUnit(weather.low);
            // A changed high/low string also clears the cache, since the estimates are derived
            // from those two values.
            if (!TextUtils.equals(range, rangeView.getText())) {
                tempCache.clear();
            }
            rangeView.setText(range);
            if (stateView != null) {
                stateView.setText(weather.state);
            }
            // Unit suffixes and whitespace are removed before parsing, so " 23°C" gives 23. If
            // either parse throws, to is set to 0.
            try {
                from = Integer.parseInt(weather.low.replace("°C", "")
                        .replace("°F", "").trim());
                to = Integer.parseInt(weather.high.replace("°C", "")
                        .replace("°F", "").trim());
            } catch (Exception e) {
                to = 0;
            }
            // Current time in seconds, compared against each HourlyItem.time.
            long d = System.currentTimeMillis() / 1000;
            // With hourly data, the first item later than now starts the rows, and up to six
            // consecutive items fill them; the method then returns, so the estimate path below
            // never runs. If the list runs out first, the remaining rows keep their old contents.
            // If no item is in the future, no row changes.
            if (data != null) {
                ArrayList items = data.hourlyList;
                for (int i = 0; i < items.size(); i++) {
                    HourlyItem dailyItem = (HourlyItem) items.get(i);
                    if (d < dailyItem.time) {
                        for (int j = 0; j < hourViews.size(); j++) {
                            if (i + j >= items.size()) {
                                return;
                            }
                            HourlyItem dailyItem2 = (HourlyItem) items.get(i + j);
                            DailyHourViews hourView = (DailyHourViews) hourViews.get(j);
                            CharSequence temperature = dailyItem2.temperature;
                            // When Celsius is selected, hourly temperatures are converted with
                            // toCelsius.
                            if (celsius) {
                                temperature = WidgetWeatherActivity.toCelsius(dailyItem2.temperature);
                            }
                            hourView.temperature
                                    .setText(temperature + unit);
                            int iconResId = dailyItem2.getIconResource();
                            // An icon id of -1 from the hourly item falls back to the
                            // current-conditions icon.
                            if (iconResId == -1) {
                                iconResId = weather.getIconResource();
                            }
                            hourView.icon.setImageResource(iconResId);
                            // Labels use the counted hour, not the item's own time, so they run up
                            // from startHour and wrap from 23 to 0.
                            String hour = startHour + ":00";
                            hourView.time.setText(hour);
                            ++startHour;
                            if (startHour == 24) {
                                startHour = 0;
                            }
                        }
                        return;
                    }
                }
                return;
            }

            // Without hourly data, each row shows an estimate for its hour, read from tempCache
            // and built from the low (from) and the high (to).
            Iterator iter = hourViews.iterator();
            while (iter.hasNext()) {
                DailyHourViews hourView2 = (DailyHourViews) iter.next();
                int key = startHour % 24;
                Integer cachedTemp = (Integer) tempCache.get(key);
                // On a miss, the curve is rebuilt. Hours 2–13 climb from the low in thirteenths of
                // the range, 16–22 fall from the high in sevenths, 14–15 hold the high, and 0, 1
                // and 23 hold the low. Example with low 10 and high 23: the up step is 1 and the
                // down step about 1.857, so hour 8 gives ceil(18) = 18, hour 16 gives floor(21.14)
                // = 21, and hour 22 gives max(10, ceil(10)) = 10.
                if (cachedTemp == null) {
                    // Cache the rough temp
                    float p = to - from;
                    // Hours 14–15 and hours 0, 1, 23 are stored only when one of them is the key
                    // being looked up. A later lookup from the other group therefore misses and
                    // rebuilds the curve once more.
                    if (key == 14 || key == 15) {
                        tempCache.put(14, to);
                        tempCache.put(15, to);
                    }
                    if (key == 0 || key == 1 || key == 23) {
                        tempCache.put(0, from);
                        tempCache.put(1, from);
                        tempCache.put(23, from);
                    }
                    float upPerStep = p / 13;
                    float downPerStep = p / 7;
                    tempCache.put(2, (int) Math.ceil(from + upPerStep));
                    tempCache.put(3, (int) Math.ceil(from + upPerStep * 2));
                    tempCache.put(4, (int) Math.ceil(from + upPerStep * 3));
                    tempCache.put(5, (int) Math.ceil(from + upPerStep * 4));
                    tempCache.put(6, (int) Math.ceil(from + upPerStep * 5));
                    tempCache.put(7, (int) Math.ceil(from + upPerStep * 6));
                    tempCache.put(8, (int) Math.ceil(from + upPerStep * 8));
                    tempCache.put(9, (int) Math.ceil(from + upPerStep * 9));
                    tempCache.put(10, (int) Math.floor(from + upPerStep * 10));
                    tempCache.put(11, (int) Math.floor(from + upPerStep * 11));
                    tempCache.put(12, (int) Math.floor(from + upPerStep * 12));
                    tempCache.put(13, (int) Math.min(to,
                            Math.floor(from + upPerStep * 13)));
                    tempCache.put(16, (int) Math.floor(to - downPerStep));
                    tempCache.put(17, (int) Math.floor(to - downPerStep * 2));
                    tempCache.put(18, (int) Math.floor(to - downPerStep * 3));
                    tempCache.put(19, (int) Math.ceil(to - downPerStep * 4));
                    tempCache.put(20, (int) Math.ceil(to - downPerStep * 5));
                    tempCache.put(21, (int) Math.ceil(to - downPerStep * 6));
                    tempCache.put(22, (int) Math.max(from,
                            Math.ceil(to - downPerStep * 7)));
                    cachedTemp = (Integer) tempCache.get(key);
                }
                // After a rebuild every key from 0 to 23 has a value, so cachedTemp is non-null
                // here.
                int temperature2 = cachedTemp;
                hourView2.temperature.setText(temperature2 + unit);
                // Estimated rows reuse the current-conditions icon.
                hourView2.icon.setImageResource(weather.getIconResource());
                String time = startHour + ":00";
                hourView2.time.setText(time);
                ++startHour;
                if (startHour == 24) {
                    startHour = 0;
                }
            }
        } else {
            // Empty state: a prompt to set a location, blank text and hour rows, and the unknown
            // icon shown in place of the weather icon.
            locationView.setText(getResources()
                    .getString(R.string.click_to_set_location));
            temperatureView.setText("");
            rangeView.setText("");
            if (stateView != null) {
                stateView.setText("");
            }
            Iterator iter;
            for (iter = hourViews.iterator(); iter.hasNext();) {
                DailyHourViews hourView3 = (DailyHourViews) iter.next();
                hourView3.temperature.setText("");
                hourView3.icon.setImageDrawable(null);
                hourView3.time.setText("");
            }
            unknownIcon.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width comes from the parent, but the height is always the height field, whatever
        // heightMeasureSpec says.
        int width = MeasureSpec.getSize(widthMeasureSpec);

        setMeasuredDimension(width, height);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
                widgetContainer.getLayoutParams();
        layoutParams.height = height;
        // The container's width excludes this view's own padding.
        layoutParams.width = width - getPaddingLeft() - getPaddingRight();
        layoutParams.gravity = Gravity.CENTER | Gravity.TOP;
        int itemWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
                layoutParams.width, MeasureSpec.EXACTLY);
        int itemHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                layoutParams.height, MeasureSpec.EXACTLY);
        widgetContainer.measure(itemWidthMeasureSpec, itemHeightMeasureSpec);
        ViewGroup.LayoutParams requester = widgetContainer.getLayoutParams();
        ViewGroup.LayoutParams current = getLayoutParams();
        int maxHeight = requester.height;
        // Inside a CellLayout, maxHeight is scaled by the cell's vertical span: a container 400 px
        // tall spanning 4 cells gives 400 / 4 * 2 = 200, with integer division first. Outside a
        // CellLayout it is the container height.
        if (current instanceof CellLayout.LayoutParams) {
            maxHeight = requester.height
                    / ((CellLayout.LayoutParams) current).cellVSpan * 2;
        }

        // Location
        int textSize = 14;
        // Every pass starts again from 14 sp; the loop then shrinks in pixels (unit 0). With
        // maxHeight 200, the limit is 24 px.
        this.locationView.setTextSize(textSize);
        int cellLocationViewHeight;
        // Shrinks the text by 2 px at a time until it fits 12% of maxHeight. If nothing can fit,
        // it stops at the smallest positive size; so do the loops below.
        do {
            this.locationView.measure(0, 0);
            cellLocationViewHeight = this.locationView.getMeasuredHeight();
            if (this.locationView.getMeasuredHeight()
                    > 0.12 * maxHeight) {
                if (this.locationView.getTextSize() <= 2) {
                    break;
                }
                this.locationView.setTextSize(0, (int) (this.locationView
                        .getTextSize() - 2));
            }
        } while (this.locationView.getMeasuredHeight()
                > 0.12 * maxHeight);
        ((View) locationIcon.getParent()).measure(0, MeasureSpec
                .makeMeasureSpec(cellLocationViewHeight, 1073741824));
        // The location icon becomes a square as tall as the final location text.
        locationIcon.measure(
                MeasureSpec.makeMeasureSpec(cellLocationViewHeight,
                        1073741824), MeasureSpec.makeMeasureSpec(
                        cellLocationViewHeight, 1073741824));

        // Temperature
        int cellTemperatureViewHeight;
        // Temperature starts at 43 sp and is shrunk to at most 28.8% of maxHeight, about 57 px
        // when maxHeight is 200.
        this.temperatureView.setTextSize(43);
        do {
            this.temperatureView.measure(0, 0);
            cellTemperatureViewHeight = this.temperatureView.getMeasuredHeight();
            if (cellTemperatureViewHeight > 0.288 * maxHeight) {
                if (this.temperatureView.getTextSize() <= 2) {
                    break;
                }
                this.temperatureView.setTextSize(0, (int) (this.temperatureView
                        .getTextSize() - 2));
            }
        } while (cellTemperatureViewHeight > 0.288 * maxHeight);

        // Icon
        int iconHeight = iconView.getMeasuredHeight();

        // Range
        int cellRangeViewHeight;
        // Range starts at 13 sp and is capped at 11.5% of maxHeight.
        this.rangeView.setTextSize(13);
        do {
            this.rangeView.measure(0, 0);
            cellRangeViewHeight = this.rangeView.getMeasuredHeight();
            if (cellRangeViewHeight > 0.115 * maxHeight) {
                if (this.rangeView.getTextSize() <= 2) {
                    break;
                }
                this.rangeView.setTextSize(0, (int) (this.rangeView
                        .getTextSize() - 2));
            }
        } while (cellRangeViewHeight > 0.115 * maxHeight);

        // State
        stateView.setTextSize(0, rangeView.getTextSize());
        // The state text copies the range's final pixel size so the two lines match. Its height is
        // counted in the padding sum below but not limited.
        stateView.measure(0, 0);
        int stateHeight = stateView.getMeasuredHeight();
        // Only the first hour row is sized by trial, and the result is copied to every row.
        if (hourViews.size() > 0) {
            DailyHourViews item = (DailyHourViews) hourViews.get(0);
            // Hour
            TextView hourView = item.time;
            hourView.setTextSize(12);
            hourView.measure(0, 0);
            int cellHourViewHeight = hourView.getMeasuredHeight();
            // Stays negative unless the hour text had to be shrunk
            float hourViewTextSize = -1.0f;
            // The limit is 11% of maxHeight. Unlike the loops above, the size is read back after
            // each shrink, and that reading is what shows shrinking happened.
            while (cellHourViewHeight > 0.11 * maxHeight) {
                if (hourView.getTextSize() <= 2) {
                    break;
                }
                hourView.setTextSize(0, (int) (hourView
                        .getTextSize() - 2));
                hourView.measure(0, 0);
                cellHourViewHeight = hourView.getMeasuredHeight();
                hourViewTextSize = hourView.getTextSize();
            }
            // When the text was shrunk, each row's hour and temperature text get the new pixel
            // size and are measured at exactly the first row's final hour height; then the row's
            // parent is measured again.
            if (hourViewTextSize > 0) {
                Iterator iter = hourViews.iterator();
                while (iter.hasNext()) {
                    DailyHourViews hourViews = (DailyHourViews) iter.next();
                    hourViews.time.setTextSize(0, hourViewTextSize);
                    TextView temperatureView = hourViews.temperature;
                    temperatureView.setTextSize(0, hourViewTextSize);
                    int hourSpec = MeasureSpec.makeMeasureSpec(cellHourViewHeight,
                            MeasureSpec.EXACTLY);
                    TextView hourViews2 = hourViews.time;
                    hourViews2.measure(0, hourSpec);
                    hourSpec = MeasureSpec.makeMeasureSpec(cellHourViewHeight,
                            MeasureSpec.EXACTLY);
                    temperatureView.measure(0, hourSpec);
                    ViewGroup viewGroup = (ViewGroup) hourViews2.getParent();
                    viewGroup.measure(0, 0);
                }
            }
        }

        if (container != null) {
            int paddingTop = container.getPaddingTop();
            int paddingBottom = container.getPaddingBottom();
            // b is maxHeight minus the measured pieces. Only when b is less than the current
            // vertical padding is that padding replaced by b / 2 at top and bottom. Example:
            // maxHeight 200, pieces totalling 180 and padding 12 + 12 give b = 20 and padding 10 /
            // 10.
            int b = maxHeight - cellLocationViewHeight - cellTemperatureViewHeight
                    - iconHeight - cellRangeViewHeight - stateHeight;
            if (b < paddingTop + paddingBottom) {
                container.setPadding(container.getPaddingLeft(),
                        b / 2, container.getPaddingRight(),
                        b / 2);
            }
        }
    }

    @Override
    public final void onUpdated(CurrentWeather weather) {
        // Binds from the saved weather string. A parsed result goes to DispatchRunnable through
        // runAsync; when nothing parses, the empty state is shown right away.
        CurrentWeather weather1 = WidgetWeatherActivity.parseCurrentWeather(
                WidgetWeatherActivity.getSavedWeather(getContext()), null);
        if (weather1 != null) {
            CommonUtils.runAsync(new DispatchRunnable(4, this, weather1), null);
        } else {
            bindWeather(null, null);
        }
    }
}
