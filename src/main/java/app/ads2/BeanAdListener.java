/*
 * Forwards AdListener events for one AdMobBean to its RewardedAdCallback and keeps the bean's
 * loadState in step. Failure sets "fail", impression and close reset it to "none", and a
 * successful load hands over to bean.onLoaded.
 */
package app.ads2;

import com.da.config.AdMobBean;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import app.util2.CommonUtils;
import app.ads.RewardedAdCallback;
import app.util.binding.ItemCache;

import java.util.HashMap;

public final class BeanAdListener extends AdListener {
    public final AdMobBean bean;

    public BeanAdListener(AdMobBean bean) {
        this.bean = bean;
    }
    @Override
    public void onAdClicked() {
        super.onAdClicked();
        RewardedAdCallback listener = bean.listener;
    }
    @Override
    public void onAdClosed() {
        super.onAdClosed();
        // The bean may have no listener, so each forward is null-checked.
        if (bean.listener != null) {
            bean.listener.onAdClosed();
        }
        bean.loadStartTime = -1L;
        bean.loadState = "none";
    }
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        CommonUtils.logObject(loadAdError);
        HashMap entries = ItemCache.entries;
        bean.loadState = "fail";
    }
    @Override
    public void onAdImpression() {
        super.onAdImpression();
        if (bean.listener != null) {
            bean.listener.onAdShow();
        }
        bean.loadState = "none";
    }
    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        bean.onLoaded();
    }
}
