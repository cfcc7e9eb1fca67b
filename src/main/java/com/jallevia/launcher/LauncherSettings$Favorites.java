package com.jallevia.launcher;

import android.net.Uri;

/**
 * The favorites table of LauncherProvider: every item on the desktop, in the dock and in folders.
 */
public final class LauncherSettings$Favorites {
    /** The content:// style URL for this table. */
    public static final Uri CONTENT_URI = Uri.parse("content://" + LauncherProvider.AUTHORITY + "/"
            + LauncherProvider.TABLE_FAVORITES + "?" + LauncherProvider.PARAMETER_NOTIFY + "=true");

    /** The content:// style URL for this table; changes through it notify no observer. */
    public static final Uri CONTENT_URI_NO_NOTIFICATION = Uri.parse("content://" + LauncherProvider.AUTHORITY
            + "/" + LauncherProvider.TABLE_FAVORITES + "?" + LauncherProvider.PARAMETER_NOTIFY + "=false");

    private LauncherSettings$Favorites() {
    }

    /**
     * The content:// style URL for a given row, identified by its id.
     */
    public static Uri getContentUri(long id) {
        return Uri.parse("content://" + LauncherProvider.AUTHORITY + "/" + LauncherProvider.TABLE_FAVORITES
                + "/" + id + "?" + LauncherProvider.PARAMETER_NOTIFY + "=false");
    }
}
