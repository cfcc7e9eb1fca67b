/*
 * Callback contract for the end of billing client setup and for delivery of an updated purchase
 * list.
 */
package app.billing;

import java.util.ArrayList;

public interface BillingListener {
    public abstract void onBillingClientSetupFinished();

    public abstract void onPurchasesUpdated(ArrayList purchasesList);
}
