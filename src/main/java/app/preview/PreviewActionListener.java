/*
 * Ad callback for PreviewActivity. A reward sets adRewarded in every mode. When the ad closes,
 * mode 0 does nothing further, while other modes apply the wallpaper only if a reward came first.
 * The activity's adRewarded flag is the only state the two callbacks share, so onAdReward must run
 * before onAdClosed for the wallpaper to be applied.
 */
package app.preview;

import com.liveeffectlib.preview.PreviewActivity;

import app.ads.LruStrategy;

public final class PreviewActionListener implements LruStrategy {
    public final int mode;
    public final PreviewActivity activity;

    public PreviewActionListener(PreviewActivity host, int mode) {
        this.mode = mode;
        this.activity = host;
    }

    @Override
    public final void onAdReward() {
        switch (mode) {
            case 0:
                activity.adRewarded = true;
                return;
            case 1:
            default:
                activity.adRewarded = true;
                return;
        }
    }

    @Override
    public final void onAdClosed() {
        switch (mode) {
            case 0:
                reset();
                return;
            case 1:
            default:
                // Closing the ad without earning the reward leaves the wallpaper unapplied.
                if (activity.adRewarded) {
                    activity.applyWallpaper();
                    return;
                }
        }
    }

    private void reset() {
        return;
    }
}
