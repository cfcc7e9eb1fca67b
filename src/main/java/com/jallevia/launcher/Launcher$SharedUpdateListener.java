package com.jallevia.launcher;

import android.animation.ValueAnimator;

/**
 * Update listener shared by folder preview animations; kind 2 slides the current page items of a
 * 2x3 grid preview by the animated value and redraws the folder icon.
 */
final class Launcher$SharedUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    final Object target;

    public Launcher$SharedUpdateListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 2: {
                FolderPreviewStyleProvider$FolderPreviewStyleGrid2x3Provider provider =
                        (FolderPreviewStyleProvider$FolderPreviewStyleGrid2x3Provider) target;
                provider.mCurrentPageItemsTransX = (Float) animation.getAnimatedValue();
                provider.mFolderIcon.invalidate();
                return;
            }
            default: {
                FolderPreviewStyleProvider provider = (FolderPreviewStyleProvider) target;
                provider.mCurrentPageItemsTransX = (Float) animation.getAnimatedValue();
                provider.mFolderIcon.invalidate();
            }
        }
    }
}
