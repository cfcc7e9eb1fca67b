// Stand-in for Google Mobile Ads (not served by the registry at a usable version): a native ad; none is ever loaded.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
