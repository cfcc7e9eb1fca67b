/*
 * Measures elapsed time from a clock that keeps running during deep sleep on API 17 and above, and
 * converts the difference between two readings to milliseconds.
 */
package app.core;

import android.os.Build;
import android.os.SystemClock;

public abstract class ElapsedTimer {

    public static final double nanosToMillisFactor;
    static {
        // Readings are nanoseconds on API 17 and above, so 1e-6 converts them; older readings are
        // already milliseconds, so the factor is 1.
        nanosToMillisFactor = Build.VERSION.SDK_INT >= 17 ? 1.0 / Math.pow(10.0, 6.0) : 1.0;
    }

    /**
     * @return nanoseconds since boot on API 17 and above, otherwise uptime in milliseconds
     */
    public static long elapsedRealtime() {
        return Build.VERSION.SDK_INT >= 17 ? SystemClock.elapsedRealtimeNanos() : SystemClock.uptimeMillis();
    }

    public static double elapsedMillis(long lastValue) {
        // lastValue must come from elapsedRealtime on the same process; e.g. a 2,500,000 ns
        // difference gives 2.5 ms.
        return ((double)(elapsedRealtime() - lastValue)) * nanosToMillisFactor;
    }
}
