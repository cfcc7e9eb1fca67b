package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Animator listener shared by the cling and the folder previews. Kind 1 ends the slow slide of a
 * 2x3 grid preview back to its first page; any other kind hides a dismissed cling.
 */
final class Cling$SharedAnimatorListener extends AnimatorListenerAdapter {
    public final int kind;
    final Object target;

    public Cling$SharedAnimatorListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // A listener built with a kind that doesn't match its target fails on the cast.
        switch (kind) {
            case 1: {
                FolderPreviewStyleProvider$FolderPreviewStyleGrid2x3Provider provider =
                        (FolderPreviewStyleProvider$FolderPreviewStyleGrid2x3Provider) target;
                // Once slid away, the preview shows the first page again with no offset.
                provider.isFirstPage = true;
                provider.mCurrentPageItemsTransX = 0f;
                // The field is static and may be null. Clearing it affects every provider.
                if (FolderPreviewStyleProvider.mCurrentPageView != null) {
                    FolderPreviewStyleProvider.mCurrentPageView.clear();
                }
                // Redraws so the icon shows the reset first page.
                provider.mFolderIcon.invalidate();
                return;
            }
            default: {
                Cling cling = (Cling) target;
                // The cling is hidden, then its scrim through onDismissed. Neither view leaves the
                // layout here; cleanup does that.
                cling.setVisibility(Cling.GONE);
                cling.onDismissed();
            }
        }
    }
}
