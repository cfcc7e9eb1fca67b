/*
 * Starts the purchase screen for one product ID. When the client supports product details, it
 * builds the flow from the manager's cached ProductDetails, or queries them first if both product
 * caches are empty. Otherwise it looks the ID up in the cached SkuDetails and, if it is not there,
 * queries SkuDetails for it. Every successful path ends in launch, which logs the result and
 * broadcasts the ID when the flow reports a non-zero response. Reads the manager's billing client,
 * context and four cache lists.
 */
package app.billing;

import android.content.Intent;
import android.text.TextUtils;

import app.listeners.DataParser;
import app.util.CollectionUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;

/**
 * One instance handles one purchase request; run executes the whole lookup and may finish
 * asynchronously inside a query callback.
 */
public final class PurchaseFlowTask implements Runnable {
    public final BillingManager manager;
    public final String skuType;
    public final String sku;

    public PurchaseFlowTask(BillingManager manager, String sku) {
        this.manager = manager;
        this.sku = sku;
        // The type is fixed to in-app, so every branch keyed on skuType takes its in-app side for
        // instances built here.
        this.skuType = "inapp";
    }

    public final void run() {
        // One builder is shared by every product-details path and is passed into the query
        // callback, so the asynchronous case fills the same builder.
        BillingFlowParams.Builder flowParams = BillingFlowParams.newBuilder();
        // Feature supported: use product details; otherwise fall back to SKU details
        if (this.manager.billingClient.isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS).getResponseCode() == 0) {
            // Only when both caches are empty does it query the single ID. For example, an empty
            // in-app cache with a filled subscription cache skips the query and searches the
            // cache.
            if (this.manager.inAppProducts.isEmpty() && this.manager.subsProducts.isEmpty()) {
                ArrayList productList
                        = new ArrayList();

                // With skuType fixed to in-app, the product type here resolves to in-app.
                productList.add(QueryProductDetailsParams.Product.newBuilder()
                        .setProductType(TextUtils.equals("inapp", this.skuType) ? "inapp" : "subs")
                        .setProductId(sku).build());

                // Returning right after the async call leaves the launch to onProductDetails,
                // which runs when the answer arrives.
                this.manager.billingClient.queryProductDetailsAsync(
                        QueryProductDetailsParams.newBuilder().setProductList(productList).build(),
                        (result, details) -> onProductDetails(flowParams, result, details));
                return;
            } else if (TextUtils.equals(this.skuType, "inapp")) {
                // Linear search by product ID; the first match becomes the only line item, and
                // break stops further matches from replacing it.
                for (int k = 0; k < this.manager.inAppProducts.size(); k++) {
                    ProductDetails inapp = (ProductDetails) this.manager.inAppProducts.get(k);
                    if (TextUtils.equals(this.sku,
                            inapp.getProductId())) {
                        ArrayList productParamsList = new ArrayList();
                        BillingFlowParams.ProductDetailsParams.Builder lineItemBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();

                        lineItemBuilder.setProductDetails(inapp);
                        inapp.toString();

                        productParamsList.add(lineItemBuilder.build());
                        flowParams.setProductDetailsParamsList(productParamsList);
                        break;
                    }
                }
            } else {
                // Subscription cache search, used when skuType is anything other than in-app.
                for (int j = 0; j < this.manager.subsProducts.size(); j++) {
                    ProductDetails sub = (ProductDetails) this.manager.subsProducts.get(j);
                    if (TextUtils.equals(this.sku,
                            sub.getProductId())) {
                        ArrayList productParamsList = new ArrayList();
                        BillingFlowParams.ProductDetailsParams.Builder lineItemBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
                        lineItemBuilder.setProductDetails(sub);
                        // A subscription with offers uses the first offer's token.
                        if (CollectionUtils.isNotEmpty(sub.getSubscriptionOfferDetails())) {
                            String token = sub.getSubscriptionOfferDetails().get(0).getOfferToken();
                            lineItemBuilder.setOfferToken(token);
                        }
                        sub.toString();

                        productParamsList.add(lineItemBuilder.build());
                        flowParams.setProductDetailsParamsList(productParamsList);
                        break;
                    }
                }
            }
            // Launches whatever the search put into the shared builder.
            launch(flowParams);
            return;
        }

        // Fallback for clients without product details support: search the older SkuDetails
        // caches, then query if nothing matched.
        boolean found = false;
        // When the subscription cache holds anything, only it is searched; the in-app cache is
        // searched only when the subscription cache is empty.
        if (this.manager.subsSkuDetails.size() > 0) {
            // Each cache is scanned under its own lock, matching the lock
            // SkuDetailsResponseListener holds while refilling it.
            synchronized (this.manager.subsSkuDetails) {
                for (int i = 0; i < this.manager.subsSkuDetails.size(); i++) {
                    if (TextUtils.equals(this.sku,
                            ((SkuDetails) this.manager.subsSkuDetails.get(i)).getSku())) {
                        SkuDetails skuDetails = (SkuDetails) this.manager.subsSkuDetails.get(i);
                        flowParams.setSkuDetails(skuDetails);
                        found = true;
                        break;
                    }
                }
            }
        } else if (this.manager.inAppSkuDetails.size() > 0) {
            synchronized (this.manager.inAppSkuDetails) {
                for (int j = 0; j < this.manager.inAppSkuDetails.size(); j++) {
                    if (TextUtils.equals(this.sku,
                            ((SkuDetails) this.manager.inAppSkuDetails.get(j)).getSku())) {
                        SkuDetails skuDetails = (SkuDetails) this.manager.inAppSkuDetails.get(j);
                        flowParams.setSkuDetails(skuDetails);
                        found = true;
                        break;
                    }
                }
            }
        }

        // found is set only by a matching ID, so an empty cache or an unknown ID both lead to the
        // query below.
        if (found) {
            launch(flowParams);
        } else {
            ArrayList skuList = new ArrayList();
            skuList.add(sku);

            // The params get their own copy of the single-element list.
            ArrayList skuListCopy = new ArrayList(skuList);
            String type = this.skuType;
            
            BillingClient billingClient = this.manager.billingClient;
            if (type == null) {
                throw new IllegalArgumentException("SKU type must be set");
            }

            SkuDetailsParams params = SkuDetailsParams.newBuilder().setType(type).setSkusList(skuListCopy).build();
            billingClient.querySkuDetailsAsync(params, (result, details) -> {
                // The queried details start the flow; an error or an empty answer logs that the
                // purchase screen was not shown.
                if (result.getResponseCode() == 0 && CollectionUtils.isNotEmpty(details)) {
                    // A fresh builder is used here, holding only the first returned SkuDetails.
                    launch(BillingFlowParams.newBuilder().setSkuDetails((SkuDetails) details.get(0)));
                } else {
                    BillingManager.logNotShownResponse(this.manager, result);
                }
            });
        }
    }

    /** The product details queried for the SKU start the flow, as the cached ones would. */
    private void onProductDetails(BillingFlowParams.Builder flowParams, BillingResult result, java.util.List details) {
        // Response code 0 with at least one result is the only success case; it uses the first
        // product and, for a subscription with offers, the first offer's token, as the cached path
        // does.
        if (result.getResponseCode() == 0 && CollectionUtils.isNotEmpty(details)) {
            ProductDetails product = (ProductDetails) details.get(0);
            BillingFlowParams.ProductDetailsParams.Builder lineItemBuilder =
                    BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product);
            if (CollectionUtils.isNotEmpty(product.getSubscriptionOfferDetails())) {
                lineItemBuilder.setOfferToken(product.getSubscriptionOfferDetails().get(0).getOfferToken());
            }
            ArrayList productParamsList = new ArrayList();
            productParamsList.add(lineItemBuilder.build());
            launch(flowParams.setProductDetailsParamsList(productParamsList));
        } else {
            BillingManager.logNotShownResponse(this.manager, result);
        }
    }

    /**
     * Calls launchBillingFlow with the manager's context and logs the click event whatever the
     * result is; a non-zero response code is also reported by broadcast.
     */
    private void launch(BillingFlowParams.Builder flowParams) {
            BillingResult billingResult = this.manager.billingClient.launchBillingFlow(this.manager.context, flowParams.build());
            DataParser.logEvent(this.manager.context, "click_pay_show_gpui_success");
            BillingManager.logProcessingResponse(this.manager, billingResult);
            if (billingResult.getResponseCode() != 0) {
                // The action name is the context's class name followed by a fixed suffix, and the
                // intent is limited to a fixed package; the product ID travels under the extra
                // "key".
                Intent intent = new Intent(this.manager.context.getClass().getName()
                        + "com.model.x.launcher.SEND_PURCHASE_FAIL_INTENT").setPackage("com.model.x.launcher");

                intent.putExtra("key", this.sku);
                this.manager.context.sendBroadcast(intent);
            }
    }
}
