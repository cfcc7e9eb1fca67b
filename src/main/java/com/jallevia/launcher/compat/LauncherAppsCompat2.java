package com.jallevia.launcher.compat;

import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.media.session.MediaController;
import android.os.UserHandle;
import android.view.KeyEvent;

import java.util.List;

/**
 * Framework calls that need API 21, kept apart so that older code paths never load them.
 */
public final class LauncherAppsCompat2 {
    private LauncherAppsCompat2() {
    }

    public static List<LauncherActivityInfo> getActivityList(LauncherApps launcherApps, UserHandle user) {
        // A null package returns every launchable activity of the user.
        return launcherApps.getActivityList(null, user);
    }

    public static boolean dispatchMediaButtonEvent(MediaController controller, KeyEvent event) {
        // Returns false when there is no controller, so callers may pass one without checking it.
        return controller != null && controller.dispatchMediaButtonEvent(event);
    }
}
