/*
 * Receives the load result of an app-open ad for one AdMobBean, storing the ad or marking the bean
 * "fail", and reports fill events and load duration. The duration is logged once per load:
 * reportLoadTime is cleared after the first report, and on success loadStartTime is reset to -1,
 * so a later result without a new start time is not timed.
 */
package app.ads2;

import com.da.config.AdMobBean;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import app.util.binding.ItemCache;
import app.util.CollectionUtils;

import java.util.HashMap;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AdMobBean bean;

    public AppOpenLoadCallback(AdMobBean bean) {
        this.bean = bean;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        bean.loadState = "fail";
        adError.getMessage();
        adError.getCause();
        adError.getCode();
        HashMap entries = ItemCache.entries;
        PrimeManager.trackEvent(PrimeManager.context,"daily_req_ad_no_filled");
        if (bean.loadStartTime > 0 && bean.reportLoadTime) {
            CollectionUtils.logEvent(PrimeManager.context, "openapp_ad_req_time", "-1");
            bean.reportLoadTime = false;
        }
    }

    @Override
    public void onAdLoaded(AppOpenAd appOpenAd) {
        super.onAdLoaded(appOpenAd);
        bean.appOpenAd = appOpenAd;
        long time = System.currentTimeMillis();
        if (bean.loadStartTime > 0 && bean.reportLoadTime) {
            long time2 = time - bean.loadStartTime;
            // elapsed seconds, rounded up
            int count =  (int)(time2 / 1000);
            if (time2 % 1000 > 0) {
                count++;
            }
            CollectionUtils.logEvent(PrimeManager.context, "openapp_ad_req_time", "" + count);
            bean.loadStartTime = -1;
            bean.reportLoadTime = false;
        }
        bean.onLoaded();
    }
}
