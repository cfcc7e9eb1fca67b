/*
 * Receives IronSource interstitial, rewarded-video and offerwall callbacks through one lazily
 * created instance, and keeps an interstitial loaded so one can be shown on demand. The static
 * initialized flag is set by SdkInitListener, and showInterstitialIfReady does nothing until then.
 * A load is requested when the interstitial ad unit finishes initializing and again after an
 * interstitial closes, each time only if none is already ready. Most callbacks are empty; errors
 * and rewards are only logged.
 */
package app.ads;

import android.text.TextUtils;

import app.util2.CommonUtils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;
import com.ironsource.mediationsdk.sdk.OfferwallListener;

public final class IronSourceAdManager implements LevelPlayInterstitialListener, OfferwallListener, LevelPlayRewardedVideoListener {

  /**
   * Written by SdkInitListener once the SDK finishes initializing; read by showInterstitialIfReady
   * to refuse showing before that.
   */
  public static boolean initialized;
  public static IronSourceAdManager instance;

  /**
   * Creates the instance on the first call and returns that same object on every later call.
   */
  public static IronSourceAdManager getInstance() {
    if (instance == null) {
      instance = new IronSourceAdManager();
    }
    return instance;
  }

  @Override
  public final void onAdReady(AdInfo adInfo) {
  }

  @Override
  public final void onAdClosed(AdInfo adInfo) {
    // Compares the closed ad's unit name with the interstitial enum name, so closes of other ad
    // units reach no reload.
    if (adInfo != null && TextUtils.equals(adInfo.getAdUnit(), IronSource.AD_UNIT.INTERSTITIAL.name())) {
      // Requests a fresh interstitial only when none is waiting, so the next show has an ad
      // without asking for a second one.
      if (!IronSource.isInterstitialReady()) {
        IronSource.loadInterstitial();
      }
    }
  }

  @Override
  public final void onOfferwallClosed() {
  }

  @Override
  public final void onOfferwallShowFailed(IronSourceError ironSourceError) {
    CommonUtils.logObject(ironSourceError);
  }

  @Override
  public final boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {
    // Returns false for every credit report; offerwall credits are not handled here.
    return false;
  }

  /** Once an ad unit is initialized its first ad is loaded; only interstitials are used. */
  public static void onAdUnitInitialized(IronSource.AD_UNIT adUnit) {
    if (adUnit == IronSource.AD_UNIT.INTERSTITIAL && !IronSource.isInterstitialReady()) {
      IronSource.loadInterstitial();
    }
  }

  public static void showInterstitialIfReady() {
    // Returns quietly before SDK initialization has completed.
    if (!initialized) {
      return;
    }
    IronSource.isInterstitialPlacementCapped(null);
    // An ad is shown only when one is loaded and the default placement, passed as null, is not
    // capped.
    if (IronSource.isInterstitialReady() && !IronSource.isInterstitialPlacementCapped(null)) {
      if (TextUtils.isEmpty(null)) {
        IronSource.showInterstitial();
      } else {
        IronSource.showInterstitial((String) null);
      }
    }
  }

  @Override
  public final void onGetOfferwallCreditsFailed(IronSourceError ironSourceError) {
    CommonUtils.logObject(ironSourceError);
  }

  @Override
  public final void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
  }

  @Override
  public final void onAdClicked(AdInfo adInfo) {
  }

  @Override
  public final void onAdOpened(AdInfo adInfo) {
  }

  @Override
  public final void onAdShowSucceeded(AdInfo adInfo) {
  }

  @Override
  public final void onAdClicked(Placement placement, AdInfo adInfo) {
  }

  @Override
  public final void onAdRewarded(Placement placement, AdInfo adInfo) {
    // The reward is only logged; no credit or state change happens here.
    CommonUtils.logObject(placement);
  }

  @Override
  public final void onOfferwallOpened() {
  }

  @Override
  public final void onOfferwallAvailable(boolean isOfferwallAvailable) {
  }

  @Override
  public final void onAdLoadFailed(IronSourceError ironSourceError) {
    // Failed loads are logged with no retry here; the next request comes from another init or
    // close callback.
    CommonUtils.logObject(ironSourceError);
  }

  @Override
  public final void onAdAvailable(AdInfo adInfo) {
  }

  @Override
  public final void onAdUnavailable() {
  }

}
