/*
 * Runs when a drag rests over one cell long enough and starts the folder-creation feedback there.
 * It replaces the workspace's ring animator with a new one for this layout and cell, and animates
 * it to the accept state. It then shows the accept ring, clears the drag outlines and sets drag
 * mode 1.
 */
package com.jallevia.launcher;

final class Workspace$FolderCreationAlarmListener implements OnAlarmListener {
    final Workspace workspace;
    final CellLayout layout;
    final int cellX;
    final int cellY;

    public Workspace$FolderCreationAlarmListener(final Workspace workspace, final CellLayout layout, final int cellX, final int cellY) {
        this.workspace = workspace;
        this.layout = layout;
        this.cellX = cellX;
        this.cellY = cellY;
    }

    @Override
    public final void onAlarm() {
        // A ring already present is animated back to its natural state before being replaced,
        // since nothing here refers to it afterwards.
        if (Workspace.getDragFolderRingAnimator(this.workspace) != null) {
            Workspace.getDragFolderRingAnimator(this.workspace).animateToNaturalState();
        }
        Workspace.setDragFolderRingAnimator(this.workspace, new FolderIcon$FolderRingAnimator(this.workspace.mLauncher, null));
        // Cell and layout are set on the new ring before it animates and is handed to
        // showFolderAccept.
        Workspace.getDragFolderRingAnimator(this.workspace).mCellX = this.cellX;
        Workspace.getDragFolderRingAnimator(this.workspace).mCellY = this.cellY;
        Workspace.getDragFolderRingAnimator(this.workspace).setCellLayout(this.layout);
        Workspace.getDragFolderRingAnimator(this.workspace).animateToAcceptState();
        this.layout.showFolderAccept(Workspace.getDragFolderRingAnimator(this.workspace));
        this.layout.clearDragOutlines();
        this.workspace.setDragMode(1);
    }
}
