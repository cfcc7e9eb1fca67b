package app.rgblight;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Whether the RGB edge light is on. apply() saves it and tells the live-effect wallpaper to
 * reload, which then draws the light or leaves it out.
 */
public final class LightConfig {
    public static final String KEY_ENABLED = "pref_rgb_light_enabled";
    public final Context context;
    public boolean enabled;

    private LightConfig(Context context) {
        this.context = context.getApplicationContext();
        // A missing key means the light is on.
        enabled = PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean(KEY_ENABLED, true);
    }

    public static LightConfig get(Context context) {
        // Each call reads the preference afresh; instances are not shared.
        return new LightConfig(context);
    }

    public final void apply() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putBoolean(KEY_ENABLED, enabled).apply();
        // setPackage keeps the broadcast inside this app; the save is made first, so a reload
        // reads the new value.
        context.sendBroadcast(new Intent("action_changed_live_wallpaper_items").setPackage(context.getPackageName()));
    }
}
