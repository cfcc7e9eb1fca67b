package com.jallevia.launcher;

import android.net.Uri;

/**
 * The workspaceScreens table of LauncherProvider: the desktop pages and their order.
 */
public final class LauncherSettings$WorkspaceScreens {
    /** The content:// style URL for this table. */
    public static final Uri CONTENT_URI = Uri.parse("content://" + LauncherProvider.AUTHORITY + "/"
            + LauncherProvider.TABLE_WORKSPACE_SCREENS + "?" + LauncherProvider.PARAMETER_NOTIFY + "=true");

    private LauncherSettings$WorkspaceScreens() {
    }
}
