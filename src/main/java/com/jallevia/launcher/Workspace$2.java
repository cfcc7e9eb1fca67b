/*
 * Runnable for one of two Workspace tasks, chosen by mode. Mode 0 may add an extra empty screen
 * during a drag; any other mode leaves spring-loaded drag mode through the launcher.
 */
package com.jallevia.launcher;

final class Workspace$2 implements Runnable {

    public final int mode;
    final Workspace this$0;

	public void run() {
        // mode selects which of the workspace tasks this runnable performs
        switch (mode) {
            case 0:
                // Both conditions are checked when run() executes, so if the drag has ended or
                // overview is showing by then, nothing is added.
                if(this$0.mIsDragOccuring && this$0.mState != Workspace$State.OVERVIEW)
                    this$0.addExtraEmptyScreenOnDrag();
                return;
            default:
                this$0.mLauncher.exitSpringLoadedDragModeDelayed(true, false);
                return;
        }
    }

    public Workspace$2(Workspace workspace, int mode) {
        this.mode = mode;
        this$0 = workspace;
    }
}
