/*
 * Holds fixed references to a weather row's title, subtitle and icon views; the constructor takes
 * them in title, icon, subtitle order.
 */
package app.weather.view;

import android.widget.ImageView;
import android.widget.TextView;

public final class WeatherViewHolder {

    public final ImageView iconView;
    public final TextView titleText;
    public final TextView subtitleText;

    public WeatherViewHolder(TextView titleText, ImageView iconView, TextView subtitleText) {
        this.titleText    = titleText;
        this.iconView     = iconView;
        this.subtitleText = subtitleText;
    }

}
