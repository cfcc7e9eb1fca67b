package app.billing;

import dispatch.AnimatorBinding;

import app.launcher.TaggedHolder;

import com.android.billingclient.api.p_2;
import com.android.billingclient.api.s_2;

import callbacks.AnimatorContainer;

import java.util.ArrayList;
import java.util.List;

public final class QueryProductDetailsTask implements Runnable {
    public final p_2 listener;
    public final BillingManager manager;

    public final List inAppSkus;

    public final List subsSkus;

    public QueryProductDetailsTask(
            BillingManager manager,
            ArrayList inAppSkus,
            p_2 listener,
            ArrayList subsSkus) {
        this.manager = manager;
        this.inAppSkus = inAppSkus;
        this.listener = listener;
        this.subsSkus = subsSkus;
    }

    /**
     * In-app and subscription queries are sent independently; either list may be empty and then
     * its query is skipped.
     */
    public final void run() {
        if (!this.inAppSkus.isEmpty()) {
            ArrayList inAppProductList = new ArrayList();
            int i = 0;
            // Every SKU becomes one product entry tagged "inapp".
            while (i < this.inAppSkus.size()) {
            	s_2 productBuilder = new s_2(0);
                productBuilder.b = "inapp";
                productBuilder.a = ((String) this.inAppSkus.get(i));
                inAppProductList.add(productBuilder.a());
                i++;
            }
            TaggedHolder taggedHolder = new TaggedHolder(1, (byte) 0);
            taggedHolder.setProducts(inAppProductList);
            AnimatorBinding animatorBinding = new AnimatorBinding(taggedHolder);
            this.manager.billingClient.d(animatorBinding, new ProductDetailsResponseListener(this));
        }

        // Subscriptions are queried only when the client reports the "subscriptions" feature with
        // result code 0.
        if ((!this.subsSkus.isEmpty()) &&
                (this.manager.billingClient.a("subscriptions").a == 0)) {
            ArrayList subsProductList = new ArrayList();
            for (int j = 0; j < this.subsSkus.size(); j++) {
            	s_2 productBuilder = new s_2(0);
                productBuilder.b = "subs";
                productBuilder.a = ((String) this.subsSkus.get(j));
                subsProductList.add(productBuilder.a());
            }
            TaggedHolder taggedHolder = new TaggedHolder(1, (byte) 0);
            taggedHolder.setProducts(subsProductList);
            AnimatorBinding animatorBinding = new AnimatorBinding(taggedHolder);
            // Subscription results go to a different callback than in-app results, so they do not
            // overwrite the in-app product cache here.
            this.manager.billingClient.d(animatorBinding, new AnimatorContainer(this, 13));
        }
    }
}
