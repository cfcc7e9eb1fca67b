/*
 * Update listener for a 0-to-1 animation that moves one preview item. Each frame sets the params
 * from getAnimParams to the start translation plus progress times the distance to finalParams,
 * scales from 1 towards the final scale, and invalidates the folder icon so it redraws.
 */
package com.jallevia.launcher;

import android.animation.ValueAnimator;

/** Moves the first item of a new 2x2 folder from the preview centre into its grid slot. */
final class FolderPreviewStyleProvider$FolderPreviewStyleGrid2Provider$1 implements ValueAnimator.AnimatorUpdateListener {
    final FolderPreviewStyleProvider$FolderPreviewStyleGrid2Provider this$0;
    final float startTransX;
    final FolderPreviewStyleProvider$PreviewItemDrawingParams finalParams;
    final float startTransY;
    final int kind;

    public FolderPreviewStyleProvider$FolderPreviewStyleGrid2Provider$1(FolderPreviewStyleProvider$FolderPreviewStyleGrid2Provider provider,
            float transX0, FolderPreviewStyleProvider$PreviewItemDrawingParams params, float transY0, int kind) {
        this.this$0 = provider;
        this.startTransX = transX0;
        this.finalParams = params;
        this.startTransY = transY0;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The blend is linear, so a start of 10 and an end of 30 at progress 0.25 give 15; the
        // animator must produce Float values for this cast.
        float progress = (Float) animation.getAnimatedValue();
        FolderPreviewStyleProvider$PreviewItemDrawingParams animParams =
                FolderPreviewStyleProvider$FolderPreviewStyleGrid2Provider.getAnimParams(this$0);
        animParams.transX = startTransX + progress * (finalParams.transX - startTransX);
        animParams.transY = startTransY + progress * (finalParams.transY - startTransY);
        animParams.scale = 1f + progress * (finalParams.scale - 1f);
        this$0.mFolderIcon.invalidate();
    }
}
