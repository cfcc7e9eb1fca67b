package com.jallevia.launcher.compat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * Foregrounds of the effect list's previews: a tinted veil on the chosen one, none on the others.
 */
public final class CompatUtils {
    private CompatUtils() {
    }

    public static Drawable getSelectedForeground(Context context) {
        // Black at alpha 0x66, which is 102 of 255 or 40%. Each call returns a new drawable.
        return new ColorDrawable(Color.argb(0x66, 0, 0, 0));
    }

    public static Drawable getDefaultForeground(Context context) {
        return new ColorDrawable(Color.TRANSPARENT);
    }
}
