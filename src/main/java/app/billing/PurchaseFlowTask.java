package app.billing;

import android.content.Intent;
import android.text.TextUtils;

import app.effect.PoolHolder;
import app.launcher.TaggedHolder;
import app.listeners.DataParser;
import app.util.CollectionUtils;

import dispatch.AnimatorBinding;

import com.android.billingclient.api.b_2;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.j_2;
import com.android.billingclient.api.n;
import com.android.billingclient.api.o_2;
import com.android.billingclient.api.s_2;
import com.android.billingclient.api.w_2;

import callbacks.AnimatorContainer;

import java.util.ArrayList;

public final class PurchaseFlowTask implements Runnable {
    public final BillingManager manager;
    public final String skuType;
    public final String sku;

    public PurchaseFlowTask(BillingManager manager, String sku) {
        this.manager = manager;
        this.sku = sku;
        this.skuType = "inapp";
    }

    /**
     * Starts a purchase for one SKU, preferring cached product details and falling back to SKU
     * details on clients without the "fff" feature.
     */
    public final void run() {
        c_2 flowParams = new c_2(0);
        // Feature supported: use product details; otherwise fall back to SKU details
        if (this.manager.billingClient.a("fff").a == 0) {
            // With no cached products at all, the product is queried first and the purchase
            // continues in that callback, so nothing is launched here.
            if (this.manager.inAppProducts.isEmpty() && this.manager.subsProducts.isEmpty()) {
                ArrayList productList
                        = new ArrayList();

                s_2 productBuilder = new s_2(0);
                productBuilder.b = (TextUtils.equals("inapp", this.skuType) ? "inapp" : "subs");
                productBuilder.a = sku;
                productList.add(productBuilder.a());
                TaggedHolder taggedHolder = new TaggedHolder(1, (byte) 0);
                taggedHolder.setProducts(productList);
                AnimatorBinding animatorBinding = new AnimatorBinding(taggedHolder);

                this.manager.billingClient.d(animatorBinding, new com.android.billingclient.api.d(8, this, flowParams));
                return;
            } else if (TextUtils.equals(this.skuType, "inapp")) {
                for (int k = 0; k < this.manager.inAppProducts.size(); k++) {
                    o_2 inapp = (o_2) this.manager.inAppProducts.get(k);
                    if (TextUtils.equals(this.sku,
                            inapp.c)) {
                        ArrayList productParamsList = new ArrayList();
                        com.android.billingclient.api.d lineItemBuilder = new com.android.billingclient.api.d(0);

                        lineItemBuilder.i(inapp);
                        inapp.toString();

                        productParamsList.add(lineItemBuilder.a());
                        flowParams.a_5 = new ArrayList(productParamsList);
                        break;
                    }
                }
            } else {
                for (int j = 0; j < this.manager.subsProducts.size(); j++) {
                    o_2 sub = (o_2) this.manager.subsProducts.get(j);
                    if (TextUtils.equals(this.sku,
                            sub.c)) {
                        ArrayList productParamsList = new ArrayList();
                        com.android.billingclient.api.d lineItemBuilder = new com.android.billingclient.api.d(0);
                        lineItemBuilder.i(sub);
                        // A subscription with offers uses the first offer's token; an empty token
                        // throws instead of launching.
                        if (CollectionUtils.isNotEmpty(sub.h)) {
                            String token = ((n) sub.h.get(0)).a;
                            if (TextUtils.isEmpty(token)) {
                                throw new IllegalArgumentException("offerToken can not be empty");
                            }
                            lineItemBuilder.c = token;
                        }
                        sub.toString();

                        productParamsList.add(lineItemBuilder.a());
                        flowParams.a_5 = new ArrayList(productParamsList);
                        break;
                    }
                }
            }
            j_2 billingResult = this.manager.billingClient.c(this.manager.context, flowParams.c());
            DataParser.logEvent(this.manager.context, "click_pay_show_gpui_success");
            BillingManager.handleResult(this.manager, billingResult);
            // Any nonzero result code broadcasts a failure intent carrying the SKU, restricted to
            // this package.
            if (billingResult.a != 0) {
                Intent intent = new Intent(this.manager.context.getClass().getName()
                        + "com.model.x.launcher.SEND_PURCHASE_FAIL_INTENT").setPackage("com.model.x.launcher");

                intent.putExtra("key", this.sku);
                this.manager.context.sendBroadcast(intent);
            }
            return;
        }

        boolean found = false;
        // Subscription details are searched only when that cache is non-empty; the in-app cache is
        // searched only when subscriptions are empty, so an SKU in the in-app cache is missed
        // while subscriptions are cached.
        if (this.manager.subsSkuDetails.size() > 0) {
            synchronized (this.manager.subsSkuDetails) {
                for (int i = 0; i < this.manager.subsSkuDetails.size(); i++) {
                    if (TextUtils.equals(this.sku,
                            ((w_2) this.manager.subsSkuDetails.get(i)).a())) {
                        w_2 skuDetails = (w_2) this.manager.subsSkuDetails.get(i);
                        ArrayList skuDetailsList = new ArrayList();
                        skuDetailsList.add(skuDetails);
                        flowParams.b = skuDetailsList;
                        found = true;
                        break;
                    }
                }
            }
        } else if (this.manager.inAppSkuDetails.size() > 0) {
            synchronized (this.manager.inAppSkuDetails) {
                for (int j = 0; j < this.manager.inAppSkuDetails.size(); j++) {
                    if (TextUtils.equals(this.sku,
                            ((w_2) this.manager.inAppSkuDetails.get(j)).a())) {
                        w_2 skuDetails = (w_2) this.manager.inAppSkuDetails.get(j);
                        ArrayList skuDetailsList = new ArrayList();
                        skuDetailsList.add(skuDetails);
                        flowParams.b = skuDetailsList;
                        found = true;
                        break;
                    }
                }
            }
        }

        if (found) {
            j_2 billingResult = this.manager.billingClient.c(this.manager.context, flowParams.c());
            DataParser.logEvent(this.manager.context, "click_pay_show_gpui_success");
            BillingManager.handleResult(this.manager, billingResult);

            if (billingResult.a != 0) {
                Intent intent = new Intent(this.manager.context.getClass().getName()
                        + "com.model.x.launcher.SEND_PURCHASE_FAIL_INTENT").setPackage("com.model.x.launcher");

                intent.putExtra("key", this.sku);
                this.manager.context.sendBroadcast(intent);
            }
        } else {
            ArrayList skuList = new ArrayList();
            skuList.add(sku);

            ArrayList skuListCopy = new ArrayList(skuList);
            String type = this.skuType;
            
            b_2 billingClient = this.manager.billingClient;
            if (type == null) {
                throw new IllegalArgumentException("SKU type must be set");
            }

            PoolHolder params = new PoolHolder(1, false);
            params.primary = type;
            params.secondary = skuListCopy;
            billingClient.f(params, new AnimatorContainer(this, 15));
        }
    }
}
