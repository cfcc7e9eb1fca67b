/*
 * Handles the answer to a QuerySkuDetailsTask. It first forwards the result to the task's
 * listener, then, if the list is not empty, replaces the manager's in-app or subscription
 * SkuDetails cache according to the task's type.
 */
package app.billing;

import android.text.TextUtils;

import app.util.CollectionUtils;

import com.android.billingclient.api.BillingResult;

import java.util.List;

public final class SkuDetailsResponseListener implements com.android.billingclient.api.SkuDetailsResponseListener {
    public final QuerySkuDetailsTask task;

    public SkuDetailsResponseListener(QuerySkuDetailsTask task) {
        this.task = task;
    }

    public final void onSkuDetailsResponse(BillingResult billingResult, List skuDetailsList) {
        // The caller is told before the cache changes, so code in that callback still sees the
        // previous cache contents.
        this.task.listener.onSkuDetailsResponse(billingResult, skuDetailsList);
        // A null or empty answer leaves the existing cache untouched instead of wiping it.
        if (CollectionUtils.isNotEmpty(skuDetailsList)) {
            if (TextUtils.equals(this.task.skuType, "inapp")) {
                synchronized (this.task.manager.inAppSkuDetails) {
                    this.task.manager.inAppSkuDetails.clear();
                    this.task.manager.inAppSkuDetails.addAll(skuDetailsList);
                }
            } else if (TextUtils.equals(this.task.skuType, "subs")) {
                synchronized (this.task.manager.subsSkuDetails) {
                    this.task.manager.subsSkuDetails.clear();
                    this.task.manager.subsSkuDetails.addAll(skuDetailsList);
                }
            }
        }
    }
}
