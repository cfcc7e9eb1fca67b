/*
 * A Runnable with two jobs picked by mode: mode 0 refreshes the app drawer view, and any other
 * mode shows again the item being edited, if there is one.
 */
package com.jallevia.launcher;

final class Workspace$3 implements Runnable {
    public final int mode;
    final Workspace workspace;

    public Workspace$3(final Workspace workspace, final int mode) {
        this.mode = mode;
        this.workspace = workspace;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                this.workspace.mLauncher.mAppsCustomizeContent.refreshAppsView();
                break;
            }
            default: {
                // With no item being edited, the run does nothing.
                if (this.workspace.mLauncher.getEditItemInfo() != null) {
                    this.workspace.mLauncher.getEditItemInfo().reShow();
                }
            }
        }
    }
}
