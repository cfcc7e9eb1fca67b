/*
 * Redraws badges on workspace shortcuts whose package key is in updateBadges, and records each
 * one's container id in folderIds for a later folder pass. It stores no badge data itself and only
 * calls applyBadgeState.
 */
package com.jallevia.launcher;

import android.view.View;

import com.jallevia.launcher.notificationbadge.badge.PackageKey;

import java.util.HashSet;
import java.util.Set;

final class Workspace$29 implements Workspace$ItemOperator {
    final PackageKey packageKey;
    final Set updateBadges;
    final HashSet folderIds;

    public Workspace$29(final PackageKey packageKey, final Set updateBadges, final HashSet folderIds) {
        this.packageKey = packageKey;
        this.updateBadges = updateBadges;
        this.folderIds = folderIds;
    }

    @Override
    public final void evaluate(final View view, final ItemInfo itemInfo) {
        // The reused key is overwritten from the item and then looked up, so matching depends on
        // how PackageKey defines equality.
        if (itemInfo instanceof ShortcutInfo && view instanceof BubbleTextView && this.packageKey.updateFromItemInfo(itemInfo) && this.updateBadges.contains(this.packageKey)) {
            ((BubbleTextView)view).applyBadgeState(itemInfo, true);
            this.folderIds.add(itemInfo.container);
        }
    }
}
