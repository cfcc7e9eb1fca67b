/*
 * Wraps a galaxy-style weather widget in a launcher widget host view and colors its UV and wind
 * views to suit the wallpaper and settings. The constructor reads auto color mode, the
 * weather_icon_color preference, whether the wallpaper is light, and night mode, then tints the
 * views once. onWallpaperChange clears the shared weather cache and asks the widget to recolor its
 * two icons.
 */
package app.weather.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.weather.widget.galaxystylewidget.GalaxyWeatherWidget;
import com.weather.widget.WeatherCache;
import com.jallevia.launcher.LauncherKKWidgetHostView;
import com.jallevia.launcher.setting.data.SettingData;

import app.util.ActivityUtil;

public final class WeatherWidgetHostView extends LauncherKKWidgetHostView {

    public final GalaxyWeatherWidget weatherWidget;

    public WeatherWidgetHostView(Context context) {
        super(context, null);
        boolean autoColor = SettingData.getColorModeAuto(context);
        SharedPreferences perf = PreferenceManager.getDefaultSharedPreferences(context);
        boolean colored = perf.getBoolean("weather_icon_color", false) && ActivityUtil.isLightWallpaper(context);
        boolean nightMode = SettingData.getNightModeEnable(context);
        weatherWidget = new GalaxyWeatherWidget(context, null);

        // Dark color needs all three: auto color mode on, the weather_icon_color preference set,
        // and a light wallpaper.
        if(autoColor && colored)
            weatherWidget.useDarkColor = true;
        else
            weatherWidget.useDarkColor = false;

        TextView uvText = weatherWidget.uvText;
        TextView windText = weatherWidget.windText;
        ImageView uvImage = weatherWidget.uvImage;
        ImageView windImage = weatherWidget.windImage;
        // Night mode also gives black text and icons when useDarkColor is false; otherwise icon
        // filters are cleared and text turns white. Each view is checked for null because the
        // widget may not have it.
        if(weatherWidget.useDarkColor || nightMode){
            if(windText!=null)
                windText.setTextColor(Color.BLACK);

            if(uvText!=null)
                uvText.setTextColor(Color.BLACK);

            if(windImage!=null)
                windImage.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);

            if(uvImage!=null)
                uvImage.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
        } else {
            if(windImage!=null)
                windImage.setColorFilter(null);

            if(uvImage!=null)
                uvImage.setColorFilter(null);

            if(windText!=null)
                windText.setTextColor(Color.WHITE);

            if(uvText!=null)
                uvText.setTextColor(Color.WHITE);
        }
        addView(weatherWidget);
    }

    @Override
    public final void onWallpaperChange(){
        GalaxyWeatherWidget v = weatherWidget;
        if(v!=null){
            // Sets the cache field of the shared WeatherCache instance to null before the icons
            // are recolored.
            WeatherCache.getInstance().cache = null;
            // Only the icons are refreshed here; text colors keep whatever the constructor set.
            if(v.windImage!=null)
                v.updateIconColor(v.windImage);
            if(v.uvImage!=null)
                v.updateIconColor(v.uvImage);
        }
    }
}
