/*
 * Keeps one lazily created shared instance of this BrightnessHelper subclass, whose filter calls
 * forward to the base class's showFilter and hideFilter.
 */
package app.brightness;

import android.content.Context;

/**
 * MIUI 8 keeps the screen brightness on a 0 to 2047 scale.
 */
public final class XiaomiBrightnessHelper extends BrightnessHelper {
    public static XiaomiBrightnessHelper xiaomiInstance;

    public XiaomiBrightnessHelper(Context context) {
        super(context);
    }

    public static XiaomiBrightnessHelper getInstance(Context context) {
        // Not synchronized; the first caller's context builds the instance, and contexts passed
        // later are ignored.
        if (xiaomiInstance == null) {
            xiaomiInstance = new XiaomiBrightnessHelper(context);
        }
        return xiaomiInstance;
    }

    public final void startFilter() {
        showFilter();
    }

    public final void stopFilter() {
        hideFilter();
    }

    @Override
    public int getMaxBrightness() {
        return 2047;
    }
}
