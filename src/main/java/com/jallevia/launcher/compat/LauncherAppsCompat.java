/*
 * Singleton over the application context that routes each call by profile. A null user or the
 * process's own user goes through PackageManager and plain intents; any other user goes through
 * LauncherApps, whose results are wrapped in LauncherActivityInfoCompat. When the LauncherApps
 * service is missing, listing and resolving for other users give empty or null results, while
 * starting, showing details and enabled checks fall back to the own-profile path.
 */
package com.jallevia.launcher.compat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists, resolves and starts launchable activities. The own profile goes through the package
 * manager, work profiles through LauncherApps.
 */
public final class LauncherAppsCompat {
    private static LauncherAppsCompat sInstance;
    private final Context mContext;
    private final PackageManager mPm;
    private final LauncherApps mLauncherApps;

    private LauncherAppsCompat(Context context) {
        mContext = context;
        mPm = context.getPackageManager();
        mLauncherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
    }

    public static synchronized LauncherAppsCompat getInstance(Context context) {
        if (sInstance == null) {
            // Keeping the application context stops the singleton from holding whatever activity
            // called first.
            sInstance = new LauncherAppsCompat(context.getApplicationContext());
        }
        return sInstance;
    }

    private static boolean isMyUser(UserHandleCompat user) {
        // A null user counts as the own profile, so callers may pass null for it.
        return user == null || Process.myUserHandle().equals(user.getUser());
    }

    public List<LauncherActivityInfoCompat> getActivityList(String packageName, UserHandleCompat user) {
        List<LauncherActivityInfoCompat> list = new ArrayList<>();
        if (isMyUser(user)) {
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // With a null package name no package filter is set, so every launcher activity is
            // listed.
            mainIntent.setPackage(packageName);
            List<ResolveInfo> infos = mPm.queryIntentActivities(mainIntent, 0);
            for (ResolveInfo info : infos) {
                list.add(new LauncherActivityInfoCompat(mContext, info));
            }
            return list;
        }
        if (mLauncherApps != null) {
            // user is non-null here, since a null user took the own-profile branch.
            for (LauncherActivityInfo info : mLauncherApps.getActivityList(packageName, user.getUser())) {
                list.add(new LauncherActivityInfoCompat(mContext, info));
            }
        }
        return list;
    }

    public LauncherActivityInfoCompat resolveActivity(Intent intent, UserHandleCompat user) {
        if (isMyUser(user)) {
            ResolveInfo info = mPm.resolveActivity(intent, 0);
            // Gives null when nothing matches or the match carries no activity.
            return info == null || info.activityInfo == null ? null : new LauncherActivityInfoCompat(mContext, info);
        }
        if (mLauncherApps == null) {
            return null;
        }
        LauncherActivityInfo info = mLauncherApps.resolveActivity(intent, user.getUser());
        return info == null ? null : new LauncherActivityInfoCompat(mContext, info);
    }

    public void startActivityForProfile(ComponentName component, UserHandleCompat user, Rect sourceBounds, Bundle opts) {
        // The fallback starts the component through this app's context, so it runs in the own
        // profile.
        if (isMyUser(user) || mLauncherApps == null) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(component);
            intent.setSourceBounds(sourceBounds);
            // NEW_TASK is needed because the stored context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            mContext.startActivity(intent, opts);
            return;
        }
        mLauncherApps.startMainActivity(component, user.getUser(), sourceBounds, opts);
    }

    public void showAppDetailsForProfile(ComponentName component, UserHandleCompat user) {
        if (isMyUser(user) || mLauncherApps == null) {
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    android.net.Uri.fromParts("package", component.getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            return;
        }
        // Source bounds and options are not passed on this path.
        mLauncherApps.startAppDetailsActivity(component, user.getUser(), null, null);
    }

    public boolean isPackageEnabledForProfile(String packageName, UserHandleCompat user) {
        if (isMyUser(user) || mLauncherApps == null) {
            try {
                // A package that is not installed reports false rather than throwing.
                return mPm.getApplicationInfo(packageName, 0).enabled;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
        return mLauncherApps.isPackageEnabled(packageName, user.getUser());
    }
}
