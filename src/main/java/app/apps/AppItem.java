package app.apps;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.UserHandle;

import java.util.ArrayList;

/**
 * One launchable app in the app pickers: its label, icon, launch intent and whether it is picked.
 */
public final class AppItem {
    /** Every launchable app, filled once by the first picker load and shared by all pickers. */
    public static final ArrayList<AppItem> allApps = new ArrayList<>();

    public final String title;
    public Bitmap icon;
    public final UserHandle user;
    public final Intent intent;
    public final ComponentName componentName;
    public final String packageName;
    /**
     * This is stored on the shared item, so a pick made in one picker shows in every picker that
     * uses allApps.
     */
    public boolean selected;

    public AppItem(String title, Bitmap icon, UserHandle user, Intent intent, ComponentName componentName) {
        this.title = title;
        this.icon = icon;
        this.user = user;
        this.intent = intent;
        this.componentName = componentName;
        // This is null when there is no component, so callers can't count on a package name.
        this.packageName = componentName != null ? componentName.getPackageName() : null;
    }
}
