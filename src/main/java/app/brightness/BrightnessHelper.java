/*
 * Keeps one instance on the application context. showFilter adds a full-screen overlay view, and
 * hideFilter removes it; filterView is both the handle and the sign that the filter is up.
 * setBrightness switches the system to manual brightness and then writes the scaled value.
 */
package app.brightness;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

/**
 * Writes the screen brightness for the control center's brightness bars, and lays the eye-care
 * filter (a warm tint, "pref_eye_protection_color" strong) over the screen. Writing needs the
 * write-settings grant, the filter the permission to draw over other apps; without them nothing
 * changes.
 */
public class BrightnessHelper {
    public static BrightnessHelper instance;
    public final Context context;
    /**
     * Non-null only while the overlay is attached, since a failed add resets it.
     */
    public View filterView;

    public BrightnessHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static BrightnessHelper getInstance(Context context) {
        if (instance == null) {
            instance = new BrightnessHelper(context);
        }
        return instance;
    }

    /** The largest value the system setting takes. */
    public int getMaxBrightness() {
        return 255;
    }

    public final void showFilter() {
        if (filterView != null) {
            return;
        }
        int strength = PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_eye_protection_color", 128);
        filterView = new View(context);
        // Alpha is strength × 3/5 after clamping, so at most 153; the default 128 gives 76. The
        // colour part stays fixed.
        filterView.setBackgroundColor((Math.max(0, Math.min(255, strength)) * 3 / 5) << 24 | 0xFFA000);
        // Not touchable or focusable, so touches and keys pass to the apps underneath. The layout
        // flags let it cover the status and navigation bars. API 26 and later need the
        // application-overlay type.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        try {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(filterView, params);
        } catch (Exception e) {
            // Reset so a later call can try again, for example once the overlay permission is
            // granted.
            filterView = null;
            e.printStackTrace();
        }
    }

    public final void hideFilter() {
        if (filterView == null) {
            return;
        }
        try {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).removeView(filterView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared even when removal fails, so the next showFilter adds a new view.
        filterView = null;
    }

    /** level runs from 0 to 100; the screen never goes fully dark. */
    public final void setBrightness(int level) {
        // Level 50 gives 127 and 100 gives 255. Level 0 or below gives 0 and is then raised to 1;
        // above 100 is capped first.
        int value = Math.max(1, Math.min(100, level) * getMaxBrightness() / 100);
        try {
            // Manual mode first, or adaptive brightness would keep replacing the value written
            // next.
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
