/*
 * Wraps the Play Billing client for one activity: the constructor builds the client and connects
 * at once, and startPurchase runs a purchase flow either immediately or after a fresh connection.
 * Purchase updates go to handlePurchasesUpdated, which passes OK results to processPurchases.
 * processPurchases checks each signature with DataParser, acknowledges completed verified
 * purchases that are not yet acknowledged, collects the verified ones in pendingPurchases and
 * hands that list to the BillingListener. When showPrimeToast is set, the same purchases are then
 * scanned to store prime, ad-removal or subscription state and to show a toast. The connected flag
 * is shared by runWhenConnected and startPurchase, and two static helpers report response codes as
 * analytics events.
 */
package app.billing;

import app.animation.TaskRunner;
import app.listeners.DataParser;
import app.util2.PrimeHelper;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.model.x.launcher.R;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class BillingManager {
    public final Activity context;
    public final BillingListener clientListener;
    public BillingClient billingClient;
    /**
     * Set true only after an OK setup and false when the service disconnects; startPurchase reads
     * it to decide whether it must connect first.
     */
    public boolean connected;
    /**
     * Every verified purchase seen by processPurchases is appended here, and this same list
     * instance is what the listener receives.
     */
    public final ArrayList pendingPurchases = new ArrayList();
    public final ArrayList inAppSkuDetails = new ArrayList();
    public final ArrayList subsSkuDetails = new ArrayList();
    public final ArrayList inAppProducts = new ArrayList();
    public final ArrayList subsProducts = new ArrayList();
    /**
     * When true, handlePurchasesUpdated follows processing with a scan that stores entitlement
     * state and shows a toast; as a Java boolean field it starts false.
     */
    public boolean showPrimeToast;

    public BillingManager(Activity activity, BillingListener listener) {
        this.context = activity;
        this.clientListener = listener;

        // Build the Play Billing client
        // A null activity throws here, before any client exists or any connection starts.
        if (activity == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        // Purchase updates from the client are routed to the static handlePurchasesUpdated
        // together with this manager; enablePendingPurchases lets the client deliver purchases
        // still awaiting payment, which processPurchases then filters by state.
        this.billingClient = BillingClient.newBuilder(activity).enablePendingPurchases()
                .setListener((result, purchases) -> handlePurchasesUpdated(this, result, purchases)).build();

        // Connect to the billing service right away
        runWhenConnected(new TaskRunner(this, 16));
    }

    /**
     * Sends the analytics event click_pay_processing_has_resp with the response code's name under
     * "type"; a null response sends nothing.
     */
    public static void logProcessingResponse(BillingManager mgr, BillingResult response) {
        if (response == null) return;
        String code;
        // Codes without a case, such as 6, fall to the default and are reported as "ERROR"; for
        // example 12 is reported as "NETWORK_ERROR".
        switch (response.getResponseCode()) {
            case -3: code = "SERVICE_TIMEOUT"; break;
            case -2: code = "FEATURE_NOT_SUPPORTED"; break;
            case -1: code = "SERVICE_DISCONNECTED"; break;
            case 0:  code = "OK"; break;
            case 1:  code = "USER_CANCELED"; break;
            case 2:  code = "SERVICE_UNAVAILABLE"; break;
            case 3:  code = "BILLING_UNAVAILABLE"; break;
            case 4:  code = "ITEM_UNAVAILABLE"; break;
            case 5:  code = "DEVELOPER_ERROR"; break;
            case 7:  code = "ITEM_ALREADY_OWNED"; break;
            case 8:  code = "ITEM_NOT_OWNED"; break;
            case 12: code = "NETWORK_ERROR"; break;
            default: code = "ERROR"; break;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("type", code);
        // Exceptions and Errors from the analytics call are swallowed, so reporting can't break
        // the billing flow.
        try {
            MobclickAgent.onEvent(mgr.context, "click_pay_processing_has_resp", params);
        } catch (Exception | Error e) {
            // ignore logging issues
        }
    }

    /**
     * Same code-to-name mapping as logProcessingResponse, reported under the event
     * click_pay_not_show_gpui_has_resp instead.
     */
    public static void logNotShownResponse(BillingManager mgr, BillingResult response) {
        if (response == null) return;
        String code;
        switch (response.getResponseCode()) {
            case -3: code = "SERVICE_TIMEOUT"; break;
            case -2: code = "FEATURE_NOT_SUPPORTED"; break;
            case -1: code = "SERVICE_DISCONNECTED"; break;
            case 0:  code = "OK"; break;
            case 1:  code = "USER_CANCELED"; break;
            case 2:  code = "SERVICE_UNAVAILABLE"; break;
            case 3:  code = "BILLING_UNAVAILABLE"; break;
            case 4:  code = "ITEM_UNAVAILABLE"; break;
            case 5:  code = "DEVELOPER_ERROR"; break;
            case 7:  code = "ITEM_ALREADY_OWNED"; break;
            case 8:  code = "ITEM_NOT_OWNED"; break;
            case 12: code = "NETWORK_ERROR"; break;
            default: code = "ERROR"; break;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("type", code);
        try {
            MobclickAgent.onEvent(mgr.context, "click_pay_not_show_gpui_has_resp", params);
        } catch (Exception | Error e) {
            // ignore logging issues
        }
    }

    /**
     * Ignores any update once endConnection has cleared the client, and any non-OK result, so
     * neither the listener nor the entitlement scan runs for them.
     */
    public static void handlePurchasesUpdated(BillingManager mgr, BillingResult response, List purchases) {
        if (mgr.billingClient == null || response.getResponseCode() != 0) {
            return;
        }

        mgr.processPurchases(response, purchases);

        if (mgr.showPrimeToast) {
            Activity activity = mgr.context;
            if (activity == null) return;

            // Scans purchases in order, and only the one-time product ends the scan early.
            // Example: for [year subscription, one-time] the subscription toast shows at once,
            // then the loop stops on the one-time item and prime_user is shown; for [remove-ad]
            // only the preference is written, the loop runs out and prime_user_no_prime is shown.
            Toast toast;
            int i = 0;
            while (true) {
                int size = purchases.size();
                toast = null;

                if (i >= size) {
                    // No one-time purchase found
                    toast = Toast.makeText(activity, R.string.prime_user_no_prime, Toast.LENGTH_LONG);
                    break;
                }

                Purchase p = (Purchase) purchases.get(i);

                // Only evaluate if verified, not pending (state != 4) and acknowledged == true
                if (isVerified(p) &&
                        p.getPurchaseState() != Purchase.PurchaseState.PENDING &&
                        p.isAcknowledged()) {

                    if (p.getProducts().contains("x_launcher_pro_onetime_buy")) {
                        PrimeHelper.markPurchased(activity);
                        toast = Toast.makeText(activity, R.string.prime_user, Toast.LENGTH_LONG);
                        break;
                    }

                    if (p.getProducts().contains("os14_prime_remove_ad")) {
                        // commit writes the preference synchronously before the scan moves to the
                        // next purchase.
                        PreferenceManager.getDefaultSharedPreferences(activity)
                                .edit()
                                .putBoolean("is_remove_ad", true)
                                .commit();
                        // fall through: keep looping
                    } else if (p.getProducts().contains("x_launcher_pro_year")) {
                        // The subscription toast is shown here directly because the loop keeps
                        // going and the toast shown after the loop is chosen separately.
                        PrimeHelper.setSubscribed(activity, true);
                        Toast.makeText(activity, R.string.prime_user, Toast.LENGTH_LONG).show();
                        // fall through: keep looping
                    }
                }
                i++;
            }

            // toast is non-null here because both exits from the loop assign it just before
            // breaking.
            toast.show();
        }
    }

    /**
     * Treats an IOException from DataParser.verifyPurchase as a failed check, logging it and
     * returning false, so such a purchase never counts in the toast scan.
     */
    private static boolean isVerified(Purchase purchase) {
        try {
            return DataParser.verifyPurchase(purchase.getOriginalJson(), purchase.getSignature());
        } catch (IOException e) {
            Log.e("BillingManager",
                    "Got an exception trying to validate a purchase: " + e);
            return false;
        }
    }

    /**
     * Does nothing unless the client exists and is ready. The client closes its service
     * connection and can't be reused.
     */
    public final void endConnection() {
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
            // With the client cleared, handlePurchasesUpdated ignores any later results.
            billingClient = null;
        }
    }

    /**
     * When not connected, the task runs only after a new connection reports OK; if that setup
     * fails, the purchase flow is never started.
     */
    public final void startPurchase(String str) {
        PurchaseFlowTask task = new PurchaseFlowTask(this, str);
        if (connected) {
            task.run();
        } else {
            runWhenConnected(task);
        }
    }

    /**
     * A non-OK response returns before the listener is called; a null purchase list still calls
     * the listener with pendingPurchases as it stands.
     */
    public final void processPurchases(BillingResult response, List purchases)
    {
        if (response.getResponseCode() != 0) {
            return;
        }
        ArrayList list = this.pendingPurchases;
        if (purchases != null) {
            for (Purchase purchase : (List<Purchase>) purchases) {
                String originalJson = purchase.getOriginalJson();
                String signature = purchase.getSignature();
                boolean valid = false;
                // A purchase whose signature check fails or throws is skipped entirely: it is
                // neither acknowledged nor added to the list.
                try {
                    valid = DataParser.verifyPurchase(originalJson, signature);
                } catch (IOException e) {
                    Log.e("BillingManager",
                            "Got an exception trying to validate a purchase: " + e);
                }
                if (!valid) {
                    purchase.toString();
                    continue;
                }

                boolean isAcknowledged = purchase.isAcknowledged();

                // Only consider if not pending (state != 4) and not yet acknowledged
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PENDING && !isAcknowledged) {
                    // Completed purchases that are not yet acknowledged are acknowledged here;
                    // pending and already acknowledged purchases skip this step but are still
                    // added below.
                    String token = purchase.getPurchaseToken();
                    // A missing token throws, which stops processing of the remaining purchases
                    // and skips the listener call.
                    if (token == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }

                    AcknowledgePurchaseParams ackParams =
                            AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build();

                    BillingClient client = this.billingClient;
                    // After endConnection the client is null, so no acknowledgement is sent, but
                    // the purchase is still listed.
                    if (client != null) {
                        // Acknowledgement runs asynchronously; its result is not awaited, and a
                        // failure does not stop the purchase from reaching the listener.
                        client.acknowledgePurchase(ackParams, ackResult -> { });
                    }
                }
                purchase.toString();
                list.add(purchase);
            }
        }
        // The listener gets the pendingPurchases list itself, not a copy.
        this.clientListener.onPurchasesUpdated(list);
    }

    /**
     * An OK setup marks the manager connected and runs the runnable; a lost service connection
     * clears the flag, so the next request connects again.
     */
    public final void runWhenConnected(Runnable runnable)
    {
        // Each call starts a new connection with its own state listener, so the runnable belongs
        // to this attempt only.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                // Any non-OK setup code leaves connected unchanged and drops the runnable.
                if (result.getResponseCode() == 0) {
                    connected = true;
                    if (runnable != null) {
                        runnable.run();
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                connected = false;
            }
        });
    }

}
