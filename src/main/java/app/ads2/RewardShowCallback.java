/*
 * Tracks the full-screen lifecycle of the ad in the bean's cached app-open slot. On show it drops
 * cachedOpenAd, resets cachedOpenState and loadStartTime, notifies the listener and counts a shown
 * ad. On dismiss it notifies and detaches the listener and posts a follow-up task on
 * PrimeManager's handler two seconds later.
 */
package app.ads2;

import com.da.config.AdMobBean;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import app.animation.TaskRunner;
import app.util2.CommonUtils;
import app.util.binding.ItemCache;

import java.util.HashMap;

public final class RewardShowCallback extends FullScreenContentCallback {
    public final AdMobBean bean;

    public RewardShowCallback(AdMobBean bean) {
        this.bean = bean;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        if (bean.listener != null) {
            bean.listener.onAdClosed();
        }
        bean.listener = null;
        PrimeManager.getInstance(PrimeManager.context);
        PrimeManager.handler.postDelayed(new TaskRunner(this, 5), 2000L);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        CommonUtils.logObject(adError);
        HashMap entries = ItemCache.entries;
        bean.cachedOpenState = "none";
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        HashMap entries = ItemCache.entries;
        AdMobBean bean = this.bean;
        // The shown ad is dropped because a full-screen ad object can be shown only once, and the
        // slot state goes back to "none".
        bean.cachedOpenAd = null;
        if (bean.listener != null) {
            bean.listener.onAdShow();
        }
        bean.cachedOpenState = "none";
        bean.loadStartTime = -1;
        PrimeManager.trackEvent(PrimeManager.context,"daily_show_ad");
    }
}
