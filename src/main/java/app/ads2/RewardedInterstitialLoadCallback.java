/*
 * Receives the load result of a rewarded-interstitial ad for one AdMobBean. On success it stores
 * the ad, attaches the bean's full-screen callback and calls onLoaded; on failure it sets
 * loadState "fail" and counts an unfilled request.
 */
package app.ads2;

import com.da.config.AdMobBean;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import app.util.binding.ItemCache;

import java.util.HashMap;

public final class RewardedInterstitialLoadCallback extends RewardedInterstitialAdLoadCallback {
    public final AdMobBean bean;

    public RewardedInterstitialLoadCallback(AdMobBean bean) {
        this.bean = bean;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        bean.loadState = "fail";
        loadAdError.getMessage();
        loadAdError.getCause();
        loadAdError.getCode();
        bean.toString();
        HashMap entries = ItemCache.entries;
        PrimeManager.trackEvent(PrimeManager.context,"daily_req_ad_no_filled");
    }

    @Override
    public void onAdLoaded(RewardedInterstitialAd interstitialAd) {
        super.onAdLoaded(interstitialAd);
        bean.rewardedInterstitialAd = interstitialAd;
        // Attaching the callback before onLoaded means show and dismiss events are reported even
        // if the ad is shown right away.
        interstitialAd.setFullScreenContentCallback(bean.fullScreenCallback);
        bean.onLoaded();
    }
}
