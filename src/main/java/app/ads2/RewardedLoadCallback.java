/*
 * Receives the load result of a rewarded ad: success stores the ad, sets loadState "suc" and
 * attaches rewardedCallback, while failure clears the ad and sets "fail". Unlike the other load
 * callbacks, it neither calls onLoaded nor tracks events.
 */
package app.ads2;

import com.da.config.AdMobBean;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class RewardedLoadCallback extends RewardedAdLoadCallback {
    public final AdMobBean bean;
    public RewardedLoadCallback(AdMobBean bean) { this.bean = bean; }
    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        adError.getMessage();
        bean.rewardedAd = null;
        bean.loadState = "fail";
    }

    @Override
    public void onAdLoaded(RewardedAd mAd) {
        bean.rewardedAd = mAd;
        bean.loadState = "suc";
        mAd.setFullScreenContentCallback(bean.rewardedCallback);
    }
}
