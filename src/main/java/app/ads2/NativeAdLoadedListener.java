/*
 * Signals the AdMobBean that a native ad arrived and puts the ad at the front of nativeAds, so the
 * newest ad comes first.
 */
package app.ads2;

import com.da.config.AdMobBean;
import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final AdMobBean bean;
    public NativeAdLoadedListener(AdMobBean bean) { this.bean = bean; }
    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        bean.onLoaded();
        bean.nativeAds.addFirst(nativeAd);
    }
}
