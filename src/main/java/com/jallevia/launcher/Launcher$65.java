/*
 * Animation update listener whose updateKind chooses what each frame changes: the hotseat
 * indicator and workspace alpha for a Launcher, a relayout of an AppWidgetResizeFrame or
 * KKWidgetResizeFrame, or the horizontal shift of a 2x3 folder preview.
 */
package com.jallevia.launcher;

import android.animation.ValueAnimator;

final class Launcher$65 implements ValueAnimator.AnimatorUpdateListener {
    public final int updateKind;
    final Object this$0;

    public Launcher$65(Object obj, int k) {
        updateKind = k;
        this$0 = obj;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (updateKind) {
            case 0:
                // The animated value sets the alpha of both the hotseat page indicator and the
                // workspace, with the workspace's Y translation held at 0.
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                Launcher launcher = (Launcher) this$0;
                Workspace mWorkspace = launcher.mWorkspace;
                if (mWorkspace != null) {
                    mWorkspace.setHotseatPageIndicatorAlpha(floatValue);
                    launcher.mWorkspace.setWorkspaceYTranslationAndAlpha(0.0f, floatValue);
                    return;
                }
                return;
            case 1:
                ((AppWidgetResizeFrame) this$0).requestLayout();
                return;
            case 2:
                ((FolderPreviewStyleProvider$FolderPreviewStyleGrid2x3Provider) this$0).mCurrentPageItemsTransX = (Float) valueAnimator.getAnimatedValue();
                ((FolderPreviewStyleProvider$FolderPreviewStyleGrid2x3Provider) this$0).mFolderIcon.invalidate();
                return;
            default:
                ((KKWidgetResizeFrame) this$0).requestLayout();
        }
    }
}
