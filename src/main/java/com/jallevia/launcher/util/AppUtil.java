package com.jallevia.launcher.util;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.jallevia.launcher.PrimeFeaturesPrefActivity;
import com.jallevia.launcher.Utilities;
import com.model.x.launcher.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.util2.PrimeHelper;

/**
 * App-level helpers: launch intents of the phone's standard apps, the Play Store, sharing, and the
 * Prime (paid) state the billing flow stores.
 */
public final class AppUtil {

    private AppUtil() {
    }

    public static int getCurrentSDK() {
        return Build.VERSION.SDK_INT;
    }

    /** The launch intent of an activity. */
    public static Intent getIntent(String packageName, String className) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(new ComponentName(packageName, className));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return intent;
    }

    /**
     * The launch intent of the app that handles the given intent: the default app, or the only
     * one; with several and no default, the generic intent itself.
     */
    private static Intent resolveAppIntent(PackageManager pm, Intent query) {
        ResolveInfo resolved = pm.resolveActivity(query, PackageManager.MATCH_DEFAULT_ONLY);
        List<ResolveInfo> all = pm.queryIntentActivities(query, PackageManager.MATCH_DEFAULT_ONLY);
        ResolveInfo pick = null;
        if (resolved != null && resolved.activityInfo != null) {
            for (ResolveInfo info : all) {
                if (info.activityInfo.packageName.equals(resolved.activityInfo.packageName)) {
                    pick = resolved;
                    break;
                }
            }
        }
        if (pick == null && all.size() == 1) {
            pick = all.get(0);
        }
        if (pick == null) {
            query.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return query;
        }
        Intent launch = pm.getLaunchIntentForPackage(pick.activityInfo.packageName);
        if (launch == null) {
            launch = getIntent(pick.activityInfo.packageName, pick.activityInfo.name);
        }
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return launch;
    }

    private static Intent categoryIntent(String category) {
        return Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, category);
    }

    public static Intent getCameraIntent(PackageManager pm) {
        return resolveAppIntent(pm, new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA));
    }

    public static Intent getEmailIntent(PackageManager pm) {
        return resolveAppIntent(pm, categoryIntent(Intent.CATEGORY_APP_EMAIL));
    }

    public static Intent getGalleryIntent(PackageManager pm) {
        return resolveAppIntent(pm, categoryIntent(Intent.CATEGORY_APP_GALLERY));
    }

    public static Intent getCalenderIntent(PackageManager pm) {
        return resolveAppIntent(pm, categoryIntent(Intent.CATEGORY_APP_CALENDAR));
    }

    public static Intent getCalculatorIntent(PackageManager pm) {
        return resolveAppIntent(pm, categoryIntent(Intent.CATEGORY_APP_CALCULATOR));
    }

    /** The launch intent of the Play Store. */
    public static Intent getGPIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage("com.android.vending");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** Opens the app's page in the Play Store, or on the web without it. */
    public static void gotoGooglePlay(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.setPackage("com.android.vending");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            gotoGooglePlayByUrl(context, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    /** Opens a store link. */
    public static void gotoGooglePlayByUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /** Shares the app's store link. */
    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.application_name));
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_app_text)
                + " https://play.google.com/store/apps/details?id=" + context.getPackageName());
        Intent chooser = Intent.createChooser(intent, context.getString(R.string.share_app_title));
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /** Flattened component names separated by ';', as components. */
    public static ArrayList<ComponentName> getComponentNameList(String names) {
        ArrayList<ComponentName> list = new ArrayList<>();
        if (TextUtils.isEmpty(names)) {
            return list;
        }
        for (String s : names.split(";")) {
            ComponentName cn = ComponentName.unflattenFromString(s);
            if (cn != null) {
                list.add(cn);
            }
        }
        return list;
    }

    public static boolean isDefaultLaunch(Context context) {
        return Utilities.isDefaultLauncher(context);
    }

    /** Sets the wallpaper from a drawable of the given resources (a theme package's). */
    public static void setWallpaperByResId(Context context, Resources res, int resId) {
        try (InputStream in = res.openRawResource(resId)) {
            WallpaperManager.getInstance(context).setStream(in);
        } catch (IOException | RuntimeException e) {
            Toast.makeText(context, R.string.pref_error, Toast.LENGTH_SHORT).show();
        }
    }

    // --- Prime. The billing flow stores the purchases (is_purchased, is_subscribed,
    // --- is_remove_ad); these checks only read them.

    /** Bought the lifetime Prime, or subscribed to it. */
    public static boolean isPrimeUser(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean("is_purchased", false) || prefs.getBoolean("is_subscribed", false);
    }

    /** No ads: Prime, or the remove-ads purchase. */
    public static boolean isPrimeAdRemove(Context context) {
        return isPrimeUser(context)
                || PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_remove_ad", false);
    }

    /** Prime features usable: Prime, or unlocked for today by a rewarded video. */
    public static boolean isFeatureUnlock(Context context) {
        return isPrimeUser(context) || PrimeHelper.isRewardVideoPrimeUser(context);
    }

    /** A user of a version before 106 (the version records itself once it has run). */
    public static boolean isOldUser(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("key_primary_version", 106) < 106;
    }

    /** Opens the Prime screen. */
    public static void goPremiumSettings(Context context) {
        PrimeFeaturesPrefActivity.startActivity(context);
    }

    /** For users without Prime, a bar at the bottom of the screen that leads to it. */
    public static void showPremiumDialog(final Activity activity, ViewGroup root) {
        if (isPrimeUser(activity) || root == null) {
            return;
        }
        Snackbar.make(root, R.string.prime_upgrade_message, Snackbar.LENGTH_LONG)
                .setAction(R.string.prime_upgrade_action, v -> goPremiumSettings(activity))
                .show();
    }

    /** Before the settings open from the launcher: records when they were last opened. */
    public static void prepareOpenSetting(Activity activity) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putLong("pref_open_setting_time", System.currentTimeMillis()).apply();
    }
}
