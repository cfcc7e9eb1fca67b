package com.jallevia.launcher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.jallevia.launcher.compat.UserHandleCompat;

/**
 * Represents a launchable icon on the workspace, in the dock or in a folder.
 */
public class ShortcutInfo extends ItemInfo {

    /** The intent used to start the application. */
    public Intent intent;

    /** Whether the icon was picked or saved by the user rather than loaded from the app. */
    public boolean customIcon;

    /** Whether the icon is the default icon because the real one could not be loaded. */
    public boolean usingFallbackIcon;

    /** The resource the icon comes from, for shortcuts that name one. */
    public Intent.ShortcutIconResource iconResource;

    /** The application icon. */
    public Bitmap mIcon;

    public long firstInstallTime;
    public int flags = 0;

    /**
     * Set on the launcher's own entries (settings, themes) whose intent names no real activity;
     * the launcher handles those itself.
     */
    public boolean isUriShortcut;

    public ShortcutInfo() {
        // Type 1 unless a constructor sets 0 for an application shortcut.
        itemType = 1;
    }

    public ShortcutInfo(Bitmap icon, UserHandleCompat user, Intent intent) {
        this();
        this.mIcon = icon;
        this.user = user;
        this.intent = intent;
    }

    public ShortcutInfo(Context context, ShortcutInfo info) {
        super(info);
        // Title becomes a String, and the intent and icon resource are new objects, so editing the
        // copy leaves the source alone; the icon bitmap is the same object.
        title = info.title == null ? null : info.title.toString();
        intent = info.intent == null ? null : new Intent(info.intent);
        if (info.iconResource != null) {
            iconResource = new Intent.ShortcutIconResource();
            iconResource.packageName = info.iconResource.packageName;
            iconResource.resourceName = info.iconResource.resourceName;
        }
        mIcon = info.mIcon;
        customIcon = info.customIcon;
        usingFallbackIcon = info.usingFallbackIcon;
        isUriShortcut = info.isUriShortcut;
        flags = info.flags;
        firstInstallTime = info.firstInstallTime;
    }

    /** An application shortcut of an app in the all-apps list. */
    public ShortcutInfo(AppInfo info) {
        super(info);
        title = info.title == null ? null : info.title.toString();
        intent = new Intent(info.intent);
        customIcon = false;
        flags = info.flags;
        firstInstallTime = info.firstInstallTime;
        mIcon = info.iconBitmap;
        itemType = 0;
    }

    /** An application shortcut of a component, with its title and icon from the icon cache. */
    public ShortcutInfo(ComponentName component, IconCache iconCache) {
        this();
        itemType = 0;
        componentName = component;
        intent = AppInfo.makeLaunchIntent(component);
        // Icon is looked up by the launch intent, title by the component, both for the same user.
        mIcon = iconCache.getIcon(intent, user);
        title = iconCache.getTitle(component, user);
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    public void setIcon(Bitmap b) {
        mIcon = b;
    }

    public Bitmap getIcon(IconCache iconCache) {
        // Loaded from the icon cache on first request.
        if (mIcon == null) {
            updateIcon(iconCache);
        }
        return mIcon;
    }

    public void updateIcon(IconCache iconCache) {
        mIcon = iconCache.getIcon(intent, user);
        // Records whether the cache gave its default icon, which decides whether onAddToDatabase
        // stores the bitmap.
        usingFallbackIcon = iconCache.isDefaultIcon(mIcon);
    }

    /** The package of the component the intent starts, or the intent's package. */
    public String getPackageName() {
        // Without an intent, the component name is the only source.
        if (intent == null) {
            return componentName != null ? componentName.getPackageName() : null;
        }
        if (intent.getComponent() != null) {
            return intent.getComponent().getPackageName();
        }
        // An intent with neither a component nor a package gives null.
        return intent.getPackage();
    }

    /** The class of the component the intent starts, or null. */
    public String getClassName() {
        ComponentName cn = getTargetComponent();
        return cn != null ? cn.getClassName() : null;
    }

    @Override
    public void onAddToDatabase(Context context, ContentValues values) {
        super.onAddToDatabase(context, values);

        String titleStr = title != null ? title.toString() : null;
        values.put("title", titleStr);

        // Saved as a URI string from toUri(0); a null intent saves null.
        String uri = intent != null ? intent.toUri(0) : null;
        values.put("intent", uri);

        // Custom icons are saved as type 1 with their bitmap; all others as type 0, plus the
        // resource names when set.
        if (customIcon) {
            values.put("iconType", 1);
            writeBitmap(values, mIcon);
        } else {
            // The bitmap is kept only for type 1 items with a real icon; a fallback icon is never
            // written.
            if (!usingFallbackIcon && itemType == 1) {
                writeBitmap(values, mIcon);
            }
            values.put("iconType", 0);
            if (iconResource != null) {
                values.put("iconPackage", iconResource.packageName);
                values.put("iconResource", iconResource.resourceName);
            }
        }
    }

    @Override
    public String toString() {
        return "ShortcutInfo(title=" + title + " intent=" + intent + " id=" + this.id + " type="
                + this.itemType + " container=" + this.container + " screen=" + screenId + " cellX="
                + cellX + " cellY=" + cellY + " spanX=" + spanX + " spanY=" + spanY + ")";
    }
}
