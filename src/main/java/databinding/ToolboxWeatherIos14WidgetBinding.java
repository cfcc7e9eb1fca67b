/*
 * Collects the weather card's 27 views by id in one mapBindings pass and keeps each as a typed
 * field. They are the background, the no-location hint, the current-weather and forecast
 * containers, the current icon with four text lines, and six hourly slots of label, icon and
 * temperature. The index order in sViewsWithIds is the contract between the static table and the
 * private constructor. The binding has no variables, so callers write to the views directly.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.model.x.launcher.R;

/** The toolbox weather card: current weather, the no-location hint and six hourly slots. Layout toolbox_weather_ios14_widget_layout. */
public final class ToolboxWeatherIos14WidgetBinding extends ToolboxBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Indices 1 to 4 are the card-level views, and 5 to 9 are the current-weather views.
        sViewsWithIds.put(R.id.weather_bg, 1);
        sViewsWithIds.put(R.id.no_location_hint, 2);
        sViewsWithIds.put(R.id.current_weather_layout, 3);
        sViewsWithIds.put(R.id.forecast_layout, 4);
        sViewsWithIds.put(R.id.weather_icon_iv, 5);
        sViewsWithIds.put(R.id.location_tv, 6);
        sViewsWithIds.put(R.id.temperature_tv, 7);
        sViewsWithIds.put(R.id.temperature_range_tv, 8);
        sViewsWithIds.put(R.id.detail_tv, 9);
        // Each hourly slot k takes three consecutive indices starting at 3k + 7: slot 1 uses 10,
        // 11 and 12, and slot 6 uses 25, 26 and 27. A seventh slot would start at 28 and would
        // need the array size raised.
        sViewsWithIds.put(R.id.daily_hour1_tv, 10);
        sViewsWithIds.put(R.id.daily_hour1_iv, 11);
        sViewsWithIds.put(R.id.daily_hour1_temp, 12);
        sViewsWithIds.put(R.id.daily_hour2_tv, 13);
        sViewsWithIds.put(R.id.daily_hour2_iv, 14);
        sViewsWithIds.put(R.id.daily_hour2_temp, 15);
        sViewsWithIds.put(R.id.daily_hour3_tv, 16);
        sViewsWithIds.put(R.id.daily_hour3_iv, 17);
        sViewsWithIds.put(R.id.daily_hour3_temp, 18);
        sViewsWithIds.put(R.id.daily_hour4_tv, 19);
        sViewsWithIds.put(R.id.daily_hour4_iv, 20);
        sViewsWithIds.put(R.id.daily_hour4_temp, 21);
        sViewsWithIds.put(R.id.daily_hour5_tv, 22);
        sViewsWithIds.put(R.id.daily_hour5_iv, 23);
        sViewsWithIds.put(R.id.daily_hour5_temp, 24);
        sViewsWithIds.put(R.id.daily_hour6_tv, 25);
        sViewsWithIds.put(R.id.daily_hour6_iv, 26);
        sViewsWithIds.put(R.id.daily_hour6_temp, 27);
    }
    /**
     * Typed as plain View, so any widget class in the layout fits under these ids.
     */
    public final android.view.View weatherBg;
    public final android.widget.TextView noLocationHint;
    public final android.view.View currentWeatherLayout;
    public final android.view.View forecastLayout;
    public final android.widget.ImageView weatherIconIv;
    public final android.widget.TextView locationTv;
    public final android.widget.TextView temperatureTv;
    public final android.widget.TextView temperatureRangeTv;
    public final android.widget.TextView detailTv;
    /**
     * Each slot's three fields follow the label, icon, temperature order of its indices.
     */
    public final android.widget.TextView dailyHour1Tv;
    public final android.widget.ImageView dailyHour1Iv;
    public final android.widget.TextView dailyHour1Temp;
    public final android.widget.TextView dailyHour2Tv;
    public final android.widget.ImageView dailyHour2Iv;
    public final android.widget.TextView dailyHour2Temp;
    public final android.widget.TextView dailyHour3Tv;
    public final android.widget.ImageView dailyHour3Iv;
    public final android.widget.TextView dailyHour3Temp;
    public final android.widget.TextView dailyHour4Tv;
    public final android.widget.ImageView dailyHour4Iv;
    public final android.widget.TextView dailyHour4Temp;
    public final android.widget.TextView dailyHour5Tv;
    public final android.widget.ImageView dailyHour5Iv;
    public final android.widget.TextView dailyHour5Temp;
    public final android.widget.TextView dailyHour6Tv;
    public final android.widget.ImageView dailyHour6Iv;
    public final android.widget.TextView dailyHour6Temp;

    public ToolboxWeatherIos14WidgetBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // 28 slots: the top index, 27, plus one. Any index added to the table must also raise this
        // count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, null, sViewsWithIds));
    }

    private ToolboxWeatherIos14WidgetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        // weatherBg and the three layout fields are cast to View, which every view passes. The
        // TextView and ImageView casts throw ClassCastException if the layout has a mismatched
        // type.
        this.weatherBg = (android.view.View) bindings[1];
        this.noLocationHint = (android.widget.TextView) bindings[2];
        this.currentWeatherLayout = (android.view.View) bindings[3];
        this.forecastLayout = (android.view.View) bindings[4];
        this.weatherIconIv = (android.widget.ImageView) bindings[5];
        this.locationTv = (android.widget.TextView) bindings[6];
        this.temperatureTv = (android.widget.TextView) bindings[7];
        this.temperatureRangeTv = (android.widget.TextView) bindings[8];
        this.detailTv = (android.widget.TextView) bindings[9];
        this.dailyHour1Tv = (android.widget.TextView) bindings[10];
        this.dailyHour1Iv = (android.widget.ImageView) bindings[11];
        this.dailyHour1Temp = (android.widget.TextView) bindings[12];
        this.dailyHour2Tv = (android.widget.TextView) bindings[13];
        this.dailyHour2Iv = (android.widget.ImageView) bindings[14];
        this.dailyHour2Temp = (android.widget.TextView) bindings[15];
        this.dailyHour3Tv = (android.widget.TextView) bindings[16];
        this.dailyHour3Iv = (android.widget.ImageView) bindings[17];
        this.dailyHour3Temp = (android.widget.TextView) bindings[18];
        this.dailyHour4Tv = (android.widget.TextView) bindings[19];
        this.dailyHour4Iv = (android.widget.ImageView) bindings[20];
        this.dailyHour4Temp = (android.widget.TextView) bindings[21];
        this.dailyHour5Tv = (android.widget.TextView) bindings[22];
        this.dailyHour5Iv = (android.widget.ImageView) bindings[23];
        this.dailyHour5Temp = (android.widget.TextView) bindings[24];
        this.dailyHour6Tv = (android.widget.TextView) bindings[25];
        this.dailyHour6Iv = (android.widget.ImageView) bindings[26];
        this.dailyHour6Temp = (android.widget.TextView) bindings[27];
        // Clears the root's tag. setRootTag then stores this binding there, and invalidateAll
        // marks bindings as pending.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
