package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * End listener shared by two animations. Kind 0: the first item of a new folder has settled in
 * the preview. Kind 4: the pages beside a removed workspace page have slid into its place.
 */
final class FolderIcon$3 extends AnimatorListenerAdapter {
    /**
     * This is a FolderIcon for kind 0 and a Launcher$57 for kind 4; onAnimationEnd casts it
     * accordingly.
     */
    final Object target;
    public final int kind;

    public FolderIcon$3(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (kind == 4) {
            PagedView pagedView = (PagedView) ((Launcher$57) target).this$0;
            // This clears the translation and alpha left by the slide, so each page sits at its
            // laid-out place.
            for (int i = 0; i < pagedView.getChildCount(); i++) {
                View page = pagedView.getChildAt(i);
                page.setTranslationX(0f);
                page.setAlpha(1f);
            }
            pagedView.requestLayout();
            // The indicator is set up again because the number of pages changed.
            if (pagedView.mPageIndicator != null) {
                pagedView.mPageIndicator.setup(pagedView);
            }
            return;
        }
        ((FolderIcon) target).invalidate();
    }
}
