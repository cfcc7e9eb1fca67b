/*
 * Background task that places apps or shortcuts on the workspace. It reads the saved screen order
 * and narrows the candidate screens. For each eligible item it finds a free cell, writes the item
 * to the database and collects it, all under LauncherModel.sBgLock. Afterwards any screens created
 * during placement are appended to the screen order and saved. A mode-0 LauncherModel$1$1 is then
 * posted to the main thread to bind the collected items against the callbacks captured here.
 */
package com.jallevia.launcher;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;


import com.jallevia.launcher.setting.data.SettingData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

final class LauncherModel$1 implements Runnable {

    final LauncherModel model;
    final Context context;
    final ArrayList allAppsApps;
    final ArrayList workspaceApps;
    final LauncherModel$Callbacks callbacks;

    public LauncherModel$1(LauncherModel thisModel, Context context, ArrayList arrayList, ArrayList arrayList2, LauncherModel$Callbacks callbacks) {
        this.model = thisModel;
        this.context = context;
        this.allAppsApps = arrayList;
        this.workspaceApps = arrayList2;
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        ArrayList workspaceItemsCheckLose = this.workspaceApps;
        ArrayList<ItemInfo> addedShortcuts = new ArrayList();
        ArrayList<Long> removeLastAddedScreenList = new ArrayList();
        ArrayList addedWorkspaceScreens = new ArrayList();
        // The TreeMap is keyed by screen rank, so iterating its keys yields screen ids in saved
        // order.
        TreeMap<Integer, Long> orderedScreensDB = LauncherModel.loadWorkspaceScreensDb(this.context);
        for (Integer intValue : orderedScreensDB.keySet()) {
            Long next = (Long) orderedScreensDB.get(Integer.valueOf(intValue.intValue()));
            next.getClass();
            addedWorkspaceScreens.add(next);
        }
        ArrayList orderedScreenIdKeySet = new ArrayList(addedWorkspaceScreens);
        // In the iOS-style layout with more than one screen, only the last two screens are
        // searched. Example: ids A, B on a non-OS14 layout get a fresh id C appended, giving A, B,
        // C, and the search list becomes B, C; the fresh id is also recorded for the bind step.
        if (Utilities.IS_IOS_LAUNCHER && this.allAppsApps != null && orderedScreenIdKeySet.size() > 1) {
            if (!Utilities.IS_OS14_LAUNCHER && orderedScreenIdKeySet.size() == 2) {
                LauncherProvider provide = LauncherAppState.getLauncherProvider();
                if (provide != null) {
                    long newId = provide.generateNewScreenId();
                    orderedScreenIdKeySet.add(Long.valueOf(newId));
                    removeLastAddedScreenList.add(Long.valueOf(newId));
                }
            }
            Long secondLastScreenId = (Long) orderedScreenIdKeySet.get(orderedScreenIdKeySet.size() - 2);
            Long lastScreenId = (Long) orderedScreenIdKeySet.get(orderedScreenIdKeySet.size() - 1);
            orderedScreenIdKeySet.clear();
            orderedScreenIdKeySet.add(secondLastScreenId);
            orderedScreenIdKeySet.add(lastScreenId);
        }
        synchronized (LauncherModel.sBgLock) {
            Iterator it = workspaceItemsCheckLose.iterator();
            while (it.hasNext()) {
                ItemInfo item = (ItemInfo) it.next();
                // skip items whose component is in the removed-apps list
                if ((item instanceof ShortcutInfo
                        ? ((ShortcutInfo) item).intent.getComponent() != null && SettingData.getOS14RemoveAppsComponentName(this.context).contains(((ShortcutInfo) item).intent.getComponent().toShortString())
                        : item instanceof AppInfo && ((AppInfo) item).intent.getComponent() != null && SettingData.getOS14RemoveAppsComponentName(this.context).contains(((AppInfo) item).intent.getComponent().toShortString()))
                        || item == null) {
                    // Null items reach this check too: both instanceof tests fail and the item ==
                    // null test skips them.
                    continue;
                }
                // Items without a title are never placed. An item is also skipped if a shortcut
                // with the same title and intent already exists, or if the grid is not yet
                // available.
                if (item.title != null) {
                    String title = item.title.toString();
                    Intent intent = item.getIntent();
                    if (!LauncherModel.shortcutExists(this.context, title, intent)
                            && LauncherAppState.getInstance(this.context).getDynamicGrid() != null) {
                        // The search starts at the last screen in the list, for example index 1
                        // for B, C, and stays 0 when the list is empty.
                        int startSearchScreen = 0;
                        try {
                            if (!orderedScreenIdKeySet.isEmpty()) {
                                startSearchScreen = orderedScreenIdKeySet.size() - 1;
                            }
                        } catch (Exception ignored) {
                        }
                        Pair<Long, int[]> coords = LauncherModel.findNextAvailableIconSpace(this.context, startSearchScreen, orderedScreenIdKeySet);
                        if (coords == null) {
                            LauncherProvider provide2 = LauncherAppState.getLauncherProvider();
                            // Because startSearchScreen is size - 1 (or 0 for an empty list), this
                            // always evaluates to 1, so one new screen is appended before
                            // retrying; without a provider the retry uses the unchanged list.
                            int i = Math.max(1, (startSearchScreen + 1) - orderedScreenIdKeySet.size());
                            if (provide2 != null) {
                                while (i > 0) {
                                    long newId2 = provide2.generateNewScreenId();
                                    orderedScreenIdKeySet.add(Long.valueOf(newId2));
                                    removeLastAddedScreenList.add(Long.valueOf(newId2));
                                    i--;
                                }
                            }
                            coords = LauncherModel.findNextAvailableIconSpace(this.context, startSearchScreen, orderedScreenIdKeySet);
                        }
                        // If even the new screen has no room, the whole run ends here. The screen
                        // order is not saved and nothing is posted, though items written earlier
                        // stay in the database.
                        if (coords == null) {
                            return;
                        }
                        ShortcutInfo info;
                        // An AppInfo is wrapped in a new ShortcutInfo, so what is written and
                        // bound is always a ShortcutInfo.
                        if (item instanceof ShortcutInfo) {
                            info = (ShortcutInfo) item;
                        } else if (item instanceof AppInfo) {
                            info = new ShortcutInfo((AppInfo) item);
                        } else {
                            throw new RuntimeException("Unexpected info type");
                        }
                        // Saves the item with container -100 on the found screen at the two
                        // returned cell coordinates; the same object is then queued for binding.
                        LauncherModel.addItemToDatabase(this.context, (ItemInfo) info, -100L, ((Long) coords.first).longValue(), ((int[]) coords.second)[0], ((int[]) coords.second)[1]);
                        addedShortcuts.add(info);
                    }
                }
            }
        }

        // Appends screens created above to the saved order, keeping existing positions and
        // skipping ids already present.
        for (int i = 0; i < orderedScreenIdKeySet.size(); i++) {
            Long screenId = (Long) orderedScreenIdKeySet.get(i);
            if (!addedWorkspaceScreens.contains(screenId)) {
                addedWorkspaceScreens.add(screenId);
            }
        }
        LauncherModel.updateWorkspaceScreenOrder(this.context, addedWorkspaceScreens);
        boolean findPosition = false;
        try {
            findPosition = !addedShortcuts.isEmpty();
        } catch (Exception ignored) {
        }
        // A null allAppsApps makes isEmpty throw, leaving canAll false, so the task is still
        // posted. It is skipped only when no shortcut was added and the all-apps list is empty.
        boolean canAll = false;
        try {
            canAll = this.allAppsApps.isEmpty();
        } catch (Exception ignored) {
        }
        if (findPosition || !canAll) {
            LauncherModel.postOnMainThread(this.model, new LauncherModel$1$1(this, addedShortcuts, removeLastAddedScreenList));
        }
    }
}
