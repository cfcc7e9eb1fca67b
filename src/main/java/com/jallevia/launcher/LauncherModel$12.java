/*
 * Runnable with three jobs chosen by mode, sharing three Object fields whose types differ per
 * mode. Mode 0 deletes a folder: its own row, its gesture and key settings, and its entries in the
 * background model, then the rows of its children and their cached entries. Mode 1 runs after an
 * uninstall request returns and tells the drag source whether the package still has any
 * activities. Any other mode, reachable only through the second constructor, labels a purchase
 * button on PrimeSubsectionActivity from a SKU string and a price string.
 */
package com.jallevia.launcher;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.view.KeyEvent;

import com.jallevia.launcher.mode.BgDataModel;

final class LauncherModel$12 implements Runnable {
    public final int mode;
    final Object cr;
    final Object context;
    final Object info;

    public LauncherModel$12(ContentResolver contentResolver, FolderInfo folderInfo, Context context, LauncherModel launcherModel) {
        mode = 0;
        this.cr = contentResolver;
        this.info = folderInfo;
        this.context = context;
    }

    /**
     * The caller supplies the mode. Mode 1 expects a DeleteDropTarget, a ComponentName and a
     * DragSource; any other value expects a PrimeSubsectionActivity, a SKU string and a price
     * string.
     */
    public LauncherModel$12(KeyEvent.Callback callback, Comparable comparable, Object obj, int i) {
        mode = i;
        this.context = callback;
        this.cr = comparable;
        this.info = obj;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                ((ContentResolver) cr).delete(LauncherSettings$Favorites.getContentUri(((FolderInfo) info).id), null, null);
                // Settings tied to the folder id are cleared right after the folder's own row is
                // deleted.
                LauncherModel.checkRemoveSmallGuestureSave((Context) context, ((FolderInfo) info).id);
                LauncherModel.removeFolderKey((Context) context, (FolderInfo) info);
                // The folder leaves itemsIdMap, folders, the icon cache and workspaceItems within
                // a single hold of sBgLock.
                synchronized (LauncherModel.sBgLock) {
                    BgDataModel bgDataModel = LauncherModel.sBgDataModel;
                    bgDataModel.itemsIdMap.remove(((FolderInfo) info).id);
                    bgDataModel.folders.remove(((FolderInfo) info).id);
                    LauncherModel.sBgDbIconCache.remove((FolderInfo) info);
                    bgDataModel.workspaceItems.remove((FolderInfo) info);
                }
                ((ContentResolver) cr).delete(LauncherSettings$Favorites.CONTENT_URI_NO_NOTIFICATION, "container=" + ((FolderInfo) info).id, null);
                synchronized (LauncherModel.sBgLock) {
                    for (ItemInfo childInfo : ((FolderInfo) info).contents) {
                        LauncherModel.sBgDataModel.itemsIdMap.remove(childInfo.id);
                        LauncherModel.sBgDbIconCache.remove(childInfo);
                    }
                }
                break;
            case 1:
                DeleteDropTarget.onUninstallFinished((DeleteDropTarget) context);
                String packageName = ((ComponentName) cr).getPackageName();
                // The flag is true when findActivitiesForPackage returns an empty list for the
                // uninstalled component's package, and that flag is what the folder or workspace
                // receives.
                boolean _cnAllAppsSize = AllAppsList.findActivitiesForPackage(((DeleteDropTarget) context).getContext(), packageName).size() == 0;
                DragSource dragSource = (DragSource) info;
                // Only Folder and Workspace sources are notified; any other DragSource is ignored.
                if (dragSource instanceof Folder) {
                    ((Folder) dragSource).onUninstallActivityReturned(_cnAllAppsSize);
                } else if (dragSource instanceof Workspace) {
                    ((Workspace) dragSource).onUninstallActivityReturned(_cnAllAppsSize);
                }
                break;
            default:
                // Same SKU-to-label mapping as LauncherModel$11, but here cr is the SKU string
                // itself and info is the price; an unlisted SKU changes nothing.
                char c = 65535;
                String t = (String) cr;
                switch (t) {
                    case "os14_prime_remove_ad":
                        c = 0;
                        break;
                    case "x_launcher_pro_onetime_buy":
                        c = 1;
                        break;
                    case "os14_prime_theme_wp":
                        c = 2;
                        break;
                    case "os14_prime_settings":
                        c = 3;
                        break;
                }
                switch (c) {
                    case 0:
                        ((PrimeSubsectionActivity) context).activityPrimeSubSectionBinding.primeSubRemoveAd.primeSubRemoveAd.setText(((String) info) + "  Remove AD forever");
                        return;
                    case 1:
                        ((PrimeSubsectionActivity) context).activityPrimeSubSectionBinding.primeSubAll.primeSubAll.setText(((String) info) + "  VIP forever");
                        return;
                    case 2:
                        ((PrimeSubsectionActivity) context).activityPrimeSubSectionBinding.primeSubUnlockTheme.primeSubUnlockTheme.setText(((String) info) + "  Themes &amp; Live WP");
                        return;
                    case 3:
                        ((PrimeSubsectionActivity) context).activityPrimeSubSectionBinding.primeSubUnlockFeature.primeSubUnlockFeature.setText(((String) info) + "  Unlock pro settings");
                        return;
                    default:
                        return;
                }
        }

    }
}
