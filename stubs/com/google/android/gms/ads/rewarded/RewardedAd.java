// Stand-in for Google Mobile Ads (not served by the registry at a usable version): a rewarded ad; none is ever loaded.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.FullScreenContentCallback;

public abstract class RewardedAd {
    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);
}
