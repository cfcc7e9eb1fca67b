/*
 * Screen offering four one-time purchases; each button passes its own product id to a shared buy
 * method, which refuses when the user is already Prime. It opens a billing connection and
 * registers a purchase-fail receiver in onCreate, and releases both in onDestroy. When billing
 * reports purchases, the screen closes once the user counts as Prime. onPurchaseFailed is the
 * static entry that shows a failure toast on a given instance.
 */
package com.jallevia.launcher;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.jallevia.launcher.databinding.ActivityPrimeSubSectionBinding;
import com.jallevia.launcher.util.AppUtil;
import com.model.x.launcher.R;

import java.util.ArrayList;

import app.billing.BillingListener;
import app.billing.BillingManager;

/**
 * Prime in parts: remove ads, themes and live wallpapers, pro settings, or all of it; each part is
 * its own one-time purchase.
 */
public class PrimeSubsectionActivity extends FragmentActivity implements BillingListener {
    /**
     * One product id per option; SKU_ALL matches the full Prime id used by
     * PrimeFeaturesPrefActivity.
     */
    static final String SKU_REMOVE_AD = "os14_prime_remove_ad";
    static final String SKU_ALL = "x_launcher_pro_onetime_buy";
    static final String SKU_THEME = "os14_prime_theme_wp";
    static final String SKU_SETTINGS = "os14_prime_settings";

    public ActivityPrimeSubSectionBinding activityPrimeSubSectionBinding;
    public BillingManager mBillingManager;
    private Workspace$20 mPurchaseFailReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding inflates the layout and sets it as the content view; each option's clickable
        // view is reached through a nested binding of the same name.
        activityPrimeSubSectionBinding = DataBindingUtil.setContentView(this, R.layout.activity_prime_sub_section);
        mBillingManager = new BillingManager(this, this);
        ActivityPrimeSubSectionBinding b = activityPrimeSubSectionBinding;
        b.primeSubRemoveAd.primeSubRemoveAd.setOnClickListener(v -> buy(SKU_REMOVE_AD));
        b.primeSubAll.primeSubAll.setOnClickListener(v -> buy(SKU_ALL));
        b.primeSubUnlockTheme.primeSubUnlockTheme.setOnClickListener(v -> buy(SKU_THEME));
        b.primeSubUnlockFeature.primeSubUnlockFeature.setOnClickListener(v -> buy(SKU_SETTINGS));
        View close = findViewById(R.id.prime_sub_close);
        if (close != null) {
            close.setOnClickListener(new SlidingMenuClickListener(this, 1));
        }
        mPurchaseFailReceiver = new Workspace$20(this, 2);
        IntentFilter filter = new IntentFilter("com.model.x.launcher.SEND_PURCHASE_FAIL_INTENT");
        // From API 33 the receiver must be marked exported or not; not exported keeps broadcasts
        // from other apps out.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mPurchaseFailReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mPurchaseFailReceiver, filter);
        }
    }

    private void buy(String sku) {
        // Any Prime state blocks every option with the same toast, whichever product id was
        // chosen.
        if (AppUtil.isPrimeUser(this)) {
            Toast.makeText(this, R.string.prime_user, Toast.LENGTH_SHORT).show();
            return;
        }
        mBillingManager.startPurchase(sku);
    }

    /** A purchase that failed without a retry key leaves the user where they were. */
    public static void onPurchaseFailed(PrimeSubsectionActivity activity) {
        // Only a toast; the screen stays open so another option can be tried.
        Toast.makeText(activity, R.string.prime_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBillingClientSetupFinished() {
    }

    @Override
    public void onPurchasesUpdated(ArrayList purchasesList) {
        // Setup finishing does nothing here; only a purchase update that leaves the user Prime
        // closes the screen.
        if (AppUtil.isPrimeUser(this)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException if the receiver is not registered;
        // ignoring it lets the billing connection still be ended.
        try {
            unregisterReceiver(mPurchaseFailReceiver);
        } catch (IllegalArgumentException e) {
            // Not registered.
        }
        mBillingManager.endConnection();
    }
}
