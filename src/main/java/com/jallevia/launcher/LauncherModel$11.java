/*
 * Runnable with two unrelated jobs picked by constructor, with its three fields holding different
 * types in each. Mode 0 rewrites the stored workspace screen order through a ContentResolver and
 * then mirrors it into the shared background model. Mode 1 sets the label of one purchase button
 * on PrimeSubsectionActivity from a product's SKU and a price string.
 */
package com.jallevia.launcher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.jallevia.launcher.mode.BgDataModel;

import java.util.ArrayList;

final class LauncherModel$11 implements Runnable {
    public final int mode;
    final Object cr;
    final Comparable uri;
    final Object screensCopy;

    public LauncherModel$11(ContentResolver contentResolver, Uri uri, ArrayList arrayList) {
        mode = 0;
        this.cr = contentResolver;
        this.uri = uri;
        this.screensCopy = arrayList;
    }

    public LauncherModel$11(PrimeSubsectionActivity primeSubsectionActivity, com.android.billingclient.api.SkuDetails product, String str) {
        mode = 1;
        screensCopy = primeSubsectionActivity;
        this.cr = product;
        this.uri = str;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                ((ContentResolver) cr).delete((Uri) uri, null, null);
                // Every row is deleted first and the list is reinserted with rank equal to list
                // position; for ids 7, 3 the rows become (_id 7, rank 0) and (_id 3, rank 1).
                ContentValues[] values = new ContentValues[((ArrayList) screensCopy).size()];
                for (int i = 0; i < values.length; i++) {
                    ContentValues v = new ContentValues();
                    long screenId = ((Long) ((ArrayList) screensCopy).get(i));
                    v.put("_id", screenId);
                    v.put("screenRank", i);
                    values[i] = v;
                }
                ((ContentResolver) cr).bulkInsert((Uri) uri, values);
                // The in-memory screen list is replaced under sBgLock after the bulk insert,
                // matching the order just written to the table.
                synchronized (LauncherModel.sBgLock) {
                    BgDataModel bgDataModel = LauncherModel.sBgDataModel;
                    bgDataModel.workspaceScreens.clear();
                    bgDataModel.workspaceScreens.addAll((ArrayList) screensCopy);
                }
                break;
            default:
                // c keeps its initial value for any SKU not listed here, which reaches the default
                // case and leaves every label unchanged.
                char c = 65535;
                String t = ((com.android.billingclient.api.SkuDetails) cr).getSku();
                switch (t) {
                    case "os14_prime_remove_ad":
                        c = 0;
                        break;
                    case "x_launcher_pro_onetime_buy":
                        c = 1;
                        break;
                    case "os14_prime_theme_wp":
                        c = 2;
                        break;
                    case "os14_prime_settings":
                        c = 3;
                        break;
                }
                switch (c) {
                    // In this mode uri holds the price string, which is placed in front of the
                    // button's fixed suffix.
                    case 0:
                        ((PrimeSubsectionActivity) screensCopy).activityPrimeSubSectionBinding.primeSubRemoveAd.primeSubRemoveAd.setText(((String) uri) + "  Remove AD forever");
                        return;
                    case 1:
                        ((PrimeSubsectionActivity) screensCopy).activityPrimeSubSectionBinding.primeSubAll.primeSubAll.setText(((String) uri) + "  VIP forever");
                        return;
                    case 2:
                        ((PrimeSubsectionActivity) screensCopy).activityPrimeSubSectionBinding.primeSubUnlockTheme.primeSubUnlockTheme.setText(((String) uri) + "  Themes &amp; Live WP");
                        return;
                    case 3:
                        ((PrimeSubsectionActivity) screensCopy).activityPrimeSubSectionBinding.primeSubUnlockFeature.primeSubUnlockFeature.setText(((String) uri) + "  Unlock pro settings");
                        return;
                    default:
                        return;
                }
        }

    }
}
