package com.jallevia.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;

import com.jallevia.launcher.compat.LauncherActivityInfoCompat;
import com.jallevia.launcher.compat.UserHandleCompat;

/**
 * Represents an app in the all-apps list: one launchable activity of an installed package.
 */
public class AppInfo extends ItemInfo {

    /** The intent used to start the application. */
    public Intent intent;

    /** A bitmap version of the application icon. */
    public Bitmap iconBitmap;

    public long firstInstallTime;

    /** 1 when the app is a downloaded (non-system) app, 2 when it is an updated system app. */
    public int flags = 0;

    /** The notification-toolbar slot this app is bound to, if any. */
    public String toolbarTag;

    public AppInfo() {
        itemType = 1;
    }

    /**
     * Must not hold the Context.
     */
    public AppInfo(Context context, LauncherActivityInfoCompat info, UserHandleCompat user, IconCache iconCache) {
        this.componentName = info.getComponentName();
        // Not yet placed in any container.
        this.container = NO_ID;
        this.user = user;
        flags = initFlags(info);
        firstInstallTime = info.getFirstInstallTime();
        intent = makeLaunchIntent(componentName);
        iconCache.getTitleAndIcon(this, info);
    }

    public AppInfo(AppInfo info) {
        super(info);
        componentName = info.componentName;
        // The copy keeps the title as a String.
        title = info.title == null ? null : info.title.toString();
        // The copy gets its own Intent, so changing it leaves the source untouched.
        intent = new Intent(info.intent);
        flags = info.flags;
        firstInstallTime = info.firstInstallTime;
        // The bitmap is shared with the source, not copied.
        iconBitmap = info.iconBitmap;
        toolbarTag = info.toolbarTag;
    }

    public static int initFlags(LauncherActivityInfoCompat info) {
        int appFlags = info.getApplicationInfo().flags;
        int flags = 0;
        // Both bits come only from apps without FLAG_SYSTEM, and 2 is only ever added on top of 1.
        // For example, such an app that also has FLAG_UPDATED_SYSTEM_APP ends up with 3.
        if ((appFlags & ApplicationInfo.FLAG_SYSTEM) == 0) {
            flags |= 1;
            if ((appFlags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                flags |= 2;
            }
        }
        return flags;
    }

    public static Intent makeLaunchIntent(ComponentName cn) {
        return new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(cn)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    public ShortcutInfo makeShortcut() {
        return new ShortcutInfo(this);
    }

    @Override
    public String toString() {
        return "ApplicationInfo(title=" + title + " id=" + this.id + " type=" + this.itemType
                + " container=" + this.container + " screen=" + screenId + " cellX=" + cellX
                + " cellY=" + cellY + " spanX=" + spanX + " spanY=" + spanY + " user=" + user + ")";
    }
}
