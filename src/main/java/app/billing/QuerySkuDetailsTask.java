/*
 * Queries SkuDetails for a list of IDs with a fixed in-app type. The answer goes to
 * SkuDetailsResponseListener, which passes it to the caller's listener and then refills the
 * manager's SkuDetails cache. run must be called after the manager's billing client exists, since
 * it reads that field directly.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.List;

public final class QuerySkuDetailsTask implements Runnable {
    public final com.android.billingclient.api.SkuDetailsResponseListener listener;
    public final BillingManager manager;
    public final List skus;
    public final String skuType;

    public QuerySkuDetailsTask(
            BillingManager manager,
            ArrayList skus,
            com.android.billingclient.api.SkuDetailsResponseListener listener) {
        this.manager = manager;
        this.skus = skus;
        // Constant type; SkuDetailsResponseListener reads it to pick which cache to refill.
        this.skuType = "inapp";
        this.listener = listener;
    }

    public final void run() {
        // The request receives a copy of the IDs held here.
        ArrayList skuList = new ArrayList(this.skus);
        BillingClient billingClient = this.manager.billingClient;
        String type = this.skuType;
        if (type == null) {
            throw new IllegalArgumentException("SKU type must be set");
        }

        SkuDetailsParams params = SkuDetailsParams.newBuilder().setType(type).setSkusList(skuList).build();
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener(this));
    }
}
