/*
 * Copies each animated Float into the provider's mCurrentPageItemsTransX, the sideways shift used
 * when preview items are drawn, and invalidates the folder icon so the new shift shows.
 */
package com.jallevia.launcher;

import android.animation.ValueAnimator;

/** Slides the items of the 2x3 preview sideways while the open folder changes page. */
final class FolderPreviewStyleProvider$FolderPreviewStyleGrid2x3Provider$SlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FolderPreviewStyleProvider$FolderPreviewStyleGrid2x3Provider provider;

    public FolderPreviewStyleProvider$FolderPreviewStyleGrid2x3Provider$SlideUpdateListener(
            FolderPreviewStyleProvider$FolderPreviewStyleGrid2x3Provider provider) {
        this.provider = provider;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        provider.mCurrentPageItemsTransX = (Float) animation.getAnimatedValue();
        provider.mFolderIcon.invalidate();
    }
}
