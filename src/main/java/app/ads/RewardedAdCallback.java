package app.ads;

/** What a full-screen or rewarded ad reports to the screen that asked for it. */
public interface RewardedAdCallback {
    void onAdShow();

    void onAdClosed();

    /**
     * PrimeManager registers one object for both the ad's events and its reward.
     */
    void onAdReward();
}
