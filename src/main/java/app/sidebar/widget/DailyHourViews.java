/*
 * Holds the time label, icon and temperature views of one hourly forecast row so the weather card
 * can fill them together.
 */
package app.sidebar.widget;

import android.widget.ImageView;
import android.widget.TextView;

public final class DailyHourViews {

    public final TextView time;
    public final ImageView icon;
    public final TextView temperature;

    public DailyHourViews(TextView time, ImageView icon, TextView temperature) {
        this.time = time;
        this.icon = icon;
        this.temperature = temperature;
    }
}
