/*
 * Handles the load result of the cached app-open slot of an AdMobBean, which uses its own
 * cachedOpen fields, separate from loadState and appOpenAd. On success it stores the ad with state
 * "suc" and the loaded time, counts a filled request and logs the load seconds once. On failure it
 * sets state "fail", counts an unfilled request and logs -1 once.
 */
package app.ads2;

import com.da.config.AdMobBean;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import app.util.binding.ItemCache;
import app.util.CollectionUtils;

import java.util.HashMap;

public final class AppOpenLoadSuccessCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AdMobBean bean;

    public AppOpenLoadSuccessCallback(AdMobBean bean) {
        this.bean = bean;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        bean.cachedOpenState = "fail";
        adError.getMessage();
        adError.getCause();
        adError.getCode();
        HashMap entries = ItemCache.entries;
        PrimeManager.trackEvent(PrimeManager.context,"daily_req_ad_no_filled");
        if (bean.cachedOpenLoadStartTime > 0 && bean.reportCachedOpenLoadTime) {
            CollectionUtils.logEvent(PrimeManager.context, "openapp_ad_req_time", "-1");
            bean.reportCachedOpenLoadTime = false;
        }
    }

    @Override
    public void onAdLoaded(AppOpenAd appOpenAd) {
        super.onAdLoaded(appOpenAd);
        bean.cachedOpenAd = appOpenAd;
        bean.cachedOpenState = "suc";
        bean.cachedOpenLoadedTime = System.currentTimeMillis();
        HashMap entries = ItemCache.entries;
        PrimeManager.trackEvent(PrimeManager.context,"daily_req_ad_filled");
        long time = System.currentTimeMillis();
        // Timing is reported only when a start time was recorded and the report flag is still set;
        // clearing both afterwards makes the report one-shot per load.
        if (bean.cachedOpenLoadStartTime > 0 && bean.reportCachedOpenLoadTime) {
            long time2 = time - bean.cachedOpenLoadStartTime;
            // elapsed seconds, rounded up
            int count =  (int)(time2 / 1000);
            if (time2 % 1000 > 0) {
                count++;
            }
            CollectionUtils.logEvent(PrimeManager.context, "openapp_ad_req_time", "" + count);
            bean.cachedOpenLoadStartTime = -1;
            bean.reportCachedOpenLoadTime = false;
        }
        bean.onLoaded();
    }
}
