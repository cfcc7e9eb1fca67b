/*
 * Looks up the four views of an hourly forecast row once. When the adapter's darkText flag is
 * false, it turns the three text views white.
 */
package app.sidebar.widget;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.x.launcher.R;

public final class HourForecastViewHolder extends RecyclerView.ViewHolder {

    public final TextView forecastTime, minTemperature, maxTemperature;
    public final ImageView forecastIcon;

    public HourForecastViewHolder(HourForecastAdapter adapter, View item) {
        super(item);
        forecastTime = item.findViewById(R.id.forecast_time);
        forecastIcon = item.findViewById(R.id.forecast_weather);
        minTemperature = item.findViewById(R.id.forecast_temperature_min);
        maxTemperature = item.findViewById(R.id.forecast_temperature_max);
        // The color is fixed at creation, since binding never sets it. Changing darkText later
        // only affects rows created after the change.
        if (!adapter.darkText) {
            forecastTime.setTextColor(Color.WHITE);
            minTemperature.setTextColor(Color.WHITE);
            maxTemperature.setTextColor(Color.WHITE);
        }
    }

}
