/*
 * Runs when the remove-confirmation popup closes and, only if the first element of the shared
 * ensureRemove flag is still true, removes the dragged item. A deep shortcut is unpinned when no
 * other copy of it is left. A private folder that still lists apps is kept, and the user is told
 * why. Otherwise the view leaves its cell layout and the drag controller, and the dock is rebuilt
 * when the view sat in the hotseat. The item also leaves its source folder, and
 * LauncherUtils.removeItem runs last. Workspace$25$5 sets the flag false before it dismisses its
 * window, which is how a cancel stops this work.
 */
package com.jallevia.launcher;

import android.content.Intent;
import android.os.UserHandle;
import android.text.TextUtils;
import android.util.MutableInt;
import android.view.View;
import android.widget.PopupWindow;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.model.x.launcher.R;
import com.jallevia.launcher.otherappscreateshortcut.DeepShortcutManager;
import com.jallevia.launcher.otherappscreateshortcut.ShortcutKey;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.widget.HotseatCellLayout;

import java.util.ArrayList;
import java.util.HashMap;

final class Workspace$25$4 implements PopupWindow.OnDismissListener {
    final Workspace$25 owner;
    /**
     * A one-element array, so that code holding the same array can change the flag after this
     * listener is built; only element 0 is read.
     */
    final boolean[] ensureRemove;
    final View view;
    /**
     * The item's on-screen view: it is taken out of its cell layout on removal and made visible
     * again when removal is refused.
     */
    final View anchorView;
    /**
     * Drag state: its dragSource decides whether folder cleanup runs, and the whole object is
     * passed to LauncherUtils.removeItem.
     */
    final DropTarget$DragObject dragObject;

    public Workspace$25$4(final Workspace$25 owner, final boolean[] ensureRemove, final View view, final View anchorView, final DropTarget$DragObject dragObject) {
        this.owner = owner;
        this.ensureRemove = ensureRemove;
        this.view = view;
        this.anchorView = anchorView;
        this.dragObject = dragObject;
    }

    @Override
    public final void onDismiss() {
        boolean[] ensureRemove = this.ensureRemove;
        // With the flag false nothing at all happens, so the item stays where it was.
        if (ensureRemove[0]) {
            if (this.owner.initialInfo instanceof ShortcutInfo) {
                // Unpin handling applies only to shortcuts whose intent text contains the
                // launcher's deep-shortcut marker; the null check on the intent field comes first,
                // before that text is built.
                if (((ShortcutInfo)this.owner.initialInfo).intent != null && this.owner.initialInfo.getIntent().toString().contains("com.model.x.launcher.DEEP_SHORTCUT")) {
                    // The desktop's copies of the shortcut are counted, the one being removed
                    // among them, so the shortcut stays pinned while another copy remains.
                    final HashMap<ShortcutKey, MutableInt> deepShortcutMap = new HashMap<ShortcutKey, MutableInt>();
                    final Intent intent = this.owner.initialInfo.getIntent();
                    final UserHandle userHandle = this.owner.initialInfo.user.getUser();
                    final String shortcutId = intent.getStringExtra("shortcut_id");
                    final ShortcutKey shortcutKey = new ShortcutKey(intent.getPackage(), userHandle, shortcutId);
                    final MutableInt copies = new MutableInt(0);
                    // An item counts when it is a shortcut whose intent has the same package and
                    // the same shortcut_id extra, both compared with TextUtils.equals, so two null
                    // values count as equal.
                    for (final ItemInfo item : LauncherModel.sBgDataModel.itemsIdMap) {
                        final Intent itemIntent = item instanceof ShortcutInfo ? ((ShortcutInfo) item).intent : null;
                        if (itemIntent != null && TextUtils.equals(itemIntent.getPackage(), intent.getPackage())
                                && TextUtils.equals(itemIntent.getStringExtra("shortcut_id"), shortcutId)) {
                            copies.value++;
                        }
                    }
                    // Only a nonzero count is put in the map, so with no copies the lookup below
                    // returns null and stillPinned stays false.
                    if (copies.value > 0) {
                        deepShortcutMap.put(shortcutKey, copies);
                    }
                    boolean stillPinned = false;
                    MutableInt value;
                    // Takes the removed copy off the count: with 2 copies, remaining is 1 and the
                    // shortcut stays pinned; with 1 copy, remaining is 0 and it may be unpinned.
                    if ((value = deepShortcutMap.get(shortcutKey)) != null) {
                        final int remaining = value.value - 1;
                        value.value = remaining;
                        stillPinned = remaining != 0;
                    }
                    // Unpinning is also skipped while the install receiver still holds a pending
                    // shortcut with the same key.
                    if (!stillPinned && !InstallShortcutReceiver.getPendingShortcuts(this.view.getContext()).contains(shortcutKey)) {
                        DeepShortcutManager.getInstance(this.view.getContext()).unpinShortcut(shortcutKey);
                    }
                }
            }
            final Workspace workspace = this.owner.outerWorkspace;
            // a private folder that still holds apps is kept
            if (this.owner.initialInfo instanceof FolderInfo && this.owner.initialInfo.itemType == -4) {
                final String privateFolderAppsJson = SettingData.getPrivateFolderAppsJson(workspace.mLauncher);
                if (!TextUtils.isEmpty(privateFolderAppsJson)) {
                    ArrayList list = null;
                    // Any parse failure is swallowed and leaves list null, so removal then goes
                    // ahead as it does for an empty list or empty JSON.
                    try {
                        list = (ArrayList)new Gson().fromJson(privateFolderAppsJson, new Workspace$25$9().getType());
                    }
                    catch (Exception ex2) {}
                    if (list != null && list.size() > 0) {
                        final MaterialAlertDialogBuilder generateMDBuilder = Utilities.generateMDBuilder(workspace.mLauncher);
                        generateMDBuilder.setTitle(R.string.notice).setMessage(R.string.private_folder_unremove_dialog_msg).setPositiveButton(R.string.got_it, null);
                        generateMDBuilder.show();
                        // Shows the anchor view again and returns before any view, dock or
                        // database change.
                        this.anchorView.setVisibility(View.VISIBLE);
                        return;
                    }
                }
            }
            // This is null when the anchor isn't inside a workspace cell layout; then view
            // removal, time-tick observer removal and the hotseat block are all skipped.
            final CellLayout parentCellLayoutForView = workspace.getParentCellLayoutForView(this.anchorView);
            if (parentCellLayoutForView != null) {
                parentCellLayoutForView.removeView(this.anchorView);
                workspace.removeTimeTickObserver(workspace.getIdForScreen(parentCellLayoutForView), this.anchorView);
            }
            // Views that accept drops are unregistered, so later drags no longer offer the removed
            // view as a target.
            if (this.anchorView instanceof DropTarget) {
                Workspace.getDragController(workspace).removeDropTarget((DropTarget)this.anchorView);
            }
            if (parentCellLayoutForView instanceof HotseatCellLayout) {
                // The dock-change flag stays false while a cell is removed, the icon count is
                // stored and positions are written, and it is set true only after all of these.
                Workspace.setDockChangeFinished(workspace, false);
                workspace.removeCellToHotseat();
                final long mHotseatScreenId = workspace.mLauncher.getHotseat().getCurLayout().mHotseatScreenId;
                // Stores mCountY in landscape on a non-tablet profile, and mCountX otherwise,
                // under the current hotseat screen id.
                SettingData.setDockIconNum(workspace.getContext(),
                        workspace.mIsLandscape && !workspace.mLauncher.getDeviceProfile().isTablet
                        ? Workspace.getDockLayout(workspace).mCountY : Workspace.getDockLayout(workspace).mCountX, mHotseatScreenId);
                workspace.updateDockLocationsInDatabase((HotseatCellLayout)parentCellLayoutForView);
                Workspace.setDockChangeFinished(workspace, true);
            }
            // Appends the component's short string and a ";" to the stored list, so "a;" becomes
            // "a;{pkg/cls};".
            if (Utilities.IS_OS14_LAUNCHER && this.owner.initialInfo instanceof ShortcutInfo
                    && ((ShortcutInfo) this.owner.initialInfo).componentName != null) {
                final String oS14RemoveAppsComponentName = SettingData.getOS14RemoveAppsComponentName(workspace.getContext());
                final StringBuffer sb = new StringBuffer(oS14RemoveAppsComponentName);
                sb.append(((ShortcutInfo)this.owner.initialInfo).componentName.toShortString()).append(";");
                SettingData.setOS14RemoveAppsComponentName(workspace.getContext(), sb.toString());
            }
            // A shortcut dragged out of a folder is taken out of the folder's contents, the folder
            // is told, and its database row is deleted.
            if (this.owner.initialInfo instanceof ShortcutInfo && this.dragObject.dragSource instanceof Folder) {
                final Folder folder = (Folder)this.dragObject.dragSource;
                folder.mInfo.contents.remove(this.owner.initialInfo);
                folder.onRemove((ShortcutInfo)this.owner.initialInfo, false);
                LauncherModel.deleteItemFromDatabase(workspace.getContext(), (ItemInfo)this.owner.initialInfo);
            }
            LauncherUtils.removeItem(workspace.mLauncher, this.dragObject, this.owner.initialInfo);
        }
    }
}
