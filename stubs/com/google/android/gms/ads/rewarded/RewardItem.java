// Stand-in for Google Mobile Ads (not served by the registry at a usable version): the reward a rewarded ad grants.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
