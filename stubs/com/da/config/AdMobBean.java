// Stand-in for the maker's ad/config wrapper (not in the tree): one ad slot's state, which the Google Mobile Ads callbacks fill in.
package com.da.config;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import java.util.LinkedList;

import app.ads.RewardedAdCallback;

public class AdMobBean {
    public static boolean isInterstitialShowing;

    public String adType;
    public String adUnitId;
    public String loadState = "none";
    public long loadStartTime = -1L;
    public boolean reportLoadTime;
    public String cachedOpenState = "none";
    public long cachedOpenLoadStartTime = -1L;
    public long cachedOpenLoadedTime;
    public boolean reportCachedOpenLoadTime;
    public AppOpenAd appOpenAd;
    public AppOpenAd cachedOpenAd;
    public InterstitialAd interstitialAd;
    public RewardedAd rewardedAd;
    public RewardedInterstitialAd rewardedInterstitialAd;
    public final LinkedList<NativeAd> nativeAds = new LinkedList<>();
    public FullScreenContentCallback fullScreenCallback;
    public FullScreenContentCallback rewardedCallback;
    public RewardedAdCallback listener;
    public RewardedAdCallback rewardCallback;

    public void onLoaded() {
    }

    public void updatePrime(boolean isPrime) {
    }

    /** Asks for an ad of this slot's type; no ad server answers the stand-in, so none arrives. */
    public void load(Context context) {
        loadState = "fail";
    }

    public boolean isLoaded() {
        return appOpenAd != null || interstitialAd != null || rewardedAd != null
                || rewardedInterstitialAd != null || !nativeAds.isEmpty();
    }

    /** Shows the loaded ad; the stand-in never has one, so nothing shows. */
    public boolean show(Activity activity) {
        return false;
    }
}
