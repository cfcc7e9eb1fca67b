/*
 * Runs one launcher action chosen by kind: spring-loaded mode from a drag, finishing item binding,
 * releasing the orientation lock, queuing another task, or, for any other kind, a workspace
 * rearrangement. The rearrangement reads and prunes the in-memory workspace item list. It writes
 * positions and screens straight through the ContentResolver. It sorts the items to place by app
 * name and gives each the next free cell, page by page. When it ends, it starts a new thread
 * running Cling$1 kind 9.
 */
package com.jallevia.launcher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

final class Folder$13 implements Runnable {
    public final int kind;
    final Launcher launcher;

    public Folder$13(Launcher launcher, int i) {
        this.kind = i;
        this.launcher = launcher;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Launcher launcher = this.launcher;
        switch (this.kind) {
            case 0:
                // Spring-loaded mode starts and the folder closes only while a drag is still
                // active when this runs. Otherwise the runnable does nothing.
                if (launcher.getDragController().isDragging()) {
                    launcher.enterSpringLoadedDragMode();
                    launcher.closeFolder$2();
                    return;
                }
                return;
            case 1:
                launcher.onFinishBindingItems();
                return;
            case 2:
                // -1 is ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, which hands orientation back
                // to the system.
                launcher.setRequestedOrientation(-1);
                return;
            case 3:
                Launcher.postTask(launcher, new Folder$7(this, 7));
                return;
            default: {
                // Dissolves folders outside the first page and hotseat, adds missing drawer apps,
                // then lays all those items out by name from the second page on.
                Uri uri = LauncherSettings$Favorites.CONTENT_URI_NO_NOTIFICATION;
                ContentResolver contentResolver = launcher.getContentResolver();
                // Items on the screen at page index 0 keep their place and are only pruned from
                // the list below.
                long firstScreenId = launcher.mWorkspace.getScreenIdForPageIndex(0);
                int numColumns = (int) launcher.getDeviceProfile().numColumns;
                int numRows = (int) launcher.getDeviceProfile().numRows;
                Launcher.prepareWorkspaceRearrange(launcher);
                ArrayList<ItemInfo> workspaceItems = LauncherModel.sBgDataModel.workspaceItems;
                ArrayList folders = new ArrayList<>();
                ArrayList itemsToPlace = new ArrayList<>();
                ArrayList existingShortcuts = new ArrayList<>();
                // Walking from the end lets workspaceItems.remove() drop entries without skipping
                // ones still to visit. Every shortcut and every folder's contents are gathered for
                // the duplicate check. Items on the first screen or in container -101 are removed
                // from the list. Folders elsewhere are queued for dissolving and also removed,
                // while other items elsewhere stay.
                for (int i = workspaceItems.size() - 1; i >= 0; i--) {
                    ItemInfo itemInfo = workspaceItems.get(i);
                    if (itemInfo instanceof ShortcutInfo) {
                        existingShortcuts.add(itemInfo);
                    } else if (itemInfo instanceof FolderInfo) {
                        existingShortcuts.addAll(((FolderInfo) itemInfo).contents);
                    }
                    if (itemInfo.screenId != firstScreenId && itemInfo.container != -101L) {
                        if (!(itemInfo instanceof FolderInfo)) {
                            continue;
                        }
                        folders.add(itemInfo);
                    }
                    workspaceItems.remove(itemInfo);
                }
                ArrayList drawerShortcuts = new ArrayList<>();
                ArrayList alreadyPlaced = new ArrayList<>();
                // Each drawer app gets a fresh ShortcutInfo. Those whose component equals an
                // existing shortcut's component are dropped, so only apps absent from the
                // workspace and folders are added.
                for (AppInfo appInfo : launcher.mDrawerShowApps) {
                    drawerShortcuts.add(new ShortcutInfo(appInfo));
                }
                for (ItemInfo itemInfo2 : (ArrayList<ItemInfo>) drawerShortcuts) {
                    Iterator it2 = existingShortcuts.iterator();
                    while (true) {
                        if (!it2.hasNext()) {
                            String.valueOf(itemInfo2.title);
                            break;
                        }
                        ItemInfo itemInfo3 = (ItemInfo) it2.next();
                        if (itemInfo3 instanceof ShortcutInfo) {
                            ShortcutInfo existingShortcut = (ShortcutInfo) itemInfo3;
                            Intent intent = existingShortcut.intent;
                            if (intent != null && intent.getComponent() != null) {
                                ShortcutInfo shortcutInfo = (ShortcutInfo) itemInfo2;
                                if (shortcutInfo.intent.getComponent() != null && shortcutInfo.intent.getComponent().equals(existingShortcut.intent.getComponent())) {
                                    alreadyPlaced.add(itemInfo2);
                                    break;
                                }
                            }
                        }
                    }
                }
                drawerShortcuts.removeAll(alreadyPlaced);
                drawerShortcuts.size();
                // New shortcuts are stored with container -100, item type 0 and the arguments 1,
                // 0, 0. The placement loop below then updates their row by id.
                for (ItemInfo itemInfo4 : (ArrayList<ItemInfo>) drawerShortcuts) {
                    itemInfo4.container = -100L;
                    itemInfo4.itemType = 0;
                    LauncherModel.addItemToDatabase(this.launcher, itemInfo4, -100L, 1L, 0, 0);
                }
                // Each queued folder's contents move to container -100 and join the items to
                // place, and the folder's own row is deleted.
                for (int i = 0; i < folders.size(); i++) {
                    ItemInfo itemInfo5 = (ItemInfo) folders.get(i);
                    ArrayList<ShortcutInfo> contents = ((FolderInfo) itemInfo5).contents;
                    for (int j = 0; j < contents.size(); j++) {
                        ItemInfo shortcutInfo2 = contents.get(j);
                        shortcutInfo2.container = -100L;
                        itemsToPlace.add(shortcutInfo2);
                    }
                    LauncherModel.deleteItemFromDatabase(launcher, itemInfo5);
                }
                // Before sorting, the order is former folder contents, then remaining workspace
                // items, then new shortcuts. Collections.sort is stable, so items with equal names
                // keep this order.
                itemsToPlace.addAll(workspaceItems);
                itemsToPlace.addAll(drawerShortcuts);
                // Placement begins on the screen at page index 1, and each extra screen gets an id
                // one past the current one.
                long screenId = launcher.mWorkspace.getScreenIdForPageIndex(1);
                if (itemsToPlace.size() > 0) {
                    Collections.sort(itemsToPlace, LauncherModel.getAppNameComparator());
                    int rank = 0;
                    for (int i = 0; i < itemsToPlace.size(); i++) {
                        ItemInfo itemInfo6 = (ItemInfo) itemsToPlace.get(i);
                        int cellX;
                        int cellY;
                        Cursor query;
                        // Find the next cell not taken by a widget or folder, adding a page when full
                        while (true) {
                            // A page holds numColumns * numRows cells, or one row fewer with
                            // IS_IOS_LAUNCHER. When rank reaches that count, a screen row is
                            // inserted with _id screenId + 1 and screenRank screenId, and filling
                            // restarts at rank 0. Example: a 4x5 grid holds 20 cells, or 16 with
                            // the flag.
                            if (rank >= (Utilities.IS_IOS_LAUNCHER ? (numRows - 1) * numColumns : numColumns * numRows)) {
                                ContentValues screenValues = new ContentValues();
                                long nextScreenId = 1L + screenId;
                                screenValues.put("_id", Long.valueOf(nextScreenId));
                                screenValues.put("screenRank", Long.valueOf(screenId));
                                contentResolver.insert(LauncherSettings$WorkspaceScreens.CONTENT_URI, screenValues);
                                screenId = nextScreenId;
                                rank = 0;
                            }
                            // Rank maps to cells row by row, so with 4 columns rank 6 is cellX 2,
                            // cellY 1.
                            cellX = rank % numColumns;
                            cellY = rank / numColumns;
                            // This finds rows whose span covers the cell, where a row matches when
                            // cellX - spanX < x <= cellX and the same holds for y. Example: a 2x2
                            // item at (1,1) matches cell (2,2).
                            query = contentResolver.query(uri, null, "screen= ? and cellX <= ? and cellX > ? - spanX and cellY <= ? and cellY > ? - spanY", new String[]{String.valueOf(screenId), String.valueOf(cellX), String.valueOf(cellX), String.valueOf(cellY), String.valueOf(cellY)}, null);
                            // Only the first matching row is checked. If its type is 5, 2, -4 or
                            // -2, the cell is taken and rank jumps by that row's spanX. If its
                            // type is anything else, or no row matches, the cell is used.
                            if (!query.moveToNext() || (query.getInt(query.getColumnIndexOrThrow("itemType")) != 5 && query.getInt(query.getColumnIndexOrThrow("itemType")) != 2 && query.getInt(query.getColumnIndexOrThrow("itemType")) != -4 && query.getInt(query.getColumnIndexOrThrow("itemType")) != -2)) {
                                break;
                            }
                            rank += query.getInt(query.getColumnIndexOrThrow("spanX"));
                            query.close();
                        }
                        ContentValues values = new ContentValues();
                        values.put("screen", Long.valueOf(screenId));
                        values.put("cellX", Integer.valueOf(cellX));
                        values.put("cellY", Integer.valueOf(cellY));
                        long container = itemInfo6.container;
                        // A container of 0 is left out of the update, so the stored container
                        // stays as it was.
                        if (container != 0) {
                            values.put("container", Long.valueOf(container));
                        }
                        contentResolver.update(uri, values, "_id= ?", new String[]{String.valueOf(itemInfo6.id)});
                        // This closes the cursor from the last query, which was still open when
                        // the search loop broke.
                        query.close();
                        rank++;
                    }
                }
                new Thread(new Cling$1(this, 9)).start();
                return;
            }
        }
    }
}
