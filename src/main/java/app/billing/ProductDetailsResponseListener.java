package app.billing;

import com.android.billingclient.api.j_2;
import com.android.billingclient.api.p_2;

import java.util.ArrayList;

public final class ProductDetailsResponseListener implements p_2 {
    public final QueryProductDetailsTask task;

    public ProductDetailsResponseListener(QueryProductDetailsTask task) {
        this.task = task;
    }

    /**
     * The cached in-app product list is replaced wholesale under its own lock, then the outer
     * listener is told; an empty result therefore clears the cache.
     */
    public final void onProductDetailsResponse(j_2 billingResult, ArrayList productDetailsList) {
        synchronized (this.task.manager.inAppProducts) {
            this.task.manager.inAppProducts.clear();
            this.task.manager.inAppProducts.addAll(productDetailsList);
        }
        this.task.listener.onProductDetailsResponse(billingResult, productDetailsList);
    }
}
