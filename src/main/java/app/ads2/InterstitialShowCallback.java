/*
 * Tracks the full-screen lifecycle of an interstitial, app-open or rewarded-interstitial ad held
 * by an AdMobBean. On show it drops all three held ad references, because a full-screen ad object
 * is shown only once; it also resets the load state, sets the global interstitial flag for the
 * interstitial type and counts a shown ad. On dismiss it notifies and detaches the listener and
 * clears that flag; for app-open or rewarded-interstitial types it posts a follow-up task two
 * seconds later.
 */
package app.ads2;

import android.text.TextUtils;

import com.da.config.AdMobBean;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import app.animation.TaskRunner;
import app.util2.CommonUtils;
import app.util.binding.ItemCache;

import java.util.HashMap;

public final class InterstitialShowCallback extends FullScreenContentCallback {
    public final AdMobBean bean;

    public InterstitialShowCallback(AdMobBean bean) {
        this.bean = bean;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        if (bean.listener != null) {
            bean.listener.onAdClosed();
        }
        if (TextUtils.equals("interstitial", bean.adType)) {
            AdMobBean.isInterstitialShowing = false;
        }
        // The listener is detached after it is notified, so a later ad shown through this bean
        // does not report to an old caller.
        bean.listener = null;
        if (TextUtils.equals(bean.adType, "app_open") || TextUtils.equals(bean.adType, "reward_interstitial")) {
            PrimeManager.getInstance(PrimeManager.context);
            PrimeManager.handler.postDelayed(new TaskRunner(this, 4), 2000L);
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        String adUnitId = bean.adUnitId;
        CommonUtils.logObject(adError);
        HashMap entries = ItemCache.entries;
        bean.loadState = "none";
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        AdMobBean bean = this.bean;
        String adUnitId = bean.adUnitId;
        HashMap entries = ItemCache.entries;
        bean.interstitialAd = null;
        bean.rewardedInterstitialAd = null;
        bean.appOpenAd = null;
        if (bean.listener != null) {
            bean.listener.onAdShow();
        }
        if (TextUtils.equals("interstitial", bean.adType)) {
            AdMobBean.isInterstitialShowing = true;
        }
        bean.loadState = "none";
        bean.loadStartTime = -1L;
        PrimeManager.trackEvent(PrimeManager.context,"daily_show_ad");
    }
}
