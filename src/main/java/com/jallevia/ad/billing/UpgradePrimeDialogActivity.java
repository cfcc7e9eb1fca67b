/*
 * Shows the prime upgrade prompt and records the purchases that the billing layer reports back.
 * onCreate inflates the layout, attaches click listeners to the upgrade and later buttons, and
 * creates a BillingManager that gets this activity as its listener. onPurchasesUpdated turns the
 * reported purchases into stored prime state, and onDestroy ends the billing connection.
 */
package com.jallevia.ad.billing;

import app.util2.PrimeHelper;

import app.widget.ActionClickListener;
import app.widget.ClickDispatcher;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.Purchase;
import com.model.x.launcher.R;

import java.util.ArrayList;

import app.billing.BillingListener;
import app.billing.BillingManager;

public class UpgradePrimeDialogActivity extends AppCompatActivity implements BillingListener {
    public BillingManager billingManager;
    public TextView laterButton;
    public CheckBox noShowCheckBox;
    public TextView upgradeButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_prime_layout);
        this.noShowCheckBox = (CheckBox) findViewById(R.id.no_show_popup_prime);
        this.upgradeButton = (TextView) findViewById(R.id.upgrade);
        this.laterButton = (TextView) findViewById(R.id.latter);
        this.upgradeButton.setOnClickListener(new ActionClickListener(this, 19));
        this.laterButton.setOnClickListener(new ClickDispatcher(this, 20));
        // The manager is created only while the field is null, so an existing manager is never
        // replaced.
        if (this.billingManager == null) {
            this.billingManager = new BillingManager(this, this);
        }
    }

    @Override
    public final void onPurchasesUpdated(ArrayList purchases) {
        if (purchases != null) {
            // A null list leaves the stored state untouched. Otherwise the subscription flag is
            // rewritten after the loop. An empty list, or one holding only the one-time product,
            // stores false. Any yearly purchase stores true.
            boolean hasEntitlement = false;
            for (int i = 0; i < purchases.size(); i++) {
                Purchase purchase = (Purchase) purchases.get(i);
                // Because of the else-if, a purchase that lists both products counts only as the
                // one-time buy.
                if (purchase.getProducts().contains("x_launcher_pro_onetime_buy")) {
                    PrimeHelper.markPurchased(getApplicationContext());
                } else if (purchase.getProducts().contains("x_launcher_pro_year")) {
                    hasEntitlement = true;
                }
            }
            PrimeHelper.setSubscribed(this, hasEntitlement);
        }
    }

    @Override
    public final void onBillingClientSetupFinished() {
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.billingManager != null) {
            this.billingManager.endConnection();
        }
    }
}
