package com.weather.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.util3.ServerSetting;

import com.model.x.launcher.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Weather screen of the launcher's weather widgets: the user picks a city (or the device
 * location) and the current weather for it is fetched, saved in "widget_weather_preference" and
 * handed to the widget that opened the screen. The static helpers read and write that saved
 * weather for every weather widget. The service is reached at the "weather_server" setting.
 */
public class WidgetWeatherActivity extends Activity {
    public static final String PREFS = "widget_weather_preference";
    public static final String DEFAULT_SERVER = "https://weather.example/";
    public static final int MSG_WEATHER = 105;
    /**
     * Held weakly so this screen does not keep a removed widget alive. A cleared reference just
     * skips the widget.
     */
    public static WeakReference boundWidget;
    /** Base address of the weather service; a test or setup may point it elsewhere. */
    public static String server = DEFAULT_SERVER;

    /**
     * Main-looper handler: fetch threads post MSG_WEATHER here, and handleWeatherMessage then
     * updates views on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), this::handleWeatherMessage);
    /** The weather on show; null until one was saved or fetched. */
    public WeatherData weatherInfo;
    /** What the next request asks for: a city name, or "lat,lon". */
    public String location;
    /** 0 a first request, 1 a refresh of the weather on show. */
    public int requestType;
    public boolean manualRefresh;
    public View refreshView;
    public Animation refreshAnimation;
    public TextView cityView;
    public TextView temperatureView;
    public TextView stateView;
    public TextView rangeView;
    public ImageView iconView;
    public EditText cityInput;

    public static SharedPreferences getWeatherPrefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getSavedWeather(Context context) {
        return getSavedWeather(getWeatherPrefs(context), null);
    }

    /** The saved current weather, its temperature, high and low in the chosen unit with its mark. */
    public static String getSavedWeather(SharedPreferences prefs, String defaultValue) {
        // Missing or empty saved text is returned as is, so the one-argument form gives null.
        String saved = prefs.getString("weather_json", defaultValue);
        if (TextUtils.isEmpty(saved)) {
            return saved;
        }
        try {
            JSONObject json = new JSONObject(saved);
            // The unit defaults to Fahrenheit, and any value other than "C" counts as F.
            boolean celsius = "C".equals(prefs.getString("unit", "F"));
            for (String key : new String[]{"temperature", "high", "low"}) {
                // Only fields present are converted. state, code and the colours pass through
                // untouched.
                if (json.has(key)) {
                    json.put(key, toUnit(json.getString(key), celsius));
                }
            }
            return json.toString();
        } catch (Exception e) {
            // Text that is not valid JSON comes back unconverted.
            return saved;
        }
    }

    /**
     * A saved temperature, the service's bare °F number or a text with °F or °C, in the chosen
     * unit with its mark: "59" gives "15°C", "15°C" gives "59°F"; other text comes back unchanged.
     */
    public static String toUnit(String temperature, boolean celsius) {
        try {
            // Either mark is stripped before parsing. Only a trailing "°C" marks the source as
            // Celsius, so a bare service number counts as °F.
            float degrees = Float.parseFloat(temperature.replace("°C", "").replace("°F", "").trim());
            // Converts only when the source unit differs: "59" to °C is (59 - 32) * 5 / 9 = 15,
            // and "15°C" to °F is 15 * 9 / 5 + 32 = 59.
            if (temperature.endsWith("°C") != celsius) {
                degrees = celsius ? (degrees - 32f) * 5f / 9f : degrees * 9f / 5f + 32f;
            }
            // Rounded to whole degrees, so a round trip can drift: 60°F gives 16°C, which gives
            // 61°F.
            return Math.round(degrees) + (celsius ? "°C" : "°F");
        } catch (NumberFormatException e) {
            return temperature;
        }
    }

    /** The saved current weather, or null; a non-null city replaces the saved city name. */
    public static CurrentWeather parseCurrentWeather(String json, String city) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            CurrentWeather weather = CurrentWeather.fromJson(new JSONObject(json));
            // A null city keeps the saved name.
            if (city != null) {
                weather.city = city;
            }
            return weather;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * update_time is when this save happened, not when the service made the report. If toJson
     * throws, apply still commits whatever else the caller put in the editor.
     */
    public static void saveWeather(CurrentWeather weather, SharedPreferences.Editor editor) {
        try {
            editor.putString("weather_json", weather.toJson().toString());
            editor.putLong("update_time", System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.apply();
    }

    public static void saveUpdateTime(long time, SharedPreferences.Editor editor) {
        editor.putLong("update_time", time);
        editor.apply();
    }

    public static long getUpdateTime(SharedPreferences prefs) {
        return prefs.getLong("update_time", 0L);
    }

    public static String getCityPath(SharedPreferences prefs) {
        return prefs.getString("city", "");
    }

    /** The key the sidebar's weather refresh asks with: the saved city; empty until one is set. */
    public static String getApiKey(SharedPreferences prefs) {
        return getCityPath(prefs);
    }

    /**
     * The location is URL-encoded as a single parameter: "New York" gives "weather?q=New+York",
     * and the comma of "lat,lon" becomes %2C. A null location asks with an empty q.
     */
    public static String buildQueryKey(String location) {
        try {
            return "weather?q=" + URLEncoder.encode(location == null ? "" : location, "UTF-8");
        } catch (Exception e) {
            return "weather?q=";
        }
    }

    /** "72" in Fahrenheit gives "22"; text that is not a number comes back unchanged. */
    public static String toCelsius(String fahrenheit) {
        if (TextUtils.isEmpty(fahrenheit)) {
            return fahrenheit;
        }
        try {
            float f = Float.parseFloat(fahrenheit.replace("°F", "").replace("°", "").trim());
            return String.valueOf(Math.round((f - 32f) * 5f / 9f));
        } catch (NumberFormatException e) {
            return fahrenheit;
        }
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, WidgetWeatherActivity.class);
        // NEW_TASK is needed because callers such as the clock views pass a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The widget told when a new weather arrives from this screen. */
    public static void bindWidget(WeatherListener widget) {
        boundWidget = new WeakReference(widget);
    }

    /** Asks the weather service for a query built by buildQueryKey; null when it fails. */
    public static String requestWeather(String queryKey) {
        HttpURLConnection connection = null;
        try {
            // The query is appended to server with no separator, so server must end with "/".
            connection = (HttpURLConnection) new URL(ServerSetting.resolve(server + queryKey)).openConnection();
            // Both timeouts throw, which gives null, so a stalled server cannot hold the fetch
            // thread indefinitely.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Any status other than 200 gives null, including an error page that has a body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at the end of the stream. With a 4096-byte buffer it never returns
            // 0.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            // Decoded as UTF-8 whatever charset the response declares.
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Parses the service's answer: the current conditions, the day's range and the daily forecast. */
    public static WeatherData parseWeatherData(String body) {
        // An empty body gives null. hourlyList is never filled here.
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(body);
            WeatherData data = new WeatherData();
            // The top level is read as CurrentWeather, so the service's answer uses the same field
            // names as the saved JSON.
            data.current = CurrentWeather.fromJson(json);
            data.cityName = data.current.city;
            data.cityId = json.optString("cityId", null);
            data.high = data.current.high;
            data.low = data.current.low;
            JSONArray daily = json.optJSONArray("daily");
            // A daily entry that is not an object makes the whole parse give null, not just that
            // day.
            for (int i = 0; daily != null && i < daily.length(); i++) {
                JSONObject day = daily.getJSONObject(i);
                data.dailyList.add(new DailyForecast(day.optString("day"), day.optString("low"), day.optString("high"), day.optString("code")));
            }
            return data;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_weather_activity);
        cityView = findViewById(R.id.weather_city);
        temperatureView = findViewById(R.id.weather_temperature);
        stateView = findViewById(R.id.weather_state_text);
        rangeView = findViewById(R.id.weather_range);
        iconView = findViewById(R.id.weather_icon_view);
        cityInput = findViewById(R.id.weather_city_input);
        refreshView = findViewById(R.id.weather_refresh);
        refreshAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        findViewById(R.id.weather_back).setOnClickListener(v -> finish());
        findViewById(R.id.weather_city_search).setOnClickListener(v -> {
            String city = cityInput.getText().toString().trim();
            if (!TextUtils.isEmpty(city)) {
                // The city is saved before the answer arrives, so it is kept even if the fetch
                // fails.
                getWeatherPrefs(this).edit().putString("city", city).apply();
                requestType = 0;
                location = city;
                requestWeather(weatherInfo, this);
            }
        });
        findViewById(R.id.weather_location_button).setOnClickListener(v -> requestLocation());
        RadioGroup unitGroup = findViewById(R.id.weather_unit);
        unitGroup.check("C".equals(getWeatherPrefs(this).getString("unit", "F")) ? R.id.weather_unit_c : R.id.weather_unit_f);
        unitGroup.setOnCheckedChangeListener((group, checkedId) -> {
            getWeatherPrefs(this).edit().putString("unit", checkedId == R.id.weather_unit_c ? "C" : "F").apply();
            // Only redraws, from the saved weather reconverted to the new unit. Nothing is
            // fetched.
            showOnScreenAndWidget();
        });
        refreshView.setOnClickListener(v -> {
            requestType = 1;
            // Cleared in handleWeatherMessage whether or not the fetch succeeded.
            manualRefresh = true;
            refreshView.startAnimation(refreshAnimation);
            requestWeather(weatherInfo, this);
        });
        String savedCity = getCityPath(getWeatherPrefs(this));
        cityInput.setText(savedCity);
        location = savedCity;
        // Read through getSavedWeather so the first screen is already in the chosen unit.
        CurrentWeather saved = parseCurrentWeather(getSavedWeather(this), null);
        if (saved != null) {
            weatherInfo = new WeatherData();
            weatherInfo.current = saved;
            weatherInfo.cityName = saved.city;
        }
        // A null weather shows the prompt to set a location.
        showWeather(saved);
    }

    /** Fetches the weather for location (or the shown city) off the main thread. */
    public final void requestWeather(WeatherData current, Context context) {
        // The query uses the pending location first, then the shown city, then the saved city. If
        // all are empty it asks with an empty q.
        final String query = buildQueryKey(!TextUtils.isEmpty(location) ? location
                : current != null ? current.cityName : getCityPath(getWeatherPrefs(context)));
        // Each call starts its own thread, so repeated taps can overlap, and whichever answer
        // arrives last is what stays saved.
        new Thread(() -> {
            WeatherData data = parseWeatherData(requestWeather(query));
            // A failed fetch posts null, so the handler still stops the refresh animation.
            handler.sendMessage(Message.obtain(handler, MSG_WEATHER, data));
        }).start();
    }

    /** Uses the last known device location; asks for the permission first when needed. */
    public final void requestLocation() {
        // On grant, onRequestPermissionsResult calls this method again.
        if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            return;
        }
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        // Takes the newest last-known fix across enabled providers. No fresh fix is requested, so
        // a device with none does nothing.
        for (String provider : manager.getProviders(true)) {
            Location l = manager.getLastKnownLocation(provider);
            if (l != null && (last == null || l.getTime() > last.getTime())) {
                last = l;
            }
        }
        if (last == null) {
            return;
        }
        // Sent as "lat,lon" in Java's default double text, e.g. "48.85,2.35".
        location = last.getLatitude() + "," + last.getLongitude();
        requestType = 0;
        requestWeather(weatherInfo, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked. The first result is the single permission asked for.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            requestLocation();
        }
    }

    /** A fetched weather is saved, shown and passed to the bound widget. */
    public final boolean handleWeatherMessage(Message message) {
        if (message.what != MSG_WEATHER) {
            return false;
        }
        if (refreshView != null) {
            // The animation is stopped before the result check so a failed refresh does not keep
            // spinning.
            refreshView.clearAnimation();
        }
        manualRefresh = false;
        // A failure, or an answer without current conditions, leaves the saved weather and the
        // screen as they were.
        if (!(message.obj instanceof WeatherData) || ((WeatherData) message.obj).current == null) {
            return true;
        }
        weatherInfo = (WeatherData) message.obj;
        // Must be saved first, because showOnScreenAndWidget reads the weather back from
        // preferences to convert it to the chosen unit.
        saveWeather(weatherInfo.current, getWeatherPrefs(this).edit());
        showOnScreenAndWidget();
        return true;
    }

    /** Shows the saved weather, in the chosen unit, here and passes it to the bound widget. */
    private void showOnScreenAndWidget() {
        // Read back from preferences rather than weatherInfo, so temperature, high and low come in
        // the chosen unit.
        CurrentWeather weather = parseCurrentWeather(getSavedWeather(this), null);
        showWeather(weather);
        WeatherListener widget = boundWidget == null ? null : (WeatherListener) boundWidget.get();
        if (widget != null) {
            widget.onUpdated(weather);
        }
    }

    public final void showWeather(CurrentWeather weather) {
        if (weather == null) {
            cityView.setText(R.string.click_to_set_location);
            temperatureView.setText("");
            stateView.setText("");
            rangeView.setText("");
            iconView.setImageResource(R.drawable.weather_unknow);
            return;
        }
        cityView.setText(weather.city);
        temperatureView.setText(weather.temperature);
        stateView.setText(weather.state);
        // After getSavedWeather this reads like "59°F/48°F".
        rangeView.setText(weather.high + "/" + weather.low);
        iconView.setImageResource(weather.getIconResource());
    }
}
