/*
 * Visits items and puts a notification-count badge on each item of one package. Mode 0 treats the
 * owner as the Workspace; any other mode treats it as the app drawer (AppsCustomizePagedView). For
 * each match, a new BadgeInfo holding count goes to the launcher's badge data provider and the
 * icon's badge is redrawn. The item's container id is added to folderIds, so that a later pass can
 * update the folder icons holding matched items.
 */
package com.jallevia.launcher;

import android.view.View;

import com.jallevia.launcher.notificationbadge.badge.BadgeInfo;
import com.jallevia.launcher.notificationbadge.badge.PackageKey;

import java.util.HashSet;

final class Workspace$27 implements Workspace$ItemOperator {
    public final int mode;
    final PagedView owner;
    /**
     * A reusable key: updateFromItemInfo overwrites it on every call, and the result is then
     * compared with packageName.
     */
    final PackageKey packageKey;
    final String packageName;
    final int count;
    /**
     * Collects container ids of matched items; it is shared with the caller, which reads it after
     * the visit.
     */
    final HashSet folderIds;

    public Workspace$27(final int count, final int mode, final PagedView owner, final PackageKey packageKey, final String packageName, final HashSet folderIds) {
        this.mode = mode;
        this.owner = owner;
        this.packageKey = packageKey;
        this.packageName = packageName;
        this.count = count;
        this.folderIds = folderIds;
    }

    @Override
    public final void evaluate(final View view, final ItemInfo itemInfo) {
        switch (this.mode) {
            // Drawer mode, used for every mode value except 0.
            default: {
                final AppsCustomizePagedView appsView = (AppsCustomizePagedView)this.owner;
                // Suggested-app entries with infoType 100 are matched here; if the key can't be
                // filled from one, it falls through to the else branch, which then returns because
                // it is neither an app nor a shortcut.
                if (itemInfo instanceof SuggestAppInfo && ((SuggestAppInfo)itemInfo).infoType == 100 && this.packageKey.updateFromItemInfo(itemInfo)) {
                    if (!this.packageName.equals(this.packageKey.mPackageName)) {
                        return;
                    }
                    // A separate key is built for storage, so what goes to the provider isn't the
                    // key that the next call overwrites.
                    final PackageKey packageKey = new PackageKey(null);
                    packageKey.updateFromItemInfo(itemInfo);
                    final BadgeInfo badgeInfo = new BadgeInfo();
                    badgeInfo.setNotificationCount(this.count);
                    AppsCustomizePagedView.getLauncher(appsView).getBadgeDataProvider().putBadgeInfo(packageKey, badgeInfo);
                    // Only BubbleTextView and PagedViewIcon views are redrawn; other views get the
                    // badge data but no refresh here.
                    if (view instanceof BubbleTextView) {
                        ((BubbleTextView)view).applyBadgeState(itemInfo, true);
                    }
                    else if (view instanceof PagedViewIcon) {
                        ((PagedViewIcon)view).applyBadgeState(itemInfo, true);
                    }
                }
                else {
                    // Returns unless the item is an app or shortcut whose key resolves to the
                    // target package.
                    if (!(itemInfo instanceof AppInfo) && !(itemInfo instanceof ShortcutInfo)
                            || !this.packageKey.updateFromItemInfo(itemInfo) || !this.packageName.equals(this.packageKey.mPackageName)) {
                        return;
                    }
                    final PackageKey packageKey = new PackageKey(null);
                    packageKey.updateFromItemInfo(itemInfo);
                    final BadgeInfo badgeInfo = new BadgeInfo();
                    badgeInfo.setNotificationCount(this.count);
                    AppsCustomizePagedView.getLauncher(appsView).getBadgeDataProvider().putBadgeInfo(packageKey, badgeInfo);
                    if (view instanceof BubbleTextView) {
                        ((BubbleTextView)view).applyBadgeState(itemInfo, true);
                    }
                    else if (view instanceof PagedViewIcon) {
                        ((PagedViewIcon)view).applyBadgeState(itemInfo, true);
                    }
                }
                // Reached only for a match, so folderIds holds the containers of badged items
                // only.
                this.folderIds.add(itemInfo.container);
                return;
            }
            case 0: {
                // On the workspace only a shortcut shown as a BubbleTextView can match; every
                // other item leaves folderIds untouched.
                if (itemInfo instanceof ShortcutInfo && view instanceof BubbleTextView && this.packageKey.updateFromItemInfo(itemInfo) && this.packageName.equals(this.packageKey.mPackageName)) {
                    final PackageKey packageKey2 = new PackageKey(null);
                    packageKey2.updateFromItemInfo(itemInfo);
                    final BadgeInfo badgeInfo2 = new BadgeInfo();
                    badgeInfo2.setNotificationCount(this.count);
                    ((Workspace)this.owner).mLauncher.getBadgeDataProvider().putBadgeInfo(packageKey2, badgeInfo2);
                    ((BubbleTextView)view).applyBadgeState(itemInfo, true);
                    this.folderIds.add(itemInfo.container);
                    return;
                }
                break;
            }
        }
    }
}
