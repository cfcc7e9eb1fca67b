/*
 * Queries product details for two ID lists, in-app and subscription, each with its own
 * asynchronous request. In-app answers go through ProductDetailsResponseListener and subscription
 * answers through an inline callback; each refills the matching product cache on the manager and
 * then passes the result to the caller's listener. That listener can therefore be called up to
 * twice, once per product type, in whatever order the answers come back.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.List;

public final class QueryProductDetailsTask implements Runnable {
    /**
     * Receives every answer after the manager's cache has been updated.
     */
    public final com.android.billingclient.api.ProductDetailsResponseListener listener;
    public final BillingManager manager;

    /**
     * Product IDs queried with type in-app; an empty list skips that request.
     */
    public final List inAppSkus;

    /**
     * Product IDs queried with type subs; skipped when empty or when the client does not report
     * subscription support.
     */
    public final List subsSkus;

    public QueryProductDetailsTask(
            BillingManager manager,
            ArrayList inAppSkus,
            com.android.billingclient.api.ProductDetailsResponseListener listener,
            ArrayList subsSkus) {
        this.manager = manager;
        this.inAppSkus = inAppSkus;
        this.listener = listener;
        this.subsSkus = subsSkus;
    }

    public final void run() {
        if (!this.inAppSkus.isEmpty()) {
            ArrayList inAppProductList = new ArrayList();
            int i = 0;
            // Each ID becomes one in-app Product entry, in list order, all sent in a single
            // request.
            while (i < this.inAppSkus.size()) {
                inAppProductList.add(QueryProductDetailsParams.Product.newBuilder()
                        .setProductType("inapp").setProductId((String) this.inAppSkus.get(i)).build());
                i++;
            }
            this.manager.billingClient.queryProductDetailsAsync(
                    QueryProductDetailsParams.newBuilder().setProductList(inAppProductList).build(),
                    new ProductDetailsResponseListener(this));
        }

        if ((!this.subsSkus.isEmpty()) &&
                (this.manager.billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).getResponseCode() == 0)) {
            ArrayList subsProductList = new ArrayList();
            for (int j = 0; j < this.subsSkus.size(); j++) {
                subsProductList.add(QueryProductDetailsParams.Product.newBuilder()
                        .setProductType("subs").setProductId((String) this.subsSkus.get(j)).build());
            }
            this.manager.billingClient.queryProductDetailsAsync(
                    QueryProductDetailsParams.newBuilder().setProductList(subsProductList).build(),
                    (billingResult, productDetailsList) -> {
                        // Clear and refill under the list's lock mirror the in-app handling in
                        // ProductDetailsResponseListener.
                        synchronized (this.manager.subsProducts) {
                            this.manager.subsProducts.clear();
                            this.manager.subsProducts.addAll(productDetailsList);
                        }
                        this.listener.onProductDetailsResponse(billingResult, productDetailsList);
                    });
        }
    }
}
