package app.ads;

/**
 * Hears a rewarded ad (or the prime page shown instead): onAdReward when the reward is earned,
 * onAdClosed when the ad goes away, reward or not.
 */
public interface LruStrategy {
    void onAdReward();

    /**
     * This is called in every case, so cleanup belongs here rather than in onAdReward.
     */
    void onAdClosed();
}
