/*
 * Host view whose content depends on which constructor runs. A plain Context inflates the weather
 * clock layout and tints its texts and icons with the weather colour preference, white by default.
 * A Launcher inflates the parallax wallpaper display layout instead, filling the host at full
 * width and wrapped height.
 */
package app.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.model.x.launcher.R;
import com.jallevia.launcher.Launcher;
import com.jallevia.launcher.LauncherKKWidgetHostView;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.widget.ParallaxWallpaperDisplayWidgetView;
import com.jallevia.widget.SamsungWeatherClockView;

public final class WeatherClockWidget extends LauncherKKWidgetHostView {
    public WeatherClockWidget(Context context) {
        super(context, null);
        Context Context = getContext();
        Uri uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
        // The colour is read once at construction, so a later change to the preference needs a new
        // view.
        int weatherColor = PreferenceManager.getDefaultSharedPreferences(Context).getInt("pref_weather_widget_color", Color.WHITE);
        // Inflation and tinting errors are caught and printed. The host then stays without the
        // clock child, because addView comes last, instead of construction failing.
        try {
            SamsungWeatherClockView clockView = (SamsungWeatherClockView) LayoutInflater.from(context).
                    inflate(R.layout.layout_samsung_weather_clock, this, false);
            clockView.temperatureView.setTextColor(weatherColor);
            clockView.updateTimeView.setTextColor(weatherColor);
            clockView.cityView.setTextColor(weatherColor);
            clockView.refreshIcon.setColorFilter(weatherColor);
            clockView.weatherIcon.setColorFilter(weatherColor);
            clockView.locationIcon.setColorFilter(weatherColor);

            addView(clockView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A Launcher argument whose static type is Launcher selects this overload; a Launcher passed
     * as a Context goes to the other one.
     */
    public WeatherClockWidget(Launcher launcher) {
        super(launcher, null);
        Context c = getContext();
        Uri uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
        PreferenceManager.getDefaultSharedPreferences(c).getInt("pref_weather_widget_color", Color.WHITE);
        try {
            ParallaxWallpaperDisplayWidgetView widget = (ParallaxWallpaperDisplayWidgetView) LayoutInflater.from(launcher).inflate(R.layout.app_custom_paralaxy_wallpaper_display_widget, this, false);
            // The child fills the host (-1 is MATCH_PARENT). The host takes full width and wraps
            // its height (-2 is WRAP_CONTENT).
            addView(widget, new FrameLayout.LayoutParams(-1, -1));
            setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
