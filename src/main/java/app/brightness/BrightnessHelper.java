package app.brightness;

import android.content.Context;
import android.provider.Settings;

/**
 * Writes the screen brightness for the control center's brightness bars. Writing needs the
 * write-settings grant; without it the value is left as it is.
 */
public class BrightnessHelper {
    public static BrightnessHelper instance;
    public final Context context;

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

    /** level runs from 0 to 100; the screen never goes fully dark. */
    public final void setBrightness(int level) {
        int value = Math.max(1, Math.min(100, level) * getMaxBrightness() / 100);
        try {
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
