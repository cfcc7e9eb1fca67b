/*
 * Marks the IronSource SDK as initialized, which lets IronSourceAdManager start showing
 * interstitials.
 */
package app.ads;

import com.ironsource.mediationsdk.sdk.InitializationListener;

public final class SdkInitListener implements InitializationListener {
  @Override
  public final void onInitializationComplete() {
    IronSourceAdManager.initialized = true;
  }
}
