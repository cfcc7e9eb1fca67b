/*
 * Wraps one launchable activity, built from either a ResolveInfo or a LauncherActivityInfo; each
 * constructor fills exactly one of the two and leaves the other null. Every source-dependent
 * getter checks mLauncherInfo first and otherwise reads the ResolveInfo through the package
 * manager. Either way, callers get the same component, label, icon, app info and install time.
 */
package com.jallevia.launcher.compat;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

/**
 * One launchable activity: read from the package manager for the own profile, from LauncherApps
 * for other profiles.
 */
public final class LauncherActivityInfoCompat {
    private final PackageManager mPm;
    private final ResolveInfo mResolveInfo;
    private final LauncherActivityInfo mLauncherInfo;
    private final ComponentName mComponentName;
    private final UserHandleCompat mUser;

    LauncherActivityInfoCompat(Context context, ResolveInfo info) {
        mPm = context.getPackageManager();
        mResolveInfo = info;
        mLauncherInfo = null;
        mComponentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        // A ResolveInfo carries no user, so the own profile is assumed.
        mUser = UserHandleCompat.myUserHandle();
    }

    LauncherActivityInfoCompat(Context context, LauncherActivityInfo info) {
        mPm = context.getPackageManager();
        mResolveInfo = null;
        mLauncherInfo = info;
        mComponentName = info.getComponentName();
        // fromUser yields null when the framework gives no user.
        mUser = UserHandleCompat.fromUser(info.getUser());
    }

    public ComponentName getComponentName() {
        return mComponentName;
    }

    public UserHandleCompat getUser() {
        return mUser;
    }

    public CharSequence getLabel() {
        if (mLauncherInfo != null) {
            return mLauncherInfo.getLabel();
        }
        return mResolveInfo.loadLabel(mPm);
    }

    /**
     * The density is used only on the LauncherApps path; loadIcon picks its own.
     */
    public Drawable getIcon(int density) {
        if (mLauncherInfo != null) {
            return mLauncherInfo.getIcon(density);
        }
        return mResolveInfo.loadIcon(mPm);
    }

    public ApplicationInfo getApplicationInfo() {
        if (mLauncherInfo != null) {
            return mLauncherInfo.getApplicationInfo();
        }
        return mResolveInfo.activityInfo.applicationInfo;
    }

    public long getFirstInstallTime() {
        if (mLauncherInfo != null) {
            return mLauncherInfo.getFirstInstallTime();
        }
        // The ResolveInfo path asks the package manager and gives 0 when the package is no longer
        // installed.
        try {
            return mPm.getPackageInfo(mComponentName.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public String getName() {
        return mComponentName.getClassName();
    }
}
