package com.jallevia.launcher.graphics;

import android.content.Context;

import com.jallevia.launcher.Utilities;

/**
 * Scaling of adaptive icons: they are drawn at S_ICON_RATIO of the icon size so their visible
 * part matches the other icons.
 */
public class IconNormalizer {
    /** The share of the icon size an adaptive icon's visible shape takes. */
    public static final float S_ICON_RATIO = 0.92f;

    private static IconNormalizer sInstance;

    /**
     * Synchronized so callers on different threads share one instance. The context is not kept.
     */
    public static synchronized IconNormalizer getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new IconNormalizer();
        }
        return sInstance;
    }

    /** Icons are normalised where the system makes adaptive icons (Android 8 and later). */
    public boolean isScaleEnable() {
        return Utilities.ATLEAST_OREO;
    }
}
