package com.jallevia.launcher;

import android.content.Intent;

import com.jallevia.launcher.data.DrawerSortByFavoriteManager;

/** Records each app started from the launcher, for the recent and suggested app lists. */
public final class LaunchHelper {
    private LaunchHelper() {
    }

    public static void onLaunch(Intent intent) {
        if (intent == null || intent.getComponent() == null) {
            return;
        }
        DrawerSortByFavoriteManager.getInstance(LauncherApplication.getContext()).addOrUpdateFavorite(intent.getComponent());
    }
}
