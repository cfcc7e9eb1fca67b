/*
 * One object that serves several callback roles; its two Object fields mean different things for
 * each role. evaluate puts the merged badge of a folder's contents on each matching folder icon.
 * filterItem collects components whose package is in a given set. onActionClick runs quick-action
 * commands for an item.
 */
package com.jallevia.launcher;

import android.content.ComponentName;
import android.view.KeyEvent;
import android.view.View;

import com.jallevia.launcher.notificationbadge.badge.FolderBadgeInfo;
import com.jallevia.launcher.widget.QuickAction$onActionListener;

import java.util.HashSet;

final class Launcher$16 implements SetDefaultLauncherDialog$OnGoButtonOnclickListener, QuickAction$onActionListener,
        LauncherModel$ItemInfoFilter, Workspace$ItemOperator {
    /**
     * Holds the Workspace for evaluate, the PagedViewWithDraggableItems for onActionClick, or the
     * component set that filterItem fills.
     */
    final Object this$0;
    /**
     * Holds the folder id set for evaluate, the item acted on for onActionClick, or the package
     * name set for filterItem.
     */
    final Object val$dialog;

    public Launcher$16(KeyEvent.Callback callback, Object obj) {
        this.this$0 = callback;
        this.val$dialog = obj;
    }

    @Override
    public void evaluate(View view, ItemInfo info) {
        // Only folder icons whose folder id is in the set are updated; all other views are left as
        // they are.
        if ((info instanceof FolderInfo) && ((HashSet) this.val$dialog).contains(info.id) && (view instanceof FolderIcon)) {
            FolderBadgeInfo finalBadgeInfo = new FolderBadgeInfo();
            for (ShortcutInfo si : ((FolderInfo) info).contents) {
                finalBadgeInfo.addBadgeInfo(((Workspace) this.this$0).mLauncher.getBadgeDataProvider().getBadgeInfoForItem(si));
            }
            ((FolderIcon) view).setBadgeInfo(finalBadgeInfo);
        }
    }

    @Override
    public boolean filterItem(FolderInfo info, ItemInfo item, ComponentName cn) {
        String pkgName = cn.getPackageName();
        // The folder and item arguments are ignored; only the component's package decides.
        if (!((HashSet) this.val$dialog).contains(pkgName)) {
            return false;
        }
        ((HashSet) this.this$0).add(cn);
        return true;
    }

    @Override
    public void onActionClick(View v, int action, Object object) {
        ItemInfo info = (ItemInfo) this.val$dialog;
        DropTarget$DragObject dragObject = (DropTarget$DragObject) object;
        String pkgName = null;
        // Apps, shortcuts and pending add items give a package name; any other kind leaves it
        // null.
        try {
            if (info instanceof AppInfo) {
                pkgName = ((AppInfo) info).componentName.getPackageName();
            } else if (info instanceof ShortcutInfo) {
                pkgName = ((ShortcutInfo) info).getPackageName();
            } else if (info instanceof PendingAddItemInfo) {
                pkgName = ((PendingAddItemInfo) info).componentName.getPackageName();
            }
        } catch (Exception e) {
            // the package name stays unknown
        }
        PagedViewWithDraggableItems items = (PagedViewWithDraggableItems) this.this$0;
        switch (action) {
            // Action 101 opens the app's detail page and 103 uninstalls it; both need a package
            // name.
            case 101:
                if (pkgName != null) {
                    LauncherUtils.viewAppDetail(PagedViewWithDraggableItems.getLauncher(items), pkgName);
                    return;
                }
                return;
            case 103:
                if (pkgName != null) {
                    LauncherUtils.uninstallApp(PagedViewWithDraggableItems.getLauncher(items), pkgName);
                    return;
                }
                return;
            case 118:
                // Positioning needs no package name; it uses the item's component key.
                PagedViewWithDraggableItems.getLauncher(items).positioningApp(Utilities.IS_OS14_LAUNCHER, info.toComponentKey());
                return;
            default:
                return;
        }
    }

    public Launcher$16(HashSet packageNames, HashSet componentNames) {
        this.val$dialog = packageNames;
        this.this$0 = componentNames;
    }

}
