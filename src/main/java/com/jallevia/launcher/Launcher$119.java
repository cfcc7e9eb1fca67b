/*
 * Animator listener shared by four animations, chosen by type. Type 0 removes a folder from the
 * apps view when its animation ends. Types 1 and 2 keep a folder preview provider's mAnimating
 * flag true from start to end and forward both events to a wrapped listener. Any other type
 * removes the control center panel from the drag layer if it is no longer showing.
 */
package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.welrovan.controlcenter.ControlCenterPanel;

final class Launcher$119 extends AnimatorListenerAdapter {
    // selects which animation this listener serves
    public final int type;
    /**
     * Holds a Launcher, one of the two preview providers, or a Launcher$4, depending on type.
     */
    final Object this$0;
    /**
     * Holds a FolderInfo, the wrapped AnimatorListenerAdapter, or a ControlCenterPanel, to match
     * the owner.
     */
    final Object val$info;

    public Launcher$119(int type, Object owner, Object info) {
        super();
        this.type = type;
        this.this$0 = owner;
        this.val$info = info;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        switch (this.type) {
            // The control center panel is removed on cancel as well as on end, so it never stays
            // behind; one opened again before its close ended stays.
            case 3:
                if (!((ControlCenterPanel) this.val$info).isShowing) {
                    Launcher.getDragLayer(((Launcher$4) this.this$0).this$0).removeView((ControlCenterPanel) this.val$info);
                }
                return;
            default:
                // Types 0, 1 and 2 do nothing of their own on cancel.
                super.onAnimationCancel(animation);
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (this.type) {
            case 0:
                ((Launcher) this.this$0).mAppsCustomizeContent.removeFolder((FolderInfo) this.val$info);
                return;
            case 1:
                ((FolderPreviewStyleProvider$FolderPreviewStyleGrid2x3Provider) this.this$0).mAnimating = false;
                ((AnimatorListenerAdapter) this.val$info).onAnimationEnd(animation);
                return;
            case 2:
                ((FolderPreviewStyleProvider$FolderPreviewStyleGrid3Provider) this.this$0).mAnimating = false;
                ((AnimatorListenerAdapter) this.val$info).onAnimationEnd(animation);
                return;
            default:
                // Any type above 2 lands here and is treated as a control center panel.
                if (!((ControlCenterPanel) this.val$info).isShowing) {
                    Launcher.getDragLayer(((Launcher$4) this.this$0).this$0).removeView((ControlCenterPanel) this.val$info);
                }
                return;
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (this.type) {
            case 1:
                ((FolderPreviewStyleProvider$FolderPreviewStyleGrid2x3Provider) this.this$0).mAnimating = true;
                ((AnimatorListenerAdapter) this.val$info).onAnimationStart(animation);
                return;
            case 2:
                ((FolderPreviewStyleProvider$FolderPreviewStyleGrid3Provider) this.this$0).mAnimating = true;
                ((AnimatorListenerAdapter) this.val$info).onAnimationStart(animation);
                return;
            default:
                super.onAnimationStart(animation);
                return;
        }
    }

}
