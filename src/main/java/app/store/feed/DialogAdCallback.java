/*
 * Ad callback for DownloadButtonClickListener: a shown ad closes the owner's loading dialog if it
 * is still open, and a granted reward sets unusedFlag on the owner's activity.
 */
package app.store.feed;

import app.util3.CommonUtils;

public final class DialogAdCallback extends CommonUtils {

    public final DownloadButtonClickListener owner;

    @Override
    public void onAdReward() {
        owner.activity.unusedFlag = true;
    }

    @Override
    public void onAdShow() {
        if (owner.loadingDialog.isShowing()) {
            owner.loadingDialog.dismiss();
        }
    }

    public DialogAdCallback(DownloadButtonClickListener owner) {
        super();
        this.owner = owner;
    }

}
