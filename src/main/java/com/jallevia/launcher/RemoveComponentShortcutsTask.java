/*
 * Removes duplicate shortcuts for one component and keeps a single copy. It scans workspace items
 * and folder contents for shortcuts whose component key equals the given key, and collects them in
 * a sorted map that records the holding folder. It then drops the last entry in the map's order
 * and deletes every remaining entry from its folder or the workspace, and from the database.
 */
package com.jallevia.launcher;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import app.util.CollectionUtils;

import com.jallevia.launcher.util.ComponentKey;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public final class RemoveComponentShortcutsTask implements Runnable {
    public final Launcher launcher;
    public final ComponentKey componentKey;

    public RemoveComponentShortcutsTask(Launcher launcher, ComponentKey componentKey) {
        this.launcher = launcher;
        this.componentKey = componentKey;
    }

    @Override
    public void run() {
        BitmapDrawable background = Launcher.sBackgroundIconBelow;
        Launcher presenter = launcher;
        // Keys are ordered by the Launcher$124(0) comparator, which decides which copy counts as
        // last; shortcuts it compares as equal share one entry. A null value marks a shortcut on
        // the workspace, and a FolderInfo value marks the folder that holds it.
        TreeMap<ShortcutInfo, FolderInfo> duplicateMap = new TreeMap<>(new Launcher$124(0));
        // The loop walks a copy of the model's workspace list, so later changes to that list do
        // not affect this pass.
        ArrayList<ItemInfo> workspaceItems = new ArrayList<>(LauncherModel.sBgDataModel.workspaceItems);

        // Find duplicate items with the same component key
        for (ItemInfo itemInfo : workspaceItems) {
            if (itemInfo instanceof ShortcutInfo) {
                ComponentKey key = componentKey;
                if (key.equals(itemInfo.toComponentKey())) {
                    duplicateMap.put((ShortcutInfo) itemInfo, null);
                }
            }
            if (itemInfo instanceof FolderInfo) {
                FolderInfo folderInfo = (FolderInfo)itemInfo;
                if (folderInfo.contents.size() != 0) {
                    for (ShortcutInfo shortcutInfo : folderInfo.contents) {
                        ComponentKey key = componentKey;
                        if (key.equals(shortcutInfo.toComponentKey()))
                            duplicateMap.put(shortcutInfo, folderInfo);
                    }
                }
            }
        }

        // Check if there are duplicates
        if (CollectionUtils.hasEntries(duplicateMap) && duplicateMap.size() > 1) {
            // Keep last item
            duplicateMap.remove(duplicateMap.lastKey());

            // Remove duplicates
            for (Map.Entry<ShortcutInfo, FolderInfo> m : duplicateMap.entrySet()) {
                // For example, three matches leave two entries after the last key is dropped, and
                // both are removed. A single match never reaches this loop.
                ShortcutInfo shortcutInfo = m.getKey();
                FolderInfo folder = m.getValue();

                if (folder != null) {
                    // Remove item in folder
                    folder.remove(shortcutInfo, false);
                } else {
                    // Remove item from workspace
                    View shortcutView = presenter.mWorkspace.getViewForTag(shortcutInfo);
                    // A workspace shortcut with no view is skipped entirely, including the
                    // database delete below, so its record stays.
                    if (shortcutView == null) continue;
                    presenter.mWorkspace.removeWorkspaceItem(shortcutView);
                }
                // Runs for folder and workspace copies alike, after the folder entry or view has
                // been removed.
                LauncherModel.deleteItemFromDatabase(presenter, shortcutInfo);
            }
        }
    }
}
