/*
 * Preference screen listing Prime features, each wired to its own click listener, plus a buy entry
 * that starts the one-time Prime purchase. onCreate opens a billing connection and registers a
 * receiver for purchase-fail broadcasts; onDestroy undoes both. A buy shows a progress dialog
 * before handing the product id to billing. refreshPrimeStatus dismisses that dialog and re-reads
 * Prime status whenever billing finishes setup or reports purchases, disabling the buy entry once
 * the user is Prime. The dialog is kept in one field, and showLoading only creates one when that
 * field is empty.
 */
package com.jallevia.launcher;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.widget.Toast;

import com.jallevia.launcher.setting.pref.BaseSettingActivity;
import com.jallevia.launcher.util.AppUtil;
import com.model.x.launcher.R;

import java.util.ArrayList;

import app.billing.BillingListener;
import app.billing.BillingManager;

/**
 * The Prime screen: what Prime unlocks (each entry opens the screen of that feature) and the
 * one-time purchase. Whether the user is Prime is decided by AppUtil.isPrimeUser alone.
 */
public class PrimeFeaturesPrefActivity extends BaseSettingActivity implements BillingListener {
    /**
     * Product id sent to billing for the full Prime purchase; PrimeSubsectionActivity uses the
     * same id for its all-in-one option.
     */
    static final String SKU_PRIME = "x_launcher_pro_onetime_buy";

    public BillingManager mBillingManager;
    private OSAppLibraryLayout$1 mPurchaseFailReceiver;
    private ProgressDialog mLoading;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, PrimeFeaturesPrefActivity.class);
        // A context that is not an Activity, such as the application context, needs a new task to
        // start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivity$1(Activity activity) {
        startActivity(activity);
    }

    public static void start(Activity activity) {
        startActivity(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.prime_features);
        Preference drawer = findPreference("prime_features_drawer");
        if (drawer != null) {
            drawer.setOnPreferenceClickListener(new DrawerPrefActivity$4(this, 2));
        }
        Preference themes = findPreference("prime_features_theme");
        if (themes != null) {
            themes.setOnPreferenceClickListener(new DrawerPrefActivity$5(this, 2));
        }
        Preference buy = findPreference("prime_features_buy");
        if (buy != null) {
            // Returning true marks the click as handled.
            buy.setOnPreferenceClickListener(preference -> {
                buyPrime();
                return true;
            });
        }
        mBillingManager = new BillingManager(this, this);
        mPurchaseFailReceiver = new OSAppLibraryLayout$1(this, 1);
        IntentFilter filter = new IntentFilter("com.model.x.launcher.SEND_PURCHASE_FAIL_INTENT");
        // From API 33 a receiver registered at runtime must state whether it is exported; this one
        // is not, so broadcasts from other apps are not delivered to it.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mPurchaseFailReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mPurchaseFailReceiver, filter);
        }
        // Sets the buy entry's state right away from the stored Prime flag, before billing has
        // reported anything.
        refreshPrimeStatus(this);
    }

    private void buyPrime() {
        // A user already counted as Prime gets a toast, and no purchase or loading dialog is
        // started.
        if (AppUtil.isPrimeUser(this)) {
            Toast.makeText(this, R.string.prime_user, Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog goes up before the purchase starts and comes down through refreshPrimeStatus
        // or hideLoading.
        showLoading(this);
        mBillingManager.startPurchase(SKU_PRIME);
    }

    /** Shows whether Prime is owned; the purchase entry goes away once it is. */
    public static void refreshPrimeStatus(PrimeFeaturesPrefActivity activity) {
        // Dismissing the dialog and clearing the field lets the next buy show a fresh one, since
        // showLoading only creates a dialog when the field is null.
        if (activity.mLoading != null) {
            activity.mLoading.dismiss();
            activity.mLoading = null;
        }
        Preference buy = activity.findPreference("prime_features_buy");
        if (buy != null) {
            boolean prime = AppUtil.isPrimeUser(activity);
            // When Prime, the entry is disabled and shows the Prime-user summary; otherwise it is
            // enabled and shows the buy summary.
            buy.setEnabled(!prime);
            buy.setSummary(prime ? R.string.prime_user : R.string.prime_features_buy_summary);
        }
    }

    /** Takes the purchase loading indicator down (a purchase that never reported back). */
    public static void hideLoading(android.app.Activity activity) {
        // Takes any Activity and does nothing unless it is this screen, so it can be called with a
        // plain Activity reference.
        if (activity instanceof PrimeFeaturesPrefActivity) {
            PrimeFeaturesPrefActivity prime = (PrimeFeaturesPrefActivity) activity;
            if (prime.mLoading != null) {
                prime.mLoading.dismiss();
                prime.mLoading = null;
            }
        }
    }

    public static void showLoading(PrimeFeaturesPrefActivity activity) {
        if (activity.mLoading == null) {
            // Indeterminate and cancelable, with no title.
            activity.mLoading = ProgressDialog.show(activity, null, activity.getString(R.string.loading), true, true);
        }
    }

    @Override
    public void onBillingClientSetupFinished() {
        refreshPrimeStatus(this);
    }

    @Override
    public void onPurchasesUpdated(ArrayList purchasesList) {
        refreshPrimeStatus(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; that case is ignored so destroy completes.
        try {
            unregisterReceiver(mPurchaseFailReceiver);
        } catch (IllegalArgumentException e) {
            // Not registered.
        }
        // Guarded for null in case onCreate did not reach the assignment.
        if (mBillingManager != null) {
            mBillingManager.endConnection();
        }
    }
}
