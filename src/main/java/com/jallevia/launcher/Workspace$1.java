/*
 * Runnable that carries out one of three Workspace tasks. The task is picked by the mode given to
 * the constructor, which stays fixed for the instance. Mode 0 binds the model's remaining
 * synchronous pages, mode 1 resets the dock gestures and any other value refreshes the time-tick
 * view.
 */
package com.jallevia.launcher;

import android.app.Dialog;

final class Workspace$1 implements Runnable {

    public final int mode;
    final Workspace this$0;

    public void run() {
        // mode selects which of the workspace tasks this runnable performs
        switch (mode) {
            case 0:
                this$0.mLauncher.getModel().bindRemainingSynchronousPages();
                return;
            case 1: {
                Workspace workspace = this$0;
                workspace.mLauncher.dockGesturesInfo.setRestartDockUporDonw();
                DockGesturesInfo dockGesturesInfo = workspace.mLauncher.dockGesturesInfo;
                Dialog alertDialog = dockGesturesInfo.mAlertDialog;
                // The dialog is only rebuilt if it is open. It is dismissed and its reference
                // cleared, then showDockGesturesDialog shows it again after setRestartDockUporDonw
                // has run.
                if (alertDialog != null && alertDialog.isShowing()) {
                    dockGesturesInfo.mAlertDialog.dismiss();
                    dockGesturesInfo.mAlertDialog = null;
                    dockGesturesInfo.showDockGesturesDialog();
                }
                return;
            }
            default:
                this$0.updateTimeTickView();
                return;
        }
    }

    public Workspace$1(Workspace workspace, int mode) {
        this.mode = mode;
        this$0 = workspace;
    }
}
