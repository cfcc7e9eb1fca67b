/*
 * Holds the four views of one forecast row (day label, low and high temperature, and icon), so
 * that the week widget can fill each row by its index.
 */
package app.weather.view;

import android.widget.ImageView;
import android.widget.TextView;

public final class ForecastViewHolder {
    public final TextView dayView;
    public final TextView lowTempView;
    public final TextView highTempView;
    public final ImageView iconView;

    public ForecastViewHolder(TextView textView, TextView textView2, TextView textView3, ImageView imageView) {
        this.dayView = textView;
        this.lowTempView = textView2;
        this.highTempView = textView3;
        this.iconView = imageView;
    }
}
