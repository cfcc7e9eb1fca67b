package app.sidebar.widget;

/** One row of the hourly forecast list: the hour, its high and low temperatures and icon index. */
public class HourForecastItem {
    public String time;
    public String temperatureHigh;
    public String temperatureLow;
    /**
     * -1 until an icon is set.
     */
    public int iconIndex = -1;
}
