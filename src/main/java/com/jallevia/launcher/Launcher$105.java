/*
 * Runs one of two tasks over a list of apps. Type 0 hands the list to bindAppsUpdated. Any other
 * type takes the listed shortcuts out of the workspace's system folder and then queues a follow-up
 * task through Launcher.runTask.
 */
package com.jallevia.launcher;

import android.content.Intent;

import java.util.ArrayList;

final class Launcher$105 implements Runnable {
    // selects which task this runnable performs
    public final int type;
    final Launcher this$0;
    final ArrayList val$apps;

    public Launcher$105(Launcher launcher, ArrayList arrayList, int type) {
        this.type = type;
        this.this$0 = launcher;
        this.val$apps = arrayList;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                this.this$0.bindAppsUpdated(this.val$apps);
                return;
            default: {
                Launcher launcher = this.this$0;
                // Null when the workspace has no folder icon with the system folder id; removal is
                // then skipped, but the follow-up task below still runs.
                FolderIcon systemFolderIcon = launcher.mWorkspace.getFolderIconForId((int) LauncherProvider.S_SYSTEM_FOLDER_ID);
                if (systemFolderIcon != null) {
                    FolderInfo folderInfo = systemFolderIcon.mInfo;
                    if (folderInfo != null) {
                        // drop every app of the list from the system folder
                        for (int i = 0; i < this.val$apps.size(); i++) {
                            ShortcutInfo app = (ShortcutInfo) this.val$apps.get(i);
                            if (app.intent != null) {
                                ArrayList<ShortcutInfo> contents = folderInfo.contents;
                                for (int j = 0; j < contents.size(); j++) {
                                    ShortcutInfo item = contents.get(j);
                                    Intent intent = item.intent;
                                    // Intents match when their toString texts are equal; a listed
                                    // app without an intent never matches.
                                    if (intent != null && intent.toString().equals(app.intent.toString())) {
                                        systemFolderIcon.mInfo.remove(item, false);
                                        // The scan stops at the first match, so at most one folder
                                        // entry goes per listed app; e.g. a folder holding the
                                        // same intent twice keeps one copy.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                Launcher.runTask(launcher, new DragView$4(this, 2));
                return;
            }
        }
    }

}
