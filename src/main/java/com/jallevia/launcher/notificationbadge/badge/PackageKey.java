/*
 * Identifies badges by package and user, with equals and hashCode over both fields so it works as
 * a map key. The fields are public and updateFromItemInfo rewrites them, so one instance can be
 * refilled for each lookup. A key already stored in a hash map must not be changed, or it can no
 * longer be found.
 */
package com.jallevia.launcher.notificationbadge.badge;

import android.content.ComponentName;
import android.content.Intent;

import com.jallevia.launcher.AppInfo;
import com.jallevia.launcher.ItemInfo;
import com.jallevia.launcher.ShortcutInfo;
import com.jallevia.launcher.compat.UserHandleCompat;

import java.util.Objects;

/**
 * A package in a user: the key badges are kept under. One key is reused for many items through
 * updateFromItemInfo.
 */
public class PackageKey {
    public String mPackageName;
    public UserHandleCompat mUser;

    public PackageKey(String packageName) {
        mPackageName = packageName;
        // Defaults to the current user.
        mUser = UserHandleCompat.myUserHandle();
    }

    public PackageKey(String packageName, UserHandleCompat user) {
        mPackageName = packageName;
        mUser = user;
    }

    /** Takes the item's package and user; false when the item starts no component. */
    public boolean updateFromItemInfo(ItemInfo info) {
        ComponentName cn = null;
        // A shortcut's intent component is tried first, then an app's component, then the item's
        // own componentName.
        if (info instanceof ShortcutInfo) {
            Intent intent = ((ShortcutInfo) info).intent;
            cn = intent != null ? intent.getComponent() : null;
        } else if (info instanceof AppInfo) {
            cn = ((AppInfo) info).componentName;
        }
        if (cn == null) {
            cn = info.componentName;
        }
        if (cn == null) {
            // Both fields keep their previous values when false is returned.
            return false;
        }
        mPackageName = cn.getPackageName();
        mUser = info.user;
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PackageKey)) {
            return false;
        }
        PackageKey k = (PackageKey) o;
        return Objects.equals(mPackageName, k.mPackageName) && Objects.equals(mUser, k.mUser);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mPackageName, mUser);
    }
}
