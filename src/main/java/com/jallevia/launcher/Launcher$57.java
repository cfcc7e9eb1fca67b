/*
 * Runnable that bundles eight unrelated small tasks, chosen by branchKind and run on whatever
 * objects the constructor stored in two untyped fields. The tasks are: refreshing badges over the
 * workspace and apps view, removing an animator update listener, binding folders, removing a draw
 * listener, and warning when the widget list is still empty. The rest animate pages after one is
 * removed, return a bitmap to a shared pool, or show a view and then run a follow-up. The
 * three-argument constructor lets the caller pick the kind; the view-and-runnable constructor
 * always builds kind 7, which reaches the default branch.
 */
package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewTreeObserver;

import com.model.x.launcher.R;
import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.notificationbadge.badge.PackageKey;
import com.jallevia.launcher.util.LongArrayMap;
import com.jallevia.launcher.widget.WidgetsContainerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

final class Launcher$57 implements Runnable {
    public final int branchKind;
    /**
     * Despite the name, holds the main object for the task (launcher, helper, transition
     * animation, paged view, preview task) or, for kind 7, the follow-up Runnable.
     */
    final Object this$0;
    /**
     * Holds the second object for the task: a badge set, animator, folder map, draw listener,
     * widget view, removed page, bitmap or view to show.
     */
    final Object val$updateBadges;

    public Launcher$57(int i, Object obj, Object obj2) {
        this.branchKind = i;
        this.this$0 = obj;
        this.val$updateBadges = obj2;
    }

    public Launcher$57(View view, Runnable runnable) {
        this.branchKind = 7;
        this.val$updateBadges = view;
        this.this$0 = runnable;
    }

    @Override
    public final void run() {

        switch (this.branchKind) {
            case 0: {
                Launcher launcher = (Launcher) this.this$0;
                Workspace mWorkspace = launcher.mWorkspace;
                // Each view gets its own key and set; the set filled by the first pass over that
                // view is handed to the second pass over the same view.
                PackageKey key = new PackageKey(null);
                HashSet set = new HashSet<>();
                Set badges = (Set) this.val$updateBadges;
                mWorkspace.mapOverItems(true, new Workspace$29(key, badges, set));
                mWorkspace.mapOverItems(false, new Launcher$16(mWorkspace, set));
                AppsCustomizePagedView mAppsCustomizeContent = launcher.mAppsCustomizeContent;
                PackageKey appsKey = new PackageKey(null);
                HashSet appsSet = new HashSet<>();
                mAppsCustomizeContent.mapOverItems(true, new Launcher$48(appsKey, badges, appsSet));
                mAppsCustomizeContent.mapOverItems(false,
                        new AppsCustomizePagedView$11(mAppsCustomizeContent, appsSet));
                return;
            }
            case 1:
                ((ValueAnimator) this.val$updateBadges).removeUpdateListener((FirstFrameAnimatorHelper) this.this$0);
                return;
            case 2:
                ((Launcher) this.this$0).bindFolders((LongArrayMap) this.val$updateBadges);
                return;
            case 3: {
                Launcher$53 holder = (Launcher$53) this$0;
                View mWorkspace = holder.this$0.mWorkspace;
                // The observer is only touched when the workspace still exists and has one;
                // otherwise the task ends without doing anything.
                if (mWorkspace != null && mWorkspace.getViewTreeObserver() != null) {
                    holder.this$0.mWorkspace.getViewTreeObserver().removeOnDrawListener((ViewTreeObserver.OnDrawListener) val$updateBadges);
                    return;
                }
                return;
            }
            case 4:
                // Only an empty widget list leads to the warning dialog; a populated list ends the
                // task at once.
                if (((WidgetsContainerView) this.val$updateBadges).isEmpty()) {
                    LauncherStateTransitionAnimation animation = (LauncherStateTransitionAnimation) this$0;
                    Activity mLauncher = animation.mLauncher;
                    // A finishing or missing activity gets no dialog.
                    if (mLauncher != null && !mLauncher.isFinishing()) {
                        Launcher mLauncher1 = animation.mLauncher;
                        Launcher$State mState = mLauncher1.mState;
                        // The dialog is shown only while the launcher is in the WIDGETS or
                        // WIDGETS_SPRING_LOADED state.
                        if (mState == Launcher$State.WIDGETS || mState == Launcher$State.WIDGETS_SPRING_LOADED) {
                            MaterialDialog dialog = new MaterialDialog(mLauncher1);
                            dialog.setTitle(R.string.waring);
                            dialog.setMessage(R.string.widget_load_fail_msg);
                            // The restart button gets a Hotseat$3 listener of kind 6 that holds
                            // this runnable.
                            dialog.setPositiveButton(R.string.restart, new Hotseat$3(this, 6));
                            dialog.show();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 5: {
                // Slides the neighbouring pages into the gap left by the removed page.
                PagedView view = (PagedView) this$0;
                View view2 = (View) val$updateBadges;
                int indexOfChild = view.indexOfChild(view2);
                view.getOverviewModePages(view.mTempVisiblePagesRange);
                // With a single visible page, or a removed page to the right of the first visible
                // one, the pages before it slide into the gap from the left; otherwise the pages
                // after it slide in from the right.
                boolean singleVisiblePage = view.mTempVisiblePagesRange[0] == view.mTempVisiblePagesRange[1];
                boolean shiftFromLeft = (singleVisiblePage || indexOfChild > view.mTempVisiblePagesRange[0]) ? true : false;
                // Example: removing page 3 while pages 2 to 4 are visible jumps straight to page
                // 2, and the loop below then animates only page 2.
                if (shiftFromLeft) {
                    view.snapToPageImmediately(indexOfChild - 1);
                }
                final ArrayList<Animator> arrayList = new ArrayList<Animator>();
                int startIndex = singleVisiblePage ? 0 : view.mTempVisiblePagesRange[0];
                // The last visible index is capped at the last child, so getChildAt never runs
                // past the end.
                int min = Math.min(view.mTempVisiblePagesRange[1], view.getChildCount() - 1);
                if (!shiftFromLeft) {
                    startIndex = indexOfChild + 1;
                }
                if (shiftFromLeft) {
                    min = indexOfChild - 1;
                }
                for (int pageIndex = startIndex; pageIndex <= min; pageIndex++) {
                    View page = view.getChildAt(pageIndex);
                    int toOffset = 0;
                    int fromOffset;
                    if (shiftFromLeft) {
                        // Each page starts at its left neighbour's offset and moves to its own;
                        // page 0 has no neighbour, so it starts one page width plus the page
                        // spacing to the left of itself.
                        fromOffset = view.getViewportOffsetX() + ((pageIndex == 0) ? (view.getChildOffset(pageIndex) - view.getPageAt(pageIndex).getMeasuredWidth()) - view.mPageSpacing : view.getChildOffset(pageIndex - 1));

                        toOffset = view.getViewportOffsetX() + view.getChildOffset(pageIndex);
                    } else {
                        // Pages after the removed one start shifted by the gap between their
                        // offset and their left neighbour's, and animate back to no translation.
                        fromOffset = view.getChildOffset(pageIndex) - view.getChildOffset(pageIndex - 1);
                    }
                    page.setAlpha(Math.max(page.getAlpha(), 0.01f));
                    page.setTranslationX(fromOffset - toOffset);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(page, "translationX", new float[]{0.0f}), ObjectAnimator.ofFloat(page, "alpha", new float[]{1.0f})});
                    arrayList.add(animatorSet);
                }
                AnimatorSet animatorSet2 = new AnimatorSet();
                // All page animations share one set, so they start together and run for the page
                // animation duration; the listener is a FolderIcon$3 of kind 4 holding this
                // runnable.
                animatorSet2.playTogether(arrayList);
                animatorSet2.setDuration(PagedView.getPageAnimationDuration(view));
                animatorSet2.addListener(new FolderIcon$3(this, 4));
                animatorSet2.start();
                PagedView.afterRemovePageAnimationStart(view);

                // The page is removed only after the animation has started, so the offsets read
                // above come from the layout that still held it.
                view.removeView(view2);
                view.onRemoveView(view2, true);
                return;
            }
            case 6:
                // Locks the pool shared with the preview loader, so the add cannot interleave with
                // other code that locks on the same list.
                synchronized (((WidgetPreviewLoader$PreviewLoadTask) this$0).this$0.mUnusedBitmaps) {
                    ((WidgetPreviewLoader$PreviewLoadTask) this$0).this$0.mUnusedBitmaps.add((Bitmap) val$updateBadges);
                    return;
                }
            default: {
                // The view and the follow-up may each be null, and each is skipped on its own.
                View view = (View) this.val$updateBadges;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
                Runnable runnable = (Runnable) this.this$0;
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
            }
        }


    }
}
