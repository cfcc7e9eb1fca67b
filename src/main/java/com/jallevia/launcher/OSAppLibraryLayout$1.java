/*
 * Receives broadcasts for one of two owners, chosen by mode. Mode 0 casts the owner to
 * OSAppLibraryLayout and reloads it on "action_refresh_library". Every other mode casts it to
 * PrimeFeaturesPrefActivity and, for any non-null intent, shows the prime failure dialog and
 * refreshes prime status when that activity has a BillingManager.
 */
package com.jallevia.launcher;

import app.util2.PrimeHelper;
import app.billing.BillingManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;

final class OSAppLibraryLayout$1 extends BroadcastReceiver {
    /**
     * Mode must match the owner's real type, since onReceive casts without checking; a mismatch
     * throws ClassCastException on the first broadcast.
     */
    public final int mode;
    final KeyEvent.Callback owner;

    public OSAppLibraryLayout$1(KeyEvent.Callback owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.mode) {
            case 0:
                if (TextUtils.equals(intent.getAction(), "action_refresh_library")) {
                    OSAppLibraryLayout.reloadAppLibrary((OSAppLibraryLayout) owner);
                }
                return;
            default:
                if (intent != null) {
                    PrimeFeaturesPrefActivity activity = (PrimeFeaturesPrefActivity) owner;
                    BillingManager mBillingManager = activity.mBillingManager;
                    if (mBillingManager != null) {
                        PrimeHelper.showPrimeFailDialog(activity, mBillingManager);
                        PrimeFeaturesPrefActivity.refreshPrimeStatus(activity);
                    }
                }
                return;
        }
    }
}
