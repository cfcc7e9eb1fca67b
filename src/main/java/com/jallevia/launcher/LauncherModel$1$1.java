/*
 * Runnable that does one of three jobs, chosen by which constructor built it, and reuses its three
 * Object fields for different types in each mode. Mode 0 is posted by LauncherModel$1 after it has
 * placed new items on the workspace. It hands those items to the current Launcher, split into the
 * ones on the last item's screen and the rest. Mode 1 takes a shortcut out of its library folder,
 * drops the folder from sAppLibraryFolders and the database once it is empty, and deletes the
 * shortcut row in every case. Mode 2 rebuilds the library layout's folders and then schedules a
 * follow-up on the layout's handler.
 */
package com.jallevia.launcher;

import android.content.Context;
import android.content.Intent;


import java.util.ArrayList;
import java.util.HashMap;

// mode 0: bind newly added apps, 1: remove a shortcut from its library folder, 2: refresh the app library layout
final class LauncherModel$1$1 implements Runnable {

    public final int mode;
    /**
     * Holds the LauncherModel$1 in mode 0, the Context in mode 1 and the OSAppLibraryLayout in
     * mode 2; the other two fields swap types the same way, so run() must cast per mode.
     */
    final Object this$1;
    final Object addedShortcutsFinal;
    final Object addedWorkspaceScreensFinal;

    public LauncherModel$1$1(FolderInfo folderInfo, ShortcutInfo shortcutInfo, Context context) {
        mode = 1;
        this.addedShortcutsFinal = folderInfo;
        this.addedWorkspaceScreensFinal = shortcutInfo;
        this.this$1 = context;
    }

    public LauncherModel$1$1(LauncherModel$1 outer, ArrayList arrayList, ArrayList arrayList2) {
        mode = 0;
        this.this$1 = outer;
        this.addedShortcutsFinal = arrayList;
        this.addedWorkspaceScreensFinal = arrayList2;
    }

    public LauncherModel$1$1(OSAppLibraryLayout layout, HashMap map, ArrayList arrayList) {
        mode = 2;
        this.this$1 = layout;
        this.addedWorkspaceScreensFinal = map;
        this.addedShortcutsFinal = arrayList;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                LauncherModel$1 outer = (LauncherModel$1) this.this$1;
                LauncherModel$Callbacks cb;
                // Items are bound only if the callbacks captured when the work started are still
                // the model's live callbacks; a replaced or cleared reference makes this mode a
                // no-op.
                if (LauncherModel.getCallbacksRef(outer.model) != null) {
                    cb = (LauncherModel$Callbacks) LauncherModel.getCallbacksRef(outer.model).get();
                } else {
                    cb = null;
                }
                if (outer.callbacks == cb && cb != null) {
                    ArrayList<ItemInfo> addedWorkspaceItemsFinal = new ArrayList();
                    ArrayList<ItemInfo> addNotAnimated = new ArrayList();
                    ArrayList<ItemInfo> addAnimated = (ArrayList<ItemInfo>) this.addedShortcutsFinal;
                    if (!addAnimated.isEmpty()) {
                        // Items sharing the last item's screen go to the animated list. Example:
                        // screens 3, 5, 5 give lastScreenId 5, so two items are animated and the
                        // one on screen 3 is bound without animation.
                        long lastScreenId = ((ItemInfo) addAnimated.get(addAnimated.size() - 1)).screenId;
                        for (ItemInfo info : addAnimated) {
                            if (info.screenId == lastScreenId) {
                                addedWorkspaceItemsFinal.add(info);
                            } else {
                                addNotAnimated.add(info);
                            }
                        }
                    }
                    ((Launcher) cb).bindAppsAdded((ArrayList) this.addedWorkspaceScreensFinal, addNotAnimated, addedWorkspaceItemsFinal, outer.allAppsApps);
                }
                return;
            }
            case 1: {
                Context context = (Context) this.this$1;
                ShortcutInfo shortcutInfo = (ShortcutInfo) this.addedWorkspaceScreensFinal;
                FolderInfo folderInfo = (FolderInfo) this.addedShortcutsFinal;
                if (folderInfo != null) {
                    folderInfo.remove(shortcutInfo, false);
                    String.valueOf(shortcutInfo.title);
                    String.valueOf(folderInfo.title);
                    // An emptied folder is dropped from the in-memory map and its database rows
                    // are removed.
                    if (folderInfo.contents.size() < 1) {
                        LauncherModel.sAppLibraryFolders.remove(Long.valueOf(folderInfo.id));
                        LauncherModel.deleteFolderContentsFromDatabase(context, folderInfo);
                    }
                    // The refresh broadcast is limited to this app's own package and is sent
                    // whether or not the folder became empty.
                    Intent intent = new Intent("action_refresh_library");
                    intent.setPackage(context.getPackageName());
                    context.sendBroadcast(intent);
                }
                // Runs even when folderInfo is null, so a shortcut with no folder is still removed
                // from the database.
                LauncherModel.deleteItemFromDatabase(context, shortcutInfo);
                String.valueOf(shortcutInfo.title);
                return;
            }
            default: {
                HashMap map = (HashMap) this.addedWorkspaceScreensFinal;
                ArrayList list = (ArrayList) this.addedShortcutsFinal;
                OSAppLibraryLayout layout = (OSAppLibraryLayout) this.this$1;
                // Folders are rebuilt on the current thread before the follow-up is handed to the
                // layout's handler, so the posted task runs only after rebuildFolders has
                // returned.
                OSAppLibraryLayout.rebuildFolders(layout, map, list);
                OSAppLibraryLayout.runOnHandler(layout, new Cling$1(this, 14));
                return;
            }
        }
    }
}
