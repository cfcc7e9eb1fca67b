/*
 * A Runnable with three workspace jobs picked by mode. Mode 1 hides the scrolling indicator if the
 * workspace is idle, and mode 0 clears the long-click edit-mode flag. Any other mode ends the
 * animate-into-place state, updates child layers and strips empty screens.
 */
package com.jallevia.launcher;

final class Workspace$4 implements Runnable {
    public final int mode;
    final Workspace workspace;

    public Workspace$4(final Workspace workspace, final int mode) {
        this.mode = mode;
        this.workspace = workspace;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 1: {
                Workspace.hideScrollingIndicatorIfIdle(this.workspace);
                break;
            }
            case 0: {
                this.workspace.mLauncher.isLongClickEditMode = false;
                break;
            }
            default: {
                final Workspace workspace2 = this.workspace;
                try {
                    // Cleared first, so the flag is reset even when a later step throws; such an
                    // exception is swallowed, and the steps after it are skipped.
                    workspace2.mAnimatingViewIntoPlace = false;
                    Workspace.updateChildrenLayers(workspace2);
                    workspace2.stripEmptyScreens(false);
                }
                catch (Exception ex) {}
                break;
            }
        }
    }
}
