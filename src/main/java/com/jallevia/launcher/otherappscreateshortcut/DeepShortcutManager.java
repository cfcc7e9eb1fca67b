package com.jallevia.launcher.otherappscreateshortcut;

import android.content.Context;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Pins and unpins other apps' shortcuts through LauncherApps (the launcher must be the default
 * home app for that).
 */
public class DeepShortcutManager {
    private static DeepShortcutManager sInstance;
    private final LauncherApps mLauncherApps;

    private DeepShortcutManager(Context context) {
        mLauncherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
    }

    /**
     * One instance per process, holding the application context so no activity is kept.
     */
    public static synchronized DeepShortcutManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DeepShortcutManager(context.getApplicationContext());
        }
        return sInstance;
    }

    /** Removes the shortcut from the app's pinned shortcuts. */
    public void unpinShortcut(ShortcutKey key) {
        // Without LauncherApps, nothing is unpinned.
        if (mLauncherApps == null) {
            return;
        }
        try {
            LauncherApps.ShortcutQuery query = new LauncherApps.ShortcutQuery();
            query.setPackage(key.packageName);
            query.setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED);
            // pinShortcuts replaces the package's whole pinned set, so every pinned id except
            // key.id is read and pinned again.
            List<ShortcutInfo> pinned = mLauncherApps.getShortcuts(query, key.user);
            List<String> ids = new ArrayList<>();
            if (pinned != null) {
                for (ShortcutInfo info : pinned) {
                    if (!info.getId().equals(key.id)) {
                        ids.add(info.getId());
                    }
                }
            }
            // An empty list unpins every shortcut of the package.
            mLauncherApps.pinShortcuts(key.packageName, ids, key.user);
        } catch (SecurityException | IllegalStateException e) {
            // not the default launcher: the system keeps the pin
        }
    }
}
