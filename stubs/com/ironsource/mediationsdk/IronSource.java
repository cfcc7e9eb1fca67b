// Stand-in for the IronSource SDK (not served by the registry): no ads are ever available.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;

import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;
import com.ironsource.mediationsdk.sdk.OfferwallListener;

/**
 * Reports initialization complete at once, inside init, and never has an interstitial ready;
 * loading, showing and setting listeners do nothing here, whereas IronSource itself loads ads and
 * calls the set listeners.
 */
public final class IronSource {

    public enum AD_UNIT {
        INTERSTITIAL
    }

    private IronSource() {
    }

    public static void init(Context context, String appKey, InitializationListener listener, AD_UNIT... adUnits) {
        if (listener != null) {
            listener.onInitializationComplete();
        }
    }

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
    }

    public static void setLevelPlayRewardedVideoListener(LevelPlayRewardedVideoListener listener) {
    }

    public static void setOfferwallListener(OfferwallListener listener) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static boolean isInterstitialReady() {
        return false;
    }

    public static boolean isInterstitialPlacementCapped(String placementName) {
        return false;
    }

    public static void loadInterstitial() {
    }

    public static void showInterstitial() {
    }

    public static void showInterstitial(String placementName) {
    }
}
