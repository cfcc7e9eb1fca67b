/*
 * Runs one of two ad start-up paths, picked by kind. Kind 0 registers the shared
 * IronSourceAdManager as the SDK's listener and initializes IronSource for interstitials. Any
 * other kind prepares the PrimeManager singleton and then asks IronSource for a new interstitial.
 * Both paths read IronSourceAdManager.initialized, and the reload path makes no IronSource call
 * until that flag is true.
 */
package com.jallevia.launcher;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.jallevia.launcher.util.AppUtil;

import app.ads.IronSourceAdManager;
import app.ads.SdkInitListener;
import app.ads2.PrimeManager;

/**
 * Initializes the IronSource SDK or reloads interstitial ads
 */
public final class AdInitRunnable implements Runnable {

    /**
     * Selects the branch in run: 0 for SDK initialization, any other value for PrimeManager setup
     * plus interstitial reload.
     */
    public final int kind;
    public final Launcher launcher;

    public AdInitRunnable(Launcher launcher, int kind) {
        this.kind = kind;
        this.launcher = launcher;
    }


    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                if (AppUtil.isPrimeAdRemove(launcher)) {
                    // Uses the literal key when it is non-empty; otherwise it falls back to the
                    // stored bidding_app_key preference, which is empty when unset.
                    String biddingKey = TextUtils.isEmpty("YOUR_IRONSOURCE_APP_KEY") ? launcher.getSharedPreferences("damixgg_pref", Context.MODE_PRIVATE).getString("bidding_app_key", "") : "YOUR_IRONSOURCE_APP_KEY";
                    IronSourceAdManager adManager = IronSourceAdManager.getInstance();

                    IronSource.AD_UNIT[] adUnit = new IronSource.AD_UNIT[]{
                            IronSource.AD_UNIT.INTERSTITIAL
                    };
                    // Skips initialization when the SDK is already flagged as initialized or no
                    // key is available, so running this again does not re-register listeners.
                    if (!IronSourceAdManager.initialized && !TextUtils.isEmpty(biddingKey)) {
                        // The listeners are registered before IronSource.init, so the manager is
                        // in place for any callback raised during initialization.
                        IronSource.setLevelPlayInterstitialListener(adManager);
                        IronSource.setOfferwallListener(adManager);
                        IronSource.setLevelPlayRewardedVideoListener(adManager);
                        try {
                            IronSource.init(launcher, biddingKey, new SdkInitListener(), adUnit);
                            // Reached only if init returned without throwing; a thrown exception
                            // is swallowed and leaves the manager's state untouched.
                            IronSourceAdManager.onAdUnitInitialized(adUnit[0]);
                        } catch (Exception e) {
                        }
                    }
                }
                break;
            }
            default:
                if (!AppUtil.isPrimeAdRemove(launcher)) {
                    // Creates the static singleton lazily. mIsManagerCreated is set only after the
                    // constructor returns, so a throwing constructor leaves both fields as they
                    // were.
                    if (PrimeManager.mPrimeManager == null) {
                        try {
                            PrimeManager.mPrimeManager = new PrimeManager(launcher);

                            PrimeManager.mIsManagerCreated = true;
                        } catch (Exception e) {
                        }
                    }
                    PrimeManager.getInstance(launcher).setup(launcher);
                }

                IronSourceAdManager.getInstance();
                // Loads a new interstitial once the SDK is initialized
                if (IronSourceAdManager.initialized && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
                        !IronSource.isInterstitialReady()) {
                    IronSource.loadInterstitial();
                }
                break;
        }
    }
}
