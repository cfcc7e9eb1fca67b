/*
 * Runnable bound to a Folder: action 0 sets the folder's paged view layer type back to none, and
 * any other action calls completeRunnable with false.
 */
package com.jallevia.launcher;

final class Folder$8 implements Runnable {
    public final int actionId;
    final Folder folder;

    public Folder$8(Folder folder, int actionId) {
        this.actionId = actionId;
        this.folder = folder;
    }

    @Override
    public final void run() {
        switch (actionId) {
            case 0:
                folder.mFolderPagedView.setLayerType(0, null);
                return;
            default: {
                folder.completeRunnable(false);
            }
        }
    }
}
