/*
 * Relays full-screen show and dismiss events of an ad to the AdMobBean's listener as onAdShow and
 * onAdClosed, leaving load state untouched; a failure to show goes only to the superclass.
 */
package app.ads2;

import com.da.config.AdMobBean;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class BeanFullScreenCallback extends FullScreenContentCallback {

    public final AdMobBean bean;

    public BeanFullScreenCallback(AdMobBean bean) {
        this.bean = bean;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        // The null check is needed because the bean may have no listener attached.
        if (bean.listener != null) {
            bean.listener.onAdClosed();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        if (bean.listener != null) {
            bean.listener.onAdShow();
        }
    }
}
