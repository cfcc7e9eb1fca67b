/*
 * Packs a type code, a target and an argument into one Runnable. Its run method picks the work by
 * type and casts target and arg to what that work expects. Type 0 turns a weather string into the
 * clock view's current weather and saves it. Type 6 applies and stores a wallpaper background
 * path, type 7 loads gallery images newest first for a callback, and type 8 starts an activity.
 * Any other type resizes a teaching view's image, so callers must pass objects that match the type
 * or the casts fail.
 */
package app.widget;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.widget.RelativeLayout;

import com.gallery.imageselector.entry.Image;
import com.tcg.libgdxwallpaper.MainActivity;
import com.weather.widget.WeatherData;
import com.weather.widget.WidgetWeatherActivity;
import com.weather.widget.CurrentWeather;
import com.jallevia.blurfilter.TeachingView;
import com.jallevia.widget.SamsungWeatherClockView;

import imageloader.ImageCallback;
import app.util.CollectionUtils;
import util.CommonUtil;

import java.util.ArrayList;
import java.util.Collections;

/** Runs one of several deferred tasks, chosen by its type. */
public final class DispatchRunnable implements Runnable {
    /**
     * Chooses the branch in run; any value other than 0, 6, 7 or 8 takes the default branch.
     */
    public final int type;
    public final Object target;
    public final Object arg;

    public DispatchRunnable(int type, Object target, Object arg) {
        this.type = type;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch(this.type) {
            case 0: {
                SamsungWeatherClockView clockView = (SamsungWeatherClockView)this.target;
                WeatherData weather;

                try {
                    // A parse failure is logged and handled like a null result, so nothing is
                    // updated.
                    weather = WidgetWeatherActivity.parseWeatherData((String)this.arg);
                } catch (Exception e) {
                    e.printStackTrace();
                    weather = null;
                }

                if (weather != null) {
                    CurrentWeather info = clockView.weatherInfo;
                    long updateTime = System.currentTimeMillis();
                    // Without an existing weatherInfo on the clock view, the parsed data is
                    // dropped.
                    if (info != null) {
                        StringBuilder builder = new StringBuilder();
                        String unit;
                        // Celsius is used only when the stored unit is exactly "C"; any other or
                        // missing value shows the temperature as received, marked °F.
                        if (TextUtils.equals(clockView.prefs.getString("unit", ""), "C")) {
                            if (weather.getCurrent().temperature == null) {
                                // In the Celsius branch a null temperature ends the run before
                                // anything is saved or posted.
                                return;
                            }

                            builder.append(WidgetWeatherActivity.toCelsius(weather.getCurrent().temperature));
                            unit = "°C";
                        } else {
                            builder.append(weather.getCurrent().temperature);
                            unit = "°F";
                        }

                        builder.append(unit);
                        int[] bgColors = WeatherData.getBackgroundColors();
                        int[] fgColors = WeatherData.getForegroundColors();
                        // Caps the weather code at 48 before it indexes both color tables; for
                        // example, "32" gives 32 and "3200" gives 48.
                        int index = Math.min(48, Integer.parseInt(weather.getCurrent().code));
                        if (updateTime == 0L) {
                            updateTime = System.currentTimeMillis();
                        }

                        // One editor is shared by the update-time save and the weather save below.
                        SharedPreferences.Editor editor = clockView.prefs.edit();
                        WidgetWeatherActivity.saveUpdateTime(updateTime, editor);
                        info.temperature = builder.toString();
                        info.bgColor = bgColors[index];
                        info.index = index;
                        info.fgColor = fgColors[index];
                        info.high = weather.high;
                        info.low = weather.low;
                        ArrayList dailyForecasts = weather.dailyList;
                        // Forecast lists replace the old ones only when non-empty, so an empty
                        // parse keeps the previous forecasts.
                        if (CollectionUtils.isNotEmpty(dailyForecasts)) {
                            info.dailyList = dailyForecasts;
                        }

                        ArrayList hourlyForecasts = weather.hourlyList;
                        if (CollectionUtils.isNotEmpty(hourlyForecasts)) {
                            info.hourlyList = hourlyForecasts;
                        }

                        WidgetWeatherActivity.saveWeather(info, editor);
                        // View.post runs the refresh task on the view's UI thread after the saved
                        // fields are in place.
                        clockView.post(new ClockUpdateTask(clockView, 2));
                    }
                }
                break;
            }
            case 6: {
                MainActivity activity = (MainActivity)this.target;
                String path = (String)this.arg;
                // The renderer switches to the new path before the media scan is requested and the
                // path is stored.
                activity.wallpaperListener.renderer.setBackground(path, true);
                Uri uri = Uri.parse("file://" + path);
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri);
                Context context = activity;
                context.sendBroadcast(intent);
                // commit writes synchronously, so the preference is stored before run returns.
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("firework_bg_url", path).commit();
                break;
            }
            case 7: {
                Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                String[] projection = new String[]{"_data", "_display_name", "date_added", "_id"};
                Context context = (Context)this.arg;
                // The rows come sorted oldest first by date_added and are reversed below, so the
                // newest image ends up first.
                Cursor cursor = context.getContentResolver().query(uri, projection, null, null, "date_added");
                ArrayList images = new ArrayList();
                if (cursor != null) {
                    while(cursor.moveToNext()) {
                        try {
                            // Each row has its own try, so one unreadable row is skipped without
                            // losing the rest.
                            String data = cursor.getString(cursor.getColumnIndex("_data"));
                            String displayName = cursor.getString(cursor.getColumnIndex("_display_name"));
                            long dateAdded = cursor.getLong(cursor.getColumnIndex("date_added"));
                            long id = cursor.getLong(cursor.getColumnIndex("_id"));
                            // The image's content URI is built by appending the row's _id to the
                            // external images URI.
                            Image image = new Image(data, dateAdded, displayName, 1L, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id));
                            images.add(image);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    cursor.close();
                }

                Collections.reverse(images);
                // A null cursor still delivers an empty, filtered list to the callback.
                ArrayList result = CommonUtil.filterImages(context, images, false);
                ((ImageCallback)this.target).onImagesLoaded(result);
                break;
            }
            case 8:
                // A failed start, such as one with no matching activity, is logged and swallowed.
                try {
                    ((Context)this.arg).startActivity((Intent)this.target);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default: {
                TeachingView teachingView = (TeachingView)this.target;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)teachingView.slideTopImage.getLayoutParams();
                // The height is the gap between the hand image's vertical translation and 80
                // scaled by density; for example, density 2 with translationY -40 gives |-40 -
                // 160| = 200 px.
                layoutParams.height = (int)Math.abs(teachingView.handImage.getTranslationY() - ((DisplayMetrics)this.arg).density * 80.0F);
                teachingView.slideTopImage.setLayoutParams(layoutParams);
                break;
            }
        }

    }

    /** Variant that takes the argument before the target. */
    public DispatchRunnable(Object arg, Object target, int type, boolean argFirst) {
        this.type = type;
        this.arg = arg;
        this.target = target;
    }
}
