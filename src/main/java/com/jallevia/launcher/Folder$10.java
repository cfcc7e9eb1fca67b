/*
 * Animator listener for three animations, chosen by kind. Kind 0 drives a Folder opening, with
 * target the Folder and launcher the Launcher. Other kinds forward start and end to the
 * AnimatorListenerAdapter held in launcher, with target a preview style provider whose mAnimating
 * flag is true only between start and end. For kind 0, start sets the folder to state 1 and end
 * moves it to 2 and runs the folder's open callback if one is set. Unless
 * Utilities.IS_IOS_LAUNCHER is set, end also restacks the first-run cling, focuses the first cell
 * and clears layer types.
 */
package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.model.x.launcher.R;

final class Folder$10 extends AnimatorListenerAdapter {
    public final int kind;
    final Object target;
    /**
     * Holds a Launcher for kind 0 and the AnimatorListenerAdapter to forward to for every other
     * kind.
     */
    final Object launcher;

    public Folder$10(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.launcher = obj2;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        int i = this.kind;
        if (i == 0) {
            Folder folder = (Folder) this.target;
            // State becomes 2 before the open callback runs, so the callback already sees state 2.
            Folder.setState(folder, 2);
            if (Folder.getOpenCallback(folder) != null) {
                Folder.getOpenCallback(folder).run();
            }
            boolean z = Utilities.IS_IOS_LAUNCHER;
            Launcher launcher = (Launcher) this.launcher;
            if (!z) {
                // showFirstRunFoldersCling() may return null. When it returns a cling, the three
                // bringToFront steps leave the scrim at the bottom, the folder above it and the
                // cling on top.
                Cling showFirstRunFoldersCling = launcher.showFirstRunFoldersCling();
                if (showFirstRunFoldersCling != null) {
                    showFirstRunFoldersCling.bringScrimToFront();
                    folder.bringToFront();
                    showFirstRunFoldersCling.bringToFront();
                }
                // A paged folder focuses the top-left child of its current page. Otherwise
                // mContent is treated as a single CellLayout and its cell (0, 0) gets focus. An
                // empty cell gets no focus.
                FolderPagedView folderPagedView = folder.mFolderPagedView;
                if (folderPagedView != null) {
                    CellLayout currentCellLayout = folderPagedView.getCurrentCellLayout();
                    if (currentCellLayout != null) {
                        View childAt = currentCellLayout.mShortcutsAndWidgets.getChildAt(0, 0);
                        if (childAt != null) {
                            childAt.requestFocus();
                        }
                    }
                } else {
                    View childAt2 = ((CellLayout) folder.mContent).mShortcutsAndWidgets.getChildAt(0, 0);
                    if (childAt2 != null) {
                        childAt2.requestFocus();
                    }
                }
                // 0 is View.LAYER_TYPE_NONE, so both the folder and its layer view draw without an
                // offscreen layer after opening.
                folder.setLayerType(0, null);
                Folder.getLayerView(folder).setLayerType(0, null);
            }
            FolderInfo folderInfo = folder.mInfo;
            // removeToolboxTip() is called only for a toolbox folder because of the short-circuit.
            // The ring animation goes into the current page, or into mContent for an unpaged
            // folder, and is skipped when that layout is null.
            if (folderInfo.isToolboxfolder && launcher.removeToolboxTip()) {
                FolderPagedView folderPagedView2 = folder.mFolderPagedView;
                if (folderPagedView2 != null) {
                    CellLayout currentCellLayout2 = folderPagedView2.getCurrentCellLayout();
                    if (currentCellLayout2 == null) {
                        return;
                    } else {
                        currentCellLayout2.addRingViewToCellLayoutAndAnimation();
                    }
                } else if (folder.mContent == null) {
                    return;
                } else {
                    ((CellLayout) folder.mContent).addRingViewToCellLayoutAndAnimation();
                }
                return;
            }
            return;
        }
        // Providers clear mAnimating before forwarding, so the wrapped listener's onAnimationEnd
        // already sees the flag false.
        if (i == 1) {
            ((FolderPreviewStyleProvider$FolderPreviewStyleGrid2Provider) this.target).mAnimating = false;
            ((AnimatorListenerAdapter) this.launcher).onAnimationEnd(animator);
        } else {
            ((FolderPreviewStyleProvider$FolderPreviewStyleStackProvider) this.target).mAnimating = false;
            ((AnimatorListenerAdapter) this.launcher).onAnimationEnd(animator);
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        int i = this.kind;
        Object obj2 = this.launcher;
        Object obj3 = this.target;
        switch (i) {
            case 0:
                Folder folder = (Folder) obj3;
                // The folder icon is hidden only for a folder that is not an app-library folder,
                // and only while Folder.IS_IOS_FOLDER is set.
                if (!folder.isOSAppLibraryFolder && Folder.IS_IOS_FOLDER) {
                    folder.mFolderIcon.setVisibility(View.INVISIBLE);
                }
                FolderPagedView folderPagedView = folder.mFolderPagedView;
                if (folderPagedView != null) {
                    folderPagedView.getContext().getString(R.string.folder_opened, Integer.valueOf(folderPagedView.mGridCountX), Integer.valueOf(folderPagedView.mGridCountY));
                } else {
                    String.format(folder.getContext().getString(R.string.folder_opened), Integer.valueOf(((CellLayout) folder.mContent).mCountX), Integer.valueOf(((CellLayout) folder.mContent).mCountY));
                }
                BitmapDrawable bitmapDrawable = Launcher.sBackgroundIconBelow;
                // State 1 marks the animation as running, and onAnimationEnd moves it on to 2.
                Folder.setState(folder, 1);
                // Alpha 0 makes the background drawable fully transparent for the animation. A
                // folder without a background skips this step.
                if (folder.getBackground() != null) {
                    folder.getBackground().setAlpha(0);
                    return;
                }
                return;
            case 1:
                ((FolderPreviewStyleProvider$FolderPreviewStyleGrid2Provider) obj3).mAnimating = true;
                ((AnimatorListenerAdapter) obj2).onAnimationStart(animator);
                return;
            // Any kind other than 0 or 1 is treated as the stack style provider.
            default:
                ((FolderPreviewStyleProvider$FolderPreviewStyleStackProvider) obj3).mAnimating = true;
                ((AnimatorListenerAdapter) obj2).onAnimationStart(animator);
                return;
        }
    }
}
