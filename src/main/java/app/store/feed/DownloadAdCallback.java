/*
 * Ad callback for PrimeDialogListener: showing the ad dismisses the owner's callback dialog if it
 * is open, and a granted reward starts the activity's download through onDownloadClicked.
 */
package app.store.feed;

import app.util3.CommonUtils;

public final class DownloadAdCallback extends CommonUtils {

    public final PrimeDialogListener owner;

    @Override
    public void onAdReward() {
        owner.activity.onDownloadClicked();
    }

    @Override
    public void onAdShow() {
        if (owner.callback.isShowing()) {
            owner.callback.dismiss();
        }
    }

    public DownloadAdCallback(PrimeDialogListener owner) {
        super();
        this.owner = owner;
    }
}
