/*
 * Per-frame update listener that moves a provider's animation params toward a target slot. Each
 * frame it reads the animated float, sets transX, transY and scale from CommonUtils.lerpScale over
 * the stored start values and the final params, then invalidates the folder icon so the new params
 * are drawn. The grid 2x3 provider builds it with providerType 1 in animateFirstItem.
 */
package com.jallevia.launcher;

import android.animation.ValueAnimator;

import app.util2.CommonUtils;

/**
 * The stored provider is cast according to providerType, so a mismatched pairing throws
 * ClassCastException on the first frame.
 */
final class FolderPreviewStyleProvider$FolderPreviewStyleGrid3Provider$PreviewAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    // 0 animates a grid 3 provider, any other value a grid 2x3 provider
    public final int providerType;
    /**
     * The X start, taken from the animateFirstItem offset, is the same for every frame.
     */
    final float startTransX;
    final FolderPreviewStyleProvider styleprovider;
    /**
     * Slot params supplied by the provider; only read here, never written.
     */
    final FolderPreviewStyleProvider$PreviewItemDrawingParams finalParams;
    final float startTransY;

    public FolderPreviewStyleProvider$FolderPreviewStyleGrid3Provider$PreviewAnimatorListener(FolderPreviewStyleProvider style_provider, float offsetX, FolderPreviewStyleProvider$PreviewItemDrawingParams params, float offsetY, int i) {
        providerType = i;
        styleprovider = style_provider;
        startTransX = offsetX;
        finalParams = params;
        startTransY = offsetY;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (providerType) {
            case 0: {
                final float value = (Float) animation.getAnimatedValue();
                FolderPreviewStyleProvider$FolderPreviewStyleGrid3Provider srcStyleProvider = (FolderPreviewStyleProvider$FolderPreviewStyleGrid3Provider) styleprovider;
                FolderPreviewStyleProvider$FolderPreviewStyleGrid3Provider.getAnimParams(srcStyleProvider).transX =
                        CommonUtils.lerpScale(finalParams.transX, startTransX, value, startTransX);
                FolderPreviewStyleProvider$FolderPreviewStyleGrid3Provider.getAnimParams(srcStyleProvider).transY =
                        CommonUtils.lerpScale(finalParams.transY, startTransY, value, startTransY);
                FolderPreviewStyleProvider$FolderPreviewStyleGrid3Provider.getAnimParams(srcStyleProvider).scale =
                        CommonUtils.lerpScale(finalParams.scale, 1, value, 1);
                srcStyleProvider.mFolderIcon.invalidate();
                return;
            }
            default: {
                final float value = (Float) animation.getAnimatedValue();
                FolderPreviewStyleProvider$FolderPreviewStyleGrid2x3Provider srcStyleProvider = (FolderPreviewStyleProvider$FolderPreviewStyleGrid2x3Provider) styleprovider;
                FolderPreviewStyleProvider$FolderPreviewStyleGrid2x3Provider.getAnimParams(srcStyleProvider).transX =
                        CommonUtils.lerpScale(finalParams.transX, startTransX, value, startTransX);
                FolderPreviewStyleProvider$FolderPreviewStyleGrid2x3Provider.getAnimParams(srcStyleProvider).transY =
                        CommonUtils.lerpScale(finalParams.transY, startTransY, value, startTransY);
                FolderPreviewStyleProvider$FolderPreviewStyleGrid2x3Provider.getAnimParams(srcStyleProvider).scale =
                        CommonUtils.lerpScale(finalParams.scale, 1, value, 1);
                // Without this invalidate the icon would not redraw with the updated params until
                // something else invalidated it.
                srcStyleProvider.mFolderIcon.invalidate();
                return;
            }
        }
    }

}
