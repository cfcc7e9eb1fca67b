/*
 * Converts density-independent pixels to whole pixels for the given display metrics.
 */
package utils;

import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Display unit helpers.
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int dpToPx(float dp, DisplayMetrics metrics) {
        // The cast truncates: 3dp at density 1.75 gives 5.25, returned as 5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }
}
