// Stand-in for Google Mobile Ads (not served by the registry at a usable version): an interstitial ad; none is ever loaded.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.FullScreenContentCallback;

public abstract class InterstitialAd {
    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);
}
