/*
 * Animator listener that opens the given folder when its animation ends. It then plays a bounce on
 * the given view, first moving the folder's paged view to the stored page.
 */
package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

final class Launcher$126 extends AnimatorListenerAdapter {
    final Launcher this$0;
    final FolderIcon val$folderIcon;
    final View val$view;
    final int val$positionFolderPageIndex;
    final FolderPagedView val$folderPagedView;

    public Launcher$126(Launcher launcher, FolderIcon folderIcon, View view, int i, FolderPagedView folderPagedView) {
        super();
        this.this$0 = launcher;
        this.val$folderIcon = folderIcon;
        this.val$view = view;
        this.val$positionFolderPageIndex = i;
        this.val$folderPagedView = folderPagedView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.this$0.openFolder(this.val$folderIcon);
        AnimatorSet bounce = LauncherAnimUtils.createAnimatorSet();
        // Alpha stays at 1 while both scales go 1, 1.5, 1, so the view grows by half and shrinks
        // back.
        PropertyValuesHolder[] propertyValuesHolderArr = new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat("alpha", new float[]{1.0f, 1.0f, 1.0f}), PropertyValuesHolder.ofFloat("scaleX", new float[]{1.0f, 1.5f, 1.0f}), PropertyValuesHolder.ofFloat("scaleY", new float[]{1.0f, 1.5f, 1.0f})};
        ValueAnimator modeshapeScaleAnim = LauncherAnimUtils.ofPropertyValuesHolder(this.val$view, propertyValuesHolderArr);
        modeshapeScaleAnim.setDuration(500);
        // One repeat means two 500 ms runs after the 300 ms delay, about 1300 ms in all.
        modeshapeScaleAnim.setRepeatCount(1);
        modeshapeScaleAnim.setInterpolator(new SmoothPagedView$OvershootInterpolator());
        modeshapeScaleAnim.setStartDelay(300);
        // Page index 0 needs no move; any other index jumps there without animation before the
        // bounce starts.
        if (this.val$positionFolderPageIndex != 0) {
            this.val$folderPagedView.snapToPageImmediately(this.val$positionFolderPageIndex);
        }
        bounce.play(modeshapeScaleAnim);
        bounce.addListener(new DragLayer$5(this, 6));
        bounce.start();
    }

}
