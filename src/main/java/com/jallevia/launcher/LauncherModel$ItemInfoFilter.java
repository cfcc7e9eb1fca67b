package com.jallevia.launcher;

import android.content.ComponentName;

/**
 * Picks items by their component, within their folder (null for items not in a folder).
 */
public interface LauncherModel$ItemInfoFilter {
    /**
     * Returns true for the items to pick; cn is the item's component.
     */
    boolean filterItem(FolderInfo parent, ItemInfo info, ComponentName cn);
}
