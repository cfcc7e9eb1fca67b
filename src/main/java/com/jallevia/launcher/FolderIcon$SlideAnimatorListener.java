package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends the short first step of a preview page slide: the items of the page that was open now
 * slide away, revealing the folder's first page. Kind 0 is a 3x3 grid provider, kind 1 a 2x3
 * grid provider.
 */
final class FolderIcon$SlideAnimatorListener extends AnimatorListenerAdapter {
    /**
     * This must be a Grid3Provider for kind 0 and a Grid2x3Provider for any other kind, or the
     * cast at the end of the animation fails.
     */
    final FolderPreviewStyleProvider provider;
    final int kind;

    public FolderIcon$SlideAnimatorListener(FolderPreviewStyleProvider provider, int kind) {
        this.provider = provider;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (kind == 0) {
            ((FolderPreviewStyleProvider$FolderPreviewStyleGrid3Provider) provider).animateSlideAwayCurrent(false);
        } else {
            ((FolderPreviewStyleProvider$FolderPreviewStyleGrid2x3Provider) provider).animateSlideAwayCurrent(false);
        }
    }
}
