/*
 * Animator listener tied to a FolderIcon and the ViewGroup that holds it. At the start, for a
 * grid-style folder preview on the IOS-style launcher whose folder is not on page 0, it records
 * the current page's views and slides the preview away. In every case it then copies the folder
 * icon to an image. At the end it clears the folder leave-behind on the owning CellLayout, removes
 * that image from the drag layer and shows the icon again.
 */
package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

final class Launcher$62 extends AnimatorListenerAdapter {
    final Launcher this$0;
    final FolderIcon val$fi;
    final ViewGroup val$cl;

    public Launcher$62(Launcher launcher, FolderIcon folderIcon, ViewGroup viewGroup) {
        super();
        this$0 = launcher;
        val$fi = folderIcon;
        val$cl = viewGroup;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        FolderPreviewStyleProvider provider = val$fi.mPreviewProvider;
        // The slide-away applies only to the three grid preview styles, on the IOS-style launcher,
        // and when the folder's paged view is not on page 0.
        if ((provider instanceof FolderPreviewStyleProvider$FolderPreviewStyleGrid3Provider
                || provider instanceof FolderPreviewStyleProvider$FolderPreviewStyleGrid2x3Provider
                || provider instanceof FolderPreviewStyleProvider$FolderPreviewStyleGrid2Provider) && Utilities.IS_IOS_LAUNCHER && val$fi.mFolder.mFolderPagedView != null && val$fi.mFolder.mFolderPagedView.mCurrentPage != 0) {
            ViewGroup shortcutAndWidgetContainer;
            int childCount;
            // The current page's views go into the static
            // FolderPreviewStyleProvider.mCurrentPageView list, which is created once and cleared
            // on reuse; if the first child is not a ShortcutAndWidgetContainer, the list is left
            // as it was.
            if (val$fi.mFolder.mFolderPagedView.getCurrentCellLayout().getChildAt(0) instanceof ShortcutAndWidgetContainer) {
                shortcutAndWidgetContainer = (ShortcutAndWidgetContainer) val$fi.mFolder.mFolderPagedView.getCurrentCellLayout().getChildAt(0);
                childCount = shortcutAndWidgetContainer.getChildCount();
                if (FolderPreviewStyleProvider.mCurrentPageView == null) {
                    FolderPreviewStyleProvider.mCurrentPageView = new ArrayList();
                } else {
                    FolderPreviewStyleProvider.mCurrentPageView.clear();
                }
                for (int i = 0; i < childCount; i++) {
                    FolderPreviewStyleProvider.mCurrentPageView.add(shortcutAndWidgetContainer.getChildAt(i));
                }
            }
            provider = val$fi.mPreviewProvider;
            // Marks the preview as no longer on the first page before the matching provider
            // animates its current items away.
            provider.isFirstPage = false;
            if (provider instanceof FolderPreviewStyleProvider$FolderPreviewStyleGrid3Provider) {
                ((FolderPreviewStyleProvider$FolderPreviewStyleGrid3Provider) provider).animateSlideAwayCurrent(true);
            } else if (provider instanceof FolderPreviewStyleProvider$FolderPreviewStyleGrid2x3Provider) {
                ((FolderPreviewStyleProvider$FolderPreviewStyleGrid2x3Provider) provider).animateSlideAwayCurrent(true);
            } else if (provider instanceof FolderPreviewStyleProvider$FolderPreviewStyleGrid2Provider) {
                ((FolderPreviewStyleProvider$FolderPreviewStyleGrid2Provider) provider).animateSlideAwayCurrent(true);
            }
        }
        // Runs for every provider, whether or not the slide-away above happened.
        this$0.copyFolderIconToImage(val$fi);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // A null container skips all cleanup, including removing the copied image and showing the
        // icon again.
        if (val$cl != null) {
            if (val$cl instanceof CellLayout) {
                ((CellLayout) val$cl).clearFolderLeaveBehind();
            } else {
                // When the container is not a CellLayout, its grandparent is checked instead and
                // cleared only if it is one.
                View viewGroup = (ViewGroup) val$cl.getParent().getParent();
                if (viewGroup != null && (viewGroup instanceof CellLayout)) {
                    ((CellLayout) viewGroup).clearFolderLeaveBehind();
                }
            }
            Launcher.getDragLayer(this$0).removeView(Launcher.getFolderIconImage(this$0));
            val$fi.setVisibility(View.VISIBLE);
        }
    }
}
