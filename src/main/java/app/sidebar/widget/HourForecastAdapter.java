/*
 * Shows hourly forecast rows, each with a time, an icon, and a high and low temperature taken from
 * a HourForecastItem. The owner assigns items and convertUnits directly. darkText is read by
 * HourForecastViewHolder only when a row is created.
 */
package app.sidebar.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.model.x.launcher.R;
import com.weather.widget.WeatherData;
import com.weather.widget.WidgetWeatherActivity;

import java.util.ArrayList;

public final class HourForecastAdapter extends RecyclerView.Adapter {

    /**
     * Kept untyped, and null counts as empty in getItemCount.
     */
    public ArrayList items;
    /**
     * When set, both temperatures go through WidgetWeatherActivity.toCelsius before
     * display.
     */
    public boolean convertUnits;

    public final LayoutInflater inflater;
    public boolean darkText;

    public HourForecastAdapter(Context context, boolean darkText) {
        this.inflater = LayoutInflater.from(context);
        this.darkText = darkText;
    }

    @NonNull
    @Override
    public HourForecastViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder receives the adapter so it can read darkText.
        return new HourForecastViewHolder(this, inflater.inflate(R.layout.recycler_hour_forecast, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final HourForecastViewHolder holder2 = (HourForecastViewHolder) holder;
        // Every element of items has to be a HourForecastItem, or this cast throws.
        final HourForecastItem item = (HourForecastItem) items.get(position);
        String maxTemp = item.temperatureHigh;
        String minTemp = item.temperatureLow;
        if (convertUnits) {
            maxTemp = WidgetWeatherActivity.toCelsius(item.temperatureHigh);
            minTemp = WidgetWeatherActivity.toCelsius(item.temperatureLow);
        }
        // A degree sign is appended, so "21" is shown as "21°".
        holder2.maxTemperature.setText(maxTemp + "°");
        holder2.minTemperature.setText(minTemp + "°");
        holder2.forecastTime.setText(item.time);
        final int[] icons = WeatherData.getIconResources();
        final int index = item.iconIndex;
        // An icon index outside the resource table sets no image. The view keeps what it showed
        // before, which may come from a recycled row.
        if (index >= 0 && index < icons.length) {
            holder2.forecastIcon.setImageResource(icons[index]);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

}
