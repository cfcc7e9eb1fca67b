/*
 * Runnable that adds one batch of apps to one folder, taking the folder id and the app list from
 * the same index of two parallel lists. The folder is looked up in the background data model's
 * folder map only when the app state and its model exist. Otherwise a null folder is passed on,
 * and the list is handed to the owning launcher's addAppsToFolder.
 */
package com.jallevia.launcher;

import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.List;

public final class FolderAppsAdder implements Runnable {
    public final Launcher$4 launcher;
    public final ArrayList folderIds;
    public final int index;
    public final ArrayList appLists;

    public FolderAppsAdder(Launcher$4 launcher, ArrayList folderIdJ, int index, ArrayList appLists) {
        this.launcher = launcher;
        this.folderIds = folderIdJ;
        this.index = index;
        this.appLists = appLists;
    }

    @Override
    public final void run() {
        Launcher$4 callback = this.launcher;
        callback.getClass();

        // folderIds holds Integer values that are widened to a long map key. An index past the end
        // of either list throws IndexOutOfBoundsException.
        long folderId = ((Integer) this.folderIds.get(this.index)).intValue();
        HandlerThread workerThread = LauncherModel.sWorkerThread;
        LauncherAppState appState = LauncherAppState.getInstanceNoCreate();
        FolderInfo folderInfo = appState != null && appState.getModel() != null
                ? LauncherModel.sBgDataModel.folders.get(folderId) : null;
        List appInfos = (List) this.appLists.get(this.index);
        callback.this$0.addAppsToFolder(folderInfo, appInfos, false);
    }
}
