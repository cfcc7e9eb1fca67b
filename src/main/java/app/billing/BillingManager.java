package app.billing;

import app.animation.TaskRunner;
import app.listeners.DataParser;
import app.util2.PrimeHelper;

import app.widget.DispatchRunnable;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.f0_2;
import com.android.billingclient.api.h0_2;
import com.android.billingclient.api.i0_2;
import com.android.billingclient.api.j_2;
import com.android.billingclient.api.k0_2;
import com.android.billingclient.api.l;
import com.android.billingclient.api.l0_2;
import com.android.billingclient.api.o0_2;
import com.android.billingclient.api.p0_2;
import com.android.billingclient.api.q_2;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzga;
import com.model.x.launcher.R;
import com.umeng.analytics.MobclickAgent;
import com.jallevia.launcher.LayoutRegistry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

/**
 * Wraps the Play Billing client for one activity. It connects as soon as it is built, verifies
 * purchase signatures, acknowledges verified purchases not yet acknowledged, and passes the
 * results to the listener.
 */
public final class BillingManager {
    public final Activity activity;
    public final BillingListener listener;
    public com.android.billingclient.api.b_2 billingClient;
    public boolean setupFinished;
    public final ArrayList pendingPurchases = new ArrayList();
    public final ArrayList queuedRequests = new ArrayList();
    public final ArrayList queuedRunnables = new ArrayList();
    public final ArrayList queuedTasks = new ArrayList();
    public final ArrayList queuedCallbacks = new ArrayList();
    public boolean showPrimeToast;

    public BillingManager(Activity activity, BillingListener listener) {
        this.activity = activity;
        this.listener = listener;

        // Build the Play Billing client
        com.android.billingclient.api.l purchasesBuilder = new com.android.billingclient.api.l(0);
        // A null activity throws here, before any client exists or any connection starts.
        if (activity == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        // This manager is handed to the client as its callback target.
        this.billingClient = new com.android.billingclient.api.b_2(purchasesBuilder, activity, this);

        // Connect to the billing service right away
        startConnection(new TaskRunner(this, 16));
    }

    /**
     * Turns the response code into a name for the analytics event. Codes missing from the table,
     * such as 6, are sent as "ERROR". A null response sends nothing.
     */
    public static void logProcessingResponse(BillingManager mgr, j_2 response) {
        if (response == null) return;
        String code;
        switch (response.a) {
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
        HashMap<String, String> params = LayoutRegistry.mapOf("type", code);
        try {
            // Analytics failures, Errors included, are swallowed so logging can never break the
            // billing flow.
            MobclickAgent.onEvent(mgr.activity, "click_pay_processing_has_resp", params);
        } catch (Exception | Error e) {
            // ignore logging issues
        }
    }

    /**
     * Uses the same code table as logProcessingResponse under a different event name, so keep the
     * two tables in step.
     */
    public static void logNotShownResponse(BillingManager mgr, j_2 response) {
        if (response == null) return;
        String code;
        switch (response.a) {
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
        HashMap<String, String> params = LayoutRegistry.mapOf("type", code);
        try {
            MobclickAgent.onEvent(mgr.activity, "click_pay_not_show_gpui_has_resp", params);
        } catch (Exception | Error e) {
            // ignore logging issues
        }
    }

    /**
     * Ignores results once the client is gone or when the code is not OK (0). If showPrimeToast is
     * set, it scans the purchases after processing them. A verified one-time buy ends the scan.
     * Remove-ad and yearly purchases set their flags and the scan goes on, so the yearly toast can
     * be followed by the "no prime" toast.
     */
    public static void handlePurchaseResult(BillingManager mgr, j_2 response, List purchases) {
        if (mgr.billingClient == null || response.a != 0) {
            return;
        }

        mgr.processPurchases(response, purchases);

        if (mgr.showPrimeToast) {
            Activity activity = mgr.activity;
            if (activity == null) return;

            Toast toast;
            int i = 0;
            while (true) {
                int size = purchases.size();
                toast = null;

                // Reached only when no one-time buy was found among the verified purchases.
                if (i >= size) {
                    // No one-time purchase found
                    toast = Toast.makeText(activity, R.string.prime_user_no_prime, Toast.LENGTH_LONG);
                    break;
                }

                q_2 p = (q_2) purchases.get(i);
                JSONObject json = p.c;

                // Only evaluate if verified, not pending (state != 4) and acknowledged == true
                if (isVerified(p) &&
                        json.optInt("purchaseState", 1) != 4 &&
                        json.optBoolean("acknowledged", true)) {

                    // Later entries are not checked once a one-time buy matches, so their
                    // remove-ad or subscription flags are not set by this pass.
                    if (p.a().contains("x_launcher_pro_onetime_buy")) {
                        PrimeHelper.markPurchased(activity);
                        toast = Toast.makeText(activity, R.string.prime_user, Toast.LENGTH_LONG);
                        break;
                    }

                    if (p.a().contains("os14_prime_remove_ad")) {
                        PreferenceManager.getDefaultSharedPreferences(activity)
                                .edit()
                                .putBoolean("is_remove_ad", true)
                                .commit();
                        // fall through: keep looping
                    } else if (p.a().contains("x_launcher_pro_year")) {
                        PrimeHelper.setSubscribed(activity, true);
                        Toast.makeText(activity, R.string.prime_user, Toast.LENGTH_LONG).show();
                        // fall through: keep looping
                    }
                }
                i++;
            }

            toast.show();
        }
    }

    /**
     * A verification error counts as not verified.
     */
    private static boolean isVerified(q_2 purchase) {
        try {
            return DataParser.verifyPurchase(purchase.a, purchase.b);
        } catch (IOException e) {
            Log.e("BillingManager",
                    "Got an exception trying to validate a purchase: " + e);
            return false;
        }
    }

    /**
     * Does nothing unless the client exists and b() holds. The connection's listener is cleared
     * under its lock before unbinding. The service is unbound only when both the connection and g
     * are set.
     */
    public final void endConnection() {
        if (billingClient != null && billingClient.b()) {
            com.android.billingclient.api.b_2 client = billingClient;
            client.m(i0_2.c(12));
            try {
                if (client.d != null) {
                    p0_2 manager = client.d;
                    o0_2 holder = manager.d;

                    Context context = manager.a;
                    holder.b(context);

                    manager.e.b(context);
                }
                if (client.h != null) {
                    h0_2 connection = client.h;
                    synchronized (connection.a) {
                        connection.c = null;
                        connection.b = true;
                    }
                }
                if (client.h != null && client.g != null) {
                    zzb.zzj("BillingClient", "Unbinding from service.");
                    client.e.unbindService(client.h);
                    client.h = null;
                }
                client.g = null;
                ExecutorService service = client.B;
                if (service != null) {
                    service.shutdownNow();
                    client.B = null;
                }
            } catch (Exception e) {
                zzb.zzl("BillingClient", "There was an exception while ending connection!", e);
            } finally {
                // The state becomes closed (3) even if teardown threw. startConnection refuses a
                // client in that state.
                client.a = 3;
            }
            // With the client cleared, handlePurchaseResult ignores any later results.
            billingClient = null;
        }
    }

    /**
     * Runs the purchase flow now if setup has finished. Otherwise it passes the flow to
     * startConnection to run once connected.
     */
    public final void startAsyncRequest(String str) {
        PurchaseFlowTask task = new PurchaseFlowTask(this, str);
        if (setupFinished) {
            task.run();
        } else {
            startConnection(task);
        }
    }

    /**
     * A non-OK response returns without calling the listener. Purchases that fail verification are
     * dropped. The listener receives pendingPurchases, which this method only ever appends to.
     */
    public final void processPurchases(j_2 response, List purchases)
    {
        if (response.a != 0) {
            return;
        }
        ArrayList list = this.pendingPurchases;
        if (purchases != null) {
            for (q_2 purchase : (List<q_2>) purchases) {
                String originalJson = purchase.a;
                String signature = purchase.b;
                boolean valid = false;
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

                JSONObject json = purchase.c;
                // A missing "acknowledged" field defaults to true, so such purchases are never
                // acknowledged here.
                boolean isAcknowledged = json.optBoolean("acknowledged", true);

                // Only consider if not pending (state != 4) and not yet acknowledged
                if (json.optInt("purchaseState", 1) != 4 && !isAcknowledged) {
                    // Reads "token" first and falls back to "purchaseToken".
                    String token = json.optString("token", json.optString("purchaseToken"));
                    if (token == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }

                    com.android.billingclient.api.a_2 ackParams = new com.android.billingclient.api.a_2();
                    ackParams.b = token;

                    com.android.billingclient.api.b_2 client = this.billingClient;
                    if (client != null) {
                        l ackListener = new l(10);

                        // Each failed precondition is only logged; none of them stops the purchase
                        // from reaching the listener.
                        if (!client.b()) {
                            zzga errLog = i0_2.a(2, 3, k0_2.l);
                            client.l(errLog);
                        } else if (TextUtils.isEmpty(ackParams.b)) {
                            zzb.zzk("BillingClient",
                                    "Please provide a valid purchase token.");
                            zzga errLog = i0_2.a(26, 3, k0_2.i);
                            client.l(errLog);
                        } else if (!client.n) {
                            zzga errLog = i0_2.a(27, 3, k0_2.b);
                            client.l(errLog);
                        } else {
                            f0_2 acknowledgeTask =
                                    new f0_2(client, ackParams, ackListener, 1);
                            DispatchRunnable timeout = new DispatchRunnable(client, ackListener, 1, false);
                            // Acknowledgement runs asynchronously with a 30 000 ms (30 s) timeout.
                            // A null return means it could not be scheduled, which is logged.
                            if (client.k(acknowledgeTask, 30_000L, timeout, client.g()) == null) {
                                zzga errLog = i0_2.a(25, 3, client.i());
                                client.l(errLog);
                            }
                        }
                    }
                }
                purchase.toString();
                // Verified purchases are listed whether they are pending, already acknowledged, or
                // failed acknowledgement.
                list.add(purchase);
            }
        }
        this.listener.onPurchasesUpdated(list);
    }

    /**
     * Client states used here are 1 for connecting, 3 for closed and 0 after a failed attempt. An
     * already-ready client reports to the listener immediately. Connecting or closed clients
     * report an error and return.
     */
    public final void startConnection(Runnable runnable)
    {
        com.android.billingclient.api.b_2 billingClient = this.billingClient;
        l0_2 stateListener = new l0_2(this, runnable);
        if (billingClient.b()) {
            zzb.zzj("BillingClient",
                    "Service connection is valid. No need to re-initialize.");
            billingClient.m(i0_2.c(6));
            stateListener.b(k0_2.k);
        } else {
            int errorCode = 1;
            if (billingClient.a == 1) {
                zzb.zzk("BillingClient", "Client is already in the process of connecting to billing service.");

                zzga alreadyConnectingLog = i0_2.a(37, 6, k0_2.d);
                billingClient.l(alreadyConnectingLog);
                stateListener.b(k0_2.d);
                return;
            }
            if (billingClient.a == 3) {
                zzb.zzk("BillingClient", "Client was already closed and can't be reused. Please create another instance.");

                zzga closedLog = i0_2.a(38, 6, k0_2.l);
                billingClient.l(closedLog);
                stateListener.b(k0_2.l);
                return;
            }
            billingClient.a = 1;
            zzb.zzj("BillingClient", "Starting in-app billing setup.");
            // The connection object is created before binding so it is in place for the service
            // callbacks.
            billingClient.h = new h0_2(billingClient, stateListener);
            Intent intent = new Intent(
                    "com.android.vending.billing.InAppBillingService.BIND");
            intent.setPackage("com.android.vending");

            List<ResolveInfo> list = billingClient.e.getPackageManager().queryIntentServices(intent, 0);
            // Only the first resolved service is considered. If it has no serviceInfo, the error
            // code stays 1.
            if (list != null && !list.isEmpty()) {
                ServiceInfo serviceInfo = list.get(0).serviceInfo;
                if (serviceInfo != null) {
                    String packageName = serviceInfo.packageName;
                    String className = serviceInfo.name;
                    // The bind is accepted only from the Play Store package with a known class
                    // name; anything else is code 40.
                    if (!"com.android.vending".equals(packageName) || className == null) {
                        zzb.zzk("BillingClient", "The device doesn't have valid Play Store.");
                        errorCode = 40;
                    } else {

                        ComponentName component = new ComponentName(packageName, className);


                        // An explicit component makes the bind go to exactly the service checked
                        // above.
                        Intent serviceIntent = new Intent(intent);
                        serviceIntent.setComponent(component);
                        serviceIntent.putExtra("playBillingLibraryVersion",
                                billingClient.b);

                        // Flag 1 is Context.BIND_AUTO_CREATE. On success the listener is notified
                        // later through the connection object.
                        if (billingClient.e.bindService(serviceIntent, billingClient.h,
                                1)) {
                            zzb.zzj("BillingClient", "Service was bonded successfully.");
                            return;
                        }
                        zzb.zzk("BillingClient", "Connection to Billing service is blocked.");
                        errorCode = 39;
                    }
                }
            } else {
                // No billing service resolved at all.
                errorCode = 41;
            }


            // Resetting to 0 lets a later startConnection retry. Error codes are 41 for no
            // service, 40 for a wrong package and 39 for a refused bind.
            billingClient.a = 0;
            zzb.zzj("BillingClient", "Billing service unavailable on device.");


            zzga unavailableLog = i0_2.a(errorCode, 6, k0_2.c);
            billingClient.l(unavailableLog);
            stateListener.b(k0_2.c);
        }
    }

}
