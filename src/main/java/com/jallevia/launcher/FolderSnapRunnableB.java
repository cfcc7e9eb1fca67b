/*
 * Same deferred snap as the A variant, except that the callback after the workspace reaches
 * folderInfo.screenId is FolderIcon.placeAfterSnap.
 */
package com.jallevia.launcher;

public final class FolderSnapRunnableB implements Runnable {

    public final FolderIcon folderIcon;
    public final Workspace workspace;
    public final FolderInfo folderInfo;
    public final CellLayout cellLayout;
    /**
     * Kept by reference, so placeAfterSnap sees whatever the array holds when the snap finishes.
     */
    public final int[] position;

    public FolderSnapRunnableB(CellLayout cellLayout, FolderIcon folderIcon, FolderInfo folderInfo, Workspace workspace, int[] position) {
        this.folderIcon = folderIcon;
        this.workspace = workspace;
        this.folderInfo = folderInfo;
        this.cellLayout = cellLayout;
        this.position = position;
    }

    @Override
    public final void run() {
        // Snaps to the folder's screen, then hands the folder icon back to FolderIcon
        workspace.snapToScreenId(folderInfo.screenId,
                () -> FolderIcon.placeAfterSnap(cellLayout, folderIcon, folderInfo, workspace, position));
    }
}
