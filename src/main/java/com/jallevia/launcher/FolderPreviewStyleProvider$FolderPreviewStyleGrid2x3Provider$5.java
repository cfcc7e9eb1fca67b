/*
 * Update listener that copies the animated value into the grid 2x3 provider's
 * mCurrentPageItemsTransX and invalidates its folder icon, so the next draw shifts the current
 * page items by that amount.
 */
package com.jallevia.launcher;

import android.animation.ValueAnimator;

final class FolderPreviewStyleProvider$FolderPreviewStyleGrid2x3Provider$5 implements
                ValueAnimator.AnimatorUpdateListener {
            final FolderPreviewStyleProvider$FolderPreviewStyleGrid2x3Provider
                            this$0;

            public FolderPreviewStyleProvider$FolderPreviewStyleGrid2x3Provider$5(
                            FolderPreviewStyleProvider$FolderPreviewStyleGrid2x3Provider folderPreviewStyleProvider) {
                this.this$0 = folderPreviewStyleProvider;
            }

            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                // The value must be a Float, as an animator made with ofFloat produces.
                float transX = (Float) animation.getAnimatedValue();
                this.this$0.mCurrentPageItemsTransX = transX;
                this.this$0.mFolderIcon.invalidate();
            }
        }
