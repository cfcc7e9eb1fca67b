package app.billing;

import app.effect.PoolHolder;

import com.android.billingclient.api.b_2;
import com.android.billingclient.api.x_2;

import java.util.ArrayList;
import java.util.List;

public final class QuerySkuDetailsTask implements Runnable {
    public final x_2 listener;
    public final BillingManager manager;
    public final List skus;
    public final String skuType;

    public QuerySkuDetailsTask(
            BillingManager manager,
            ArrayList skus,
            x_2 listener) {
        this.manager = manager;
        this.skus = skus;
        this.skuType = "inapp";
        this.listener = listener;
    }

    /**
     * A copy of the SKU list is passed, so later changes to the task's list do not reach the
     * request.
     */
    public final void run() {
        ArrayList skuList = new ArrayList(this.skus);
        b_2 billingClient = this.manager.billingClient;
        String type = this.skuType;
        // skuType is always "inapp" from the constructor, so this check only guards against later
        // changes.
        if (type == null) {
            throw new IllegalArgumentException("SKU type must be set");
        }

        PoolHolder params = new PoolHolder(1, false);
        params.primary = type;
        params.secondary = skuList;
        billingClient.f(params, new SkuDetailsResponseListener(this));
    }
}
