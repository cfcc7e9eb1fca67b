package com.jallevia.launcher;

import android.view.View;

import java.util.HashSet;

/** Redraws the drawer icons whose item is in the set of folders with changed badges. */
final class AppsCustomizePagedView$11 implements Workspace$ItemOperator {
    final AppsCustomizePagedView this$0;
    final HashSet folderIds;

    AppsCustomizePagedView$11(AppsCustomizePagedView pagedView, HashSet folderIds) {
        this.this$0 = pagedView;
        this.folderIds = folderIds;
    }

    @Override
    public void evaluate(View view, ItemInfo itemInfo) {
        // Matches the folder itself and also any item whose container is one of the folders, so
        // the icons inside those folders are redrawn too.
        if (folderIds.contains(itemInfo.id) || folderIds.contains(itemInfo.container)) {
            // Only a BubbleTextView gets its badge state updated; other views are just redrawn.
            if (view instanceof BubbleTextView) {
                ((BubbleTextView) view).applyBadgeState(itemInfo, true);
            }
            view.invalidate();
        }
    }
}
