package com.jallevia.launcher;

/**
 * The background circle of a folder icon's preview; it shows the accept ring on the folder's cell
 * while an item is dragged over the folder.
 */
public class FolderIcon$PreviewBackground {
    private final FolderIcon mFolderIcon;
    private FolderIcon$FolderRingAnimator mRing;
    /**
     * This is the layout the ring was last shown on; it is null until the first accept.
     */
    private CellLayout mDrawingLayout;

    public FolderIcon$PreviewBackground(FolderIcon folderIcon) {
        mFolderIcon = folderIcon;
    }

    /** Shows the accept ring at the cell once the current frame has been drawn. */
    public void animateToAccept(CellLayout cl, int cellX, int cellY) {
        cl.post(new Launcher$14(this, cl, cellX, cellY));
    }

    static void animateAtCell(FolderIcon$PreviewBackground bg, CellLayout layout, int cellX, int cellY) {
        // One ring is built on first use and reused for every later drag over this folder.
        if (bg.mRing == null) {
            bg.mRing = new FolderIcon$FolderRingAnimator(layout.getContext(), bg.mFolderIcon);
        }
        bg.mDrawingLayout = layout;
        bg.mRing.setCell(cellX, cellY);
        bg.mRing.setCellLayout(layout);
        bg.mRing.animateToAcceptState();
        layout.showFolderAccept(bg.mRing);
    }

    public void animateToRest() {
        // With no ring yet nothing is shown, so there is nothing to shrink.
        if (mRing != null) {
            mRing.animateToNaturalState();
        }
    }

    /** Redraws the folder icon and the layout that shows the ring. */
    static void refresh(FolderIcon$PreviewBackground bg) {
        bg.mFolderIcon.invalidate();
        if (bg.mDrawingLayout != null) {
            bg.mDrawingLayout.invalidate();
        }
    }
}
