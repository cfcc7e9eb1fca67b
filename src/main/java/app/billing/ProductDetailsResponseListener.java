/*
 * Handles the in-app product details answer for a QueryProductDetailsTask. It replaces the
 * manager's cached in-app product list with the returned details, then forwards the same result to
 * the task's own listener.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;

import java.util.List;

public final class ProductDetailsResponseListener implements com.android.billingclient.api.ProductDetailsResponseListener {
    public final QueryProductDetailsTask task;

    public ProductDetailsResponseListener(QueryProductDetailsTask task) {
        this.task = task;
    }

    public final void onProductDetailsResponse(BillingResult billingResult, List productDetailsList) {
        // The list is cleared and refilled under its own lock, so any reader that also locks it
        // never sees it half replaced.
        synchronized (this.task.manager.inAppProducts) {
            this.task.manager.inAppProducts.clear();
            this.task.manager.inAppProducts.addAll(productDetailsList);
        }
        this.task.listener.onProductDetailsResponse(billingResult, productDetailsList);
    }
}
