package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * End listener shared by several animations. Kinds 3 and 4: a 2x2 or 3x3 folder preview has slid
 * back to the folder's first page. Kind 6: the bounce on an app located inside a folder is over
 * and the icon gets its size back.
 */
final class DragLayer$5 extends AnimatorListenerAdapter {
    final Object target;
    public final int kind;

    public DragLayer$5(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The kind decides what target is cast to, so a target of the wrong type throws
        // ClassCastException. Kind 6 and any kind other than 3 or 4 take the default branch.
        switch (kind) {
            case 3:
            case 4: {
                FolderPreviewStyleProvider provider = (FolderPreviewStyleProvider) target;
                provider.isFirstPage = true;
                provider.mCurrentPageItemsTransX = 0f;
                // This page view is static, so every provider shares it. It may not exist yet, and
                // it is cleared rather than dropped.
                if (FolderPreviewStyleProvider.mCurrentPageView != null) {
                    FolderPreviewStyleProvider.mCurrentPageView.clear();
                }
                // Redraws the icon at its reset first-page position.
                provider.mFolderIcon.invalidate();
                return;
            }
            default: {
                Launcher$126 listener = (Launcher$126) target;
                // Both axes go back to 1 so the icon regains its size.
                listener.val$view.setScaleX(1f);
                listener.val$view.setScaleY(1f);
            }
        }
    }
}
