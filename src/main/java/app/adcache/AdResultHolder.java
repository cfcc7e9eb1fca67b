package app.adcache;

import android.content.Context;

import java.util.ArrayList;

/**
 * The recommended-app ads of the ad configuration, as AdCacheProvider lists them. The ad config
 * stand-in (com.da.config) serves none, so a refresh leaves the list empty.
 */
public final class AdResultHolder {
    public static final ArrayList results = new ArrayList();

    private AdResultHolder() {
    }

    /** Reloads the results from the ad configuration; runs off the main thread. */
    public static void refresh(Context context) {
        // The list is cleared under its own lock, so code that iterates it should hold that lock
        // too.
        synchronized (results) {
            results.clear();
        }
    }
}
