/*
 * Standalone offer screen that loads its layout, opens a billing connection with itself as
 * listener, and wires the buy and close buttons. Whenever purchases are reported, it closes itself
 * if the app now counts the user as Prime. The billing connection is ended when the activity is
 * destroyed.
 */
package com.jallevia.launcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.model.x.launcher.R;

import java.util.ArrayList;

import app.billing.BillingListener;
import app.billing.BillingManager;

/**
 * The Prime offer shown by itself: the features, a buy button and a close button.
 */
public class PrimeActivityShow extends AppCompatActivity implements BillingListener {
    public BillingManager mBillingManager;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PrimeActivityShow.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prime_show);
        // The activity is both the context and the listener, so billing callbacks come back to the
        // methods below.
        mBillingManager = new BillingManager(this, this);
        findViewById(R.id.prime_show_buy).setOnClickListener(new Folder$3(this, 2));
        findViewById(R.id.prime_show_close).setOnClickListener(new Launcher$44(this, 5));
    }

    @Override
    public void onBillingClientSetupFinished() {
    }

    @Override
    public void onPurchasesUpdated(ArrayList purchasesList) {
        // The purchase list itself is not read; the decision rests only on the app's Prime check.
        if (com.jallevia.launcher.util.AppUtil.isPrimeUser(this)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the connection opened in onCreate.
        mBillingManager.endConnection();
    }
}
