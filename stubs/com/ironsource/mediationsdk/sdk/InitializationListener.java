// Stand-in for the IronSource SDK (not served by the registry): told when init completes.
package com.ironsource.mediationsdk.sdk;

public interface InitializationListener {
    void onInitializationComplete();
}
