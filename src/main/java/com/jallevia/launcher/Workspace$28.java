/*
 * Second pass over the same items, which updates the folder icons whose ids an earlier pass put in
 * folderIds. For each such folder it builds a new FolderBadgeInfo from every shortcut inside. A
 * shortcut of the target package first gets a new BadgeInfo holding count. Then every shortcut's
 * current badge from the provider, matched or not, is added, so the folder badge covers all of its
 * contents. Mode 0 reaches the launcher through the Workspace, any other mode through
 * AppsCustomizePagedView, and the steps are otherwise the same.
 */
package com.jallevia.launcher;

import android.view.View;

import com.jallevia.launcher.notificationbadge.badge.BadgeInfo;
import com.jallevia.launcher.notificationbadge.badge.FolderBadgeInfo;
import com.jallevia.launcher.notificationbadge.badge.PackageKey;

import java.util.HashSet;
import java.util.Iterator;

final class Workspace$28 implements Workspace$ItemOperator {
    public final int mode;
    final PagedView owner;
    /**
     * Ids of containers to refresh; a folder whose id isn't in it is left alone.
     */
    final HashSet folderIds;
    final PackageKey packageKey;
    final String packageName;
    final int count;

    public Workspace$28(final int count, final int mode, final PagedView owner, final PackageKey packageKey, final String packageName, final HashSet folderIds) {
        this.mode = mode;
        this.owner = owner;
        this.folderIds = folderIds;
        this.packageKey = packageKey;
        this.packageName = packageName;
        this.count = count;
    }

    @Override
    public final void evaluate(final View view, final ItemInfo itemInfo) {
        switch (this.mode) {
            case 0: {
                // All three must hold: a folder item, an id in folderIds, and a FolderIcon view;
                // for instance, folder 7 is updated only if 7 was collected.
                if (itemInfo instanceof FolderInfo && this.folderIds.contains(itemInfo.id) && view instanceof FolderIcon) {
                    final FolderBadgeInfo folderBadgeInfo = new FolderBadgeInfo();
                    final Iterator<ShortcutInfo> iterator = ((FolderInfo)itemInfo).contents.iterator();
                    while (iterator.hasNext()) {
                        final ShortcutInfo shortcutInfo = iterator.next();
                        // The reused key is overwritten for each shortcut before the package
                        // comparison.
                        if (this.packageKey.updateFromItemInfo(shortcutInfo) && this.packageName.equals(this.packageKey.mPackageName)) {
                            final PackageKey packageKey = new PackageKey(null);
                            packageKey.updateFromItemInfo(shortcutInfo);
                            final BadgeInfo badgeInfo = new BadgeInfo();
                            badgeInfo.setNotificationCount(this.count);
                            ((Workspace)this.owner).mLauncher.getBadgeDataProvider().putBadgeInfo(packageKey, badgeInfo);
                        }
                        // Outside the if, so badges that non-matching shortcuts already have still
                        // count toward the folder.
                        folderBadgeInfo.addBadgeInfo(((Workspace)this.owner).mLauncher.getBadgeDataProvider().getBadgeInfoForItem(shortcutInfo));
                    }
                    ((FolderIcon)view).setBadgeInfo(folderBadgeInfo);
                    return;
                }
                break;
            }
            default: {
                // Same steps as mode 0, with the launcher taken from the app drawer.
                if (itemInfo instanceof FolderInfo && this.folderIds.contains(itemInfo.id) && view instanceof FolderIcon) {
                    final FolderBadgeInfo folderBadgeInfo2 = new FolderBadgeInfo();
                    final Iterator<ShortcutInfo> iterator2 = ((FolderInfo)itemInfo).contents.iterator();
                    while (iterator2.hasNext()) {
                        final ShortcutInfo shortcutInfo2 = iterator2.next();
                        if (this.packageKey.updateFromItemInfo(shortcutInfo2) && this.packageName.equals(this.packageKey.mPackageName)) {
                            final PackageKey packageKey2 = new PackageKey(null);
                            packageKey2.updateFromItemInfo(shortcutInfo2);
                            final BadgeInfo badgeInfo2 = new BadgeInfo();
                            badgeInfo2.setNotificationCount(this.count);
                            AppsCustomizePagedView.getLauncher((AppsCustomizePagedView)this.owner).getBadgeDataProvider().putBadgeInfo(packageKey2, badgeInfo2);
                        }
                        folderBadgeInfo2.addBadgeInfo(AppsCustomizePagedView.getLauncher((AppsCustomizePagedView)this.owner).getBadgeDataProvider().getBadgeInfoForItem(shortcutInfo2));
                    }
                    ((FolderIcon)view).setBadgeInfo(folderBadgeInfo2);
                    return;
                }
                break;
            }
        }
    }
}
