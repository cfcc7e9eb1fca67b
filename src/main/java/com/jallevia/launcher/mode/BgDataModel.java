package com.jallevia.launcher.mode;

import com.jallevia.launcher.FolderInfo;
import com.jallevia.launcher.ItemInfo;
import com.jallevia.launcher.LauncherAppWidgetInfo;
import com.jallevia.launcher.util.LongArrayMap;

import java.util.ArrayList;

/**
 * What the model holds of the desktop, filled on the loader thread and guarded by
 * LauncherModel.sBgLock.
 */
public class BgDataModel {
    /** Every item by its id: desktop, dock, folders and their contents, widgets. */
    public final LongArrayMap<ItemInfo> itemsIdMap = new LongArrayMap<>();

    /** Items placed on the desktop and in the dock (shortcuts and folders). */
    public final ArrayList<ItemInfo> workspaceItems = new ArrayList<>();

    /** Widgets placed on the desktop. */
    public final ArrayList<LauncherAppWidgetInfo> appWidgets = new ArrayList<>();

    /** Folders of the desktop and dock by id. */
    public final LongArrayMap<FolderInfo> folders = new LongArrayMap<>();

    /** The desktop pages' ids in display order. */
    public final ArrayList<Long> workspaceScreens = new ArrayList<>();

    public synchronized void clear() {
        workspaceItems.clear();
        appWidgets.clear();
        folders.clear();
        itemsIdMap.clear();
        workspaceScreens.clear();
    }

    /** Adds a loaded item to the lists it belongs in. */
    public synchronized void addItem(ItemInfo item, boolean onWorkspace) {
        itemsIdMap.put(item.id, item);
        if (item instanceof FolderInfo) {
            folders.put(item.id, (FolderInfo) item);
        }
        if (onWorkspace) {
            if (item instanceof LauncherAppWidgetInfo) {
                appWidgets.add((LauncherAppWidgetInfo) item);
            } else {
                workspaceItems.add(item);
            }
        }
    }

    public synchronized void removeItem(ItemInfo item) {
        itemsIdMap.remove(item.id);
        if (item instanceof FolderInfo) {
            folders.remove(item.id);
        }
        if (item instanceof LauncherAppWidgetInfo) {
            appWidgets.remove(item);
        } else {
            workspaceItems.remove(item);
        }
    }
}
