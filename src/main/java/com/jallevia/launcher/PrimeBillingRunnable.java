/*
 * Runnable with two jobs chosen by mode. Mode 0 runs the purchase flow from the prime features
 * screen, and any other mode refreshes icons in an IconCache using a Context. In mode 0, target is
 * a Folder.PayClickListener whose outer is the PrimeFeaturesPrefActivity, and extra is the tapped
 * RippleView. In the other mode, target is the IconCache and extra is the Context.
 */
package com.jallevia.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.jallevia.ripple.layout.RippleView;
import com.model.x.launcher.R;
import com.jallevia.launcher.util.AppUtil;

import app.listeners.DataParser;
import app.listeners.DefaultLauncherHelper;

public final class PrimeBillingRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final Object extra;


    public PrimeBillingRunnable(int mode, Object target, Object extra) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                Folder.PayClickListener origin = (Folder.PayClickListener) target;
                PrimeFeaturesPrefActivity ctx = (PrimeFeaturesPrefActivity) origin.outer;
                // hasGp becomes true only when the package manager returns a launch intent for
                // com.android.vending. Any exception during the check leaves it false.
                boolean hasGp = false;
                try {
                    PackageManager pm = ctx.getPackageManager();
                    if (pm != null) {
                        Intent intent = pm.getLaunchIntentForPackage("com.android.vending");
                        if (intent != null) {
                            hasGp = true;
                        }
                    }
                } catch (Exception e) {

                }
                if (hasGp) {
                    // Without a billing manager the tap is dropped silently, with no dialog or
                    // toast.
                    if (ctx.mBillingManager == null)
                        return;

                    // A user whom isPrimeUser already accepts only gets a short toast, and no
                    // purchase starts.
                    if (AppUtil.isPrimeUser(ctx)) {
                        Toast.makeText(ctx, R.string.prime_user,
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // The steps run in this order: the loading view is shown, then a
                        // DelayedAction built from the pay listener and the value 10 is posted on
                        // the pay view to run after 10000 ms (10 seconds), and only then does the
                        // one-time product purchase start.
                        PrimeFeaturesPrefActivity.showLoading(ctx);
                        RippleView payView = (RippleView) extra;
                        PagedView.DelayedAction delayedAction = new PagedView.DelayedAction(origin, 10);
                        payView.postDelayed(delayedAction, 10000L);
                        ctx.mBillingManager.startPurchase("x_launcher_pro_onetime_buy");

                    }
                } else {
                    // When no launch intent was found, a dialog is shown and the click_pay_no_gp
                    // event is logged instead of starting a purchase.
                    DefaultLauncherHelper.createNoGooglePlayDialog(ctx).show();
                    DataParser.logEvent(ctx, "click_pay_no_gp");
                }
                break;
            }
            default: {
                IconCache iconCache = (IconCache) target;
                IconCache.refreshIcons((Context) extra, iconCache);
                break;
            }
        }


    }
}
