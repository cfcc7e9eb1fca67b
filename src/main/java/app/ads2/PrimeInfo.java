package app.ads2;

import android.content.Context;

/**
 * An ad slot a prime offer can show: it loads in the background and reports when it can be shown.
 */
public abstract class PrimeInfo {
    /**
     * Check this before getAd(); wrapAd and attachAd skip an ad that isn't ready.
     */
    public abstract boolean isReady();

    public abstract Object getAd();

    public abstract void load(Context context);
}
