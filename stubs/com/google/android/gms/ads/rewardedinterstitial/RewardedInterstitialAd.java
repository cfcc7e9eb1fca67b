// Stand-in for Google Mobile Ads (not served by the registry at a usable version): a rewarded interstitial ad; none is ever loaded.
package com.google.android.gms.ads.rewardedinterstitial;

import com.google.android.gms.ads.FullScreenContentCallback;

public abstract class RewardedInterstitialAd {
    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);
}
