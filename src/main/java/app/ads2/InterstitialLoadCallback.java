/*
 * Receives the load result of an interstitial ad for one AdMobBean. On success it stores the ad,
 * attaches the bean's full-screen callback and signals onLoaded; on failure it marks loadState
 * "fail" and counts an unfilled request.
 */
package app.ads2;

import com.da.config.AdMobBean;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import app.util.binding.ItemCache;

import java.util.HashMap;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final AdMobBean bean;
    public InterstitialLoadCallback(AdMobBean bean) { this.bean = bean; }
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        bean.loadState = "fail";
        loadAdError.getDomain();
        loadAdError.getMessage();
        loadAdError.getCause();
        loadAdError.getCode();
        bean.toString();
        HashMap entries = ItemCache.entries;
        PrimeManager.trackEvent(PrimeManager.context,"daily_req_ad_no_filled");
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        super.onAdLoaded(interstitialAd);
        bean.interstitialAd = interstitialAd;
        // The callback is set before onLoaded, so a show started from onLoaded already reports its
        // show and dismiss events.
        interstitialAd.setFullScreenContentCallback(bean.fullScreenCallback);
        bean.onLoaded();
    }
}
