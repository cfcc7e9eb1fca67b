/*
 * Rearranges the launcher's workspace by writing new positions straight into the favorites content
 * provider, then ends its own process. It copies the model's workspace items, leaves page 0 and
 * container -101 alone, and splits the rest into folders and loose items. With tidyUnused on,
 * items matching a favorite package, and favorites found inside the rarely folder, are queued for
 * the desktop; the rest go into that folder, which is created if none is recorded. With it off,
 * the folder is dissolved, and all loose items plus its contents are queued. Folders, then queued
 * items, are placed in name order from page index 1, sharing one cell cursor that adds screens as
 * pages fill.
 */
package com.jallevia.launcher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Process;
import android.preference.PreferenceManager;

import com.model.x.launcher.R;
import com.umeng.analytics.MobclickAgent;
import com.jallevia.launcher.data.DrawerSortByFavoriteManager;
import com.jallevia.launcher.data.DrawerSortByFavoriteManager.SortFavorite;
import com.jallevia.launcher.setting.data.SettingData;

import java.util.ArrayList;
import java.util.Collections;

import prefs.PrefsManager;

final class TidyWorkspaceTask implements Runnable {

    final Launcher launcher;

    /**
     * True sorts rarely used items into the rarely folder; false dissolves that folder and lays
     * every candidate out on the desktop.
     */
    final boolean tidyUnused;

    public TidyWorkspaceTask(Launcher launcher, boolean tidyUnused) {
        this.launcher = launcher;
        this.tidyUnused = tidyUnused;
    }

    @Override
    public final void run() {
        Uri favoritesUri = LauncherSettings$Favorites.CONTENT_URI;
        Launcher me = this.launcher;
        ContentResolver cr = me.getContentResolver();
        // Page 0's screen is left untouched; the layout below starts at page index 1.
        long launcherScreen = me.mWorkspace.getScreenIdForPageIndex(0);
        // Desktop grid size. With 4 columns and 5 rows a page holds 20 cells, or 16 when
        // Utilities.IS_IOS_LAUNCHER takes off one row's worth.
        int columnCount = (int) me.getDeviceProfile().numColumns;
        int rowCount = (int) me.getDeviceProfile().numRows;
        // Folder grid width, used to turn a slot counter into a cell inside the rarely folder.
        int sCellCountX_inLei = me.getDeviceProfile().folderNumColumns;
        Launcher.accessModel(me);
        ArrayList<ItemInfo> savedItems = LauncherModel.sBgDataModel.workspaceItems;
        // Works on a copy, so removing entries here leaves the model's list unchanged.
        ArrayList<ItemInfo> items = new ArrayList<ItemInfo>(savedItems);
        ArrayList<ItemInfo> folderItems = new ArrayList<ItemInfo>();
        ArrayList<ItemInfo> needsLayoutItems = new ArrayList<ItemInfo>();
        Uri settingsUri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
        // Id of the rarely used folder as stored in preferences; it is empty when none is
        // recorded.
        String rarelyFolderId = PreferenceManager.getDefaultSharedPreferences(me).getString("pref_folder_rarely_key", "");

        // 首屏及 -101 容器中的项不参与整理，其他屏上的文件夹另存到 folderItems
        int index = items.size() - 1;
        // The continue skips removal only for non-folder entries, so afterwards items holds
        // nothing but loose items.
        for (int i = index; i >= 0; i--) {
            ItemInfo info = items.get(i);
            if (info.screenId != launcherScreen && info.container != -101L) {
                if (!(info instanceof FolderInfo)) {
                    continue;
                }
                folderItems.add(info);
            }
            items.remove(info);
        }
        boolean needsLayout = false;
        if (tidyUnused) {
            ArrayList<SortFavorite> list = DrawerSortByFavoriteManager.getInstance(me).getSortFavorite(Launcher.accessModel(me).mBgAllAppsList);
            // 常用应用不放进不常用文件夹，移到 needsLayoutItems
            for (int i_0 = items.size() - 1; i_0 >= 0; i_0--) {
                ItemInfo info3 = items.get(i_0);
                String id = String.valueOf(info3.id);
                // Looks up each item's stored intent by _id. An item whose intent contains any
                // favorite package leaves items, and the scan of the favorites list stops at the
                // first match.
                Cursor c = cr.query(favoritesUri, new String[]{"intent"}, "_id= ?", new String[]{id}, null);
                if (c.moveToNext()) {
                    String value = c.getString(c.getColumnIndexOrThrow("intent"));
                    for (int j = 0; j < list.size(); j++) {
                        if (value.contains(((SortFavorite) list.get(j)).mPackage)) {
                            if (items.remove(info3)) {
                                needsLayoutItems.add(info3);
                            }
                            break;
                        }
                    }
                }
                c.close();
            }
            // 已在不常用文件夹中的常用应用也移回桌面
            if (!"".equals(rarelyFolderId) && list.size() > 0) {
                for (int i2 = 0; i2 < list.size(); i2++) {
                    String[] ForceCloseProjection = new String[]{"_id", "title", "cellX", "cellY", "spanX", "spanY", "screen", "itemType"};
                    // Finds rows inside the rarely folder whose intent contains this favorite
                    // package, using LIKE with % on both sides.
                    Cursor cursor = cr.query(favoritesUri, ForceCloseProjection, "container = ? and intent LIKE ? ", new String[]{rarelyFolderId, "%" + ((SortFavorite) list.get(i2)).mPackage + "%"}, null);
                    while (cursor.moveToNext()) {
                        ItemInfo info = new ItemInfo();
                        info.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                        info.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                        info.cellX = cursor.getInt(cursor.getColumnIndexOrThrow("cellX"));
                        info.cellY = cursor.getInt(cursor.getColumnIndexOrThrow("cellY"));
                        info.spanX = cursor.getInt(cursor.getColumnIndexOrThrow("spanX"));
                        info.spanY = cursor.getInt(cursor.getColumnIndexOrThrow("spanY"));
                        info.screenId = cursor.getLong(cursor.getColumnIndexOrThrow("screen"));
                        info.itemType = cursor.getInt(cursor.getColumnIndexOrThrow("itemType"));
                        // The -100 reaches the database through the update further down, which
                        // writes container whenever it is non-zero.
                        info.container = -100;
                        needsLayoutItems.add(info);
                    }
                    cursor.close();
                }
                // Set even when no rows matched; it later triggers the compaction of the rarely
                // folder.
                needsLayout = true;
            }
        }
        // 不整理时拆散不常用文件夹，其内容重新排到桌面
        if (!tidyUnused && !"".equals(rarelyFolderId)) {
            int j_0 = 0;
            while (true) {
                if (j_0 >= folderItems.size()) {
                    break;
                }
                ItemInfo info = folderItems.get(j_0);
                // The stored id must parse as an int here. Only the matching folder's contents are
                // released, and the search stops at that folder.
                if (info.id == Integer.parseInt(rarelyFolderId)) {
                    ArrayList<ShortcutInfo> folderItemsList = ((FolderInfo) info).contents;
                    for (int k = 0; k < folderItemsList.size(); k++) {
                        ShortcutInfo s = folderItemsList.get(k);
                        s.container = -100;
                        needsLayoutItems.add(s);
                    }
                    folderItems.remove(info);
                    break;
                }
                j_0++;
            }
            // The folder row is deleted and the preference cleared whether or not the folder was
            // found among folderItems.
            cr.delete(favoritesUri, "_id = ?", new String[]{rarelyFolderId});
            PrefsManager.getInstance(me).commitString(prefs.PrefsManager.getPreferencesName(me), "pref_folder_rarely_key", "");
        }
        Collections.sort(folderItems, LauncherModel.getAppNameComparator());
        long currentScreenId = me.mWorkspace.getScreenIdForPageIndex(1);
        int folderIndex = 0;

        // 文件夹从第二页起依次排列，跳过 itemType 为 5 的格子
        for (int j_1 = 0; j_1 < folderItems.size(); j_1++) {
            ItemInfo info4 = folderItems.get(j_1);
            int cellX_0;
            int cellY_0;
            long screenId;
            Cursor layoutCursor;
            while (true) {
                // Page capacity. Once the shared folderIndex reaches it, a screen row is inserted
                // whose _id is one past the current screen and whose screenRank is the current id,
                // and counting restarts at cell 0.
                if (folderIndex >= (Utilities.IS_IOS_LAUNCHER ? columnCount * rowCount - columnCount : columnCount * rowCount)) {
                    ContentValues cv = new ContentValues();
                    screenId = currentScreenId + 1L;
                    cv.put("_id", Long.valueOf(screenId));
                    cv.put("screenRank", Long.valueOf(currentScreenId));
                    cr.insert(LauncherSettings$WorkspaceScreens.CONTENT_URI, cv);
                    folderIndex = 0;
                } else {
                    screenId = currentScreenId;
                }
                // Index to cell: with 4 columns, folderIndex 9 gives cellX 1, cellY 2.
                cellX_0 = folderIndex % columnCount;
                cellY_0 = folderIndex / columnCount;
                String[] layoutCellX = {String.valueOf(screenId), String.valueOf(cellX_0), String.valueOf(cellX_0), String.valueOf(cellY_0), String.valueOf(cellY_0)};
                // Finds any row on this screen whose span covers the cell. A 2-wide item at cellX
                // 0 covers cellX 1, because 0 <= 1 and 0 > 1 - 2.
                layoutCursor = cr.query(favoritesUri, null, "screen= ? and cellX <= ? and cellX > ? - spanX and cellY <= ? and cellY > ? - spanY", layoutCellX, null);
                // Only a covering row of itemType 5 is skipped, by advancing past its spanX. An
                // empty cell, or any other covering type, ends the search, and the folder is
                // written there.
                if (!layoutCursor.moveToNext() || layoutCursor.getInt(layoutCursor.getColumnIndexOrThrow("itemType")) != 5) {
                    break;
                }
                folderIndex += layoutCursor.getInt(layoutCursor.getColumnIndexOrThrow("spanX"));
                layoutCursor.close();
                currentScreenId = screenId;
            }
            ContentValues values = new ContentValues();
            values.put("screen", Long.valueOf(screenId));
            values.put("cellX", Integer.valueOf(cellX_0));
            values.put("cellY", Integer.valueOf(cellY_0));
            cr.update(favoritesUri, values, "_id= ?", new String[]{String.valueOf(info4.id)});
            layoutCursor.close();
            folderIndex++;
            // folderIndex and currentScreenId carry on into the next loop, so loose items continue
            // right after the last folder.
            currentScreenId = screenId;
        }
        // Without tidyUnused, every remaining loose item is laid out on the desktop as well.
        if (!tidyUnused && items.size() > 0) {
            for (int i_1 = 0; i_1 < items.size(); i_1++) {
                needsLayoutItems.add(items.get(i_1));
            }
        }

        if (needsLayoutItems.size() > 0) {
            Collections.sort(needsLayoutItems, LauncherModel.getAppNameComparator());
            for (int i_1 = 0; i_1 < needsLayoutItems.size(); i_1++) {
                ItemInfo info5 = needsLayoutItems.get(i_1);
                long screenId;
                int cellX;
                int cellY;
                Cursor mCursor;
                while (true) {
                    if (folderIndex >= (Utilities.IS_IOS_LAUNCHER ? columnCount * rowCount - columnCount : columnCount * rowCount)) {
                        ContentValues cv2 = new ContentValues();
                        screenId = currentScreenId + 1L;
                        cv2.put("_id", Long.valueOf(screenId));
                        cv2.put("screenRank", Long.valueOf(currentScreenId));
                        cr.insert(LauncherSettings$WorkspaceScreens.CONTENT_URI, cv2);
                        folderIndex = 0;
                    } else {
                        screenId = currentScreenId;
                    }
                    cellX = folderIndex % columnCount;
                    cellY = folderIndex / columnCount;
                    String[] itemCellX = {String.valueOf(screenId), String.valueOf(cellX), String.valueOf(cellX), String.valueOf(cellY), String.valueOf(cellY)};
                    mCursor = cr.query(favoritesUri, null, "screen= ? and cellX <= ? and cellX > ? - spanX and cellY <= ? and cellY > ? - spanY", itemCellX, null);
                    // Here rows of itemType 5, 2, -4 and -2 are all stepped over, so a loose item
                    // is placed only in an empty cell or one covered by another type.
                    if (!mCursor.moveToNext() || (mCursor.getInt(mCursor.getColumnIndexOrThrow("itemType")) != 5 && mCursor.getInt(mCursor.getColumnIndexOrThrow("itemType")) != 2 && mCursor.getInt(mCursor.getColumnIndexOrThrow("itemType")) != -4 && mCursor.getInt(mCursor.getColumnIndexOrThrow("itemType")) != -2)) {
                        break;
                    }
                    folderIndex += mCursor.getInt(mCursor.getColumnIndexOrThrow("spanX"));
                    mCursor.close();
                    currentScreenId = screenId;
                }
                ContentValues cv3 = new ContentValues();
                cv3.put("screen", Long.valueOf(screenId));
                currentScreenId = screenId;
                cv3.put("cellX", Integer.valueOf(cellX));
                cv3.put("cellY", Integer.valueOf(cellY));
                long container = info5.container;
                // Items carrying container 0 keep their stored container. Those taken out of the
                // rarely folder carry -100, and that value is written.
                if (container != 0) {
                    cv3.put("container", Long.valueOf(container));
                }
                cr.update(favoritesUri, cv3, "_id= ?", new String[]{String.valueOf(info5.id)});
                mCursor.close();
                folderIndex++;
            }
        }

        // 其余不常用的项放进不常用文件夹的空位，没有该文件夹时先新建
        if (tidyUnused && items.size() > 0) {
            Collections.sort(items, LauncherModel.getAppNameComparator());
            LauncherProvider dh = LauncherAppState.getLauncherProvider();

            // Uses the full grid size, without the IS_IOS_LAUNCHER reduction. A full page moves
            // the cursor to the screen of the next page index.
            if (folderIndex >= columnCount * rowCount) {
                int pageIndex = me.mWorkspace.getPageIndexForScreenId(currentScreenId);
                currentScreenId = (int) me.mWorkspace.getScreenIdForPageIndex(pageIndex + 1);
                folderIndex = 0;
            }
            int cellX_1 = folderIndex % columnCount;
            int cellY_1 = folderIndex / columnCount;
            long rarelyFolderIdTemp;
            // With no stored folder, a new 1x1 folder row (itemType 2, container -100) is created
            // at the cursor cell. Its generated id is saved to preferences before the insert.
            if ("".equals(rarelyFolderId)) {
                rarelyFolderIdTemp = dh.generateNewItemId();
                String folderIdString = String.valueOf(rarelyFolderIdTemp);
                PrefsManager.getInstance(me).commitString(prefs.PrefsManager.getPreferencesName(me), "pref_folder_rarely_key", folderIdString);
                ContentValues values_0 = new ContentValues();
                values_0.put("_id", Long.valueOf(rarelyFolderIdTemp));
                values_0.put("cellX", Integer.valueOf(cellX_1));
                values_0.put("cellY", Integer.valueOf(cellY_1));
                values_0.put("spanX", Integer.valueOf(1));
                values_0.put("spanY", Integer.valueOf(1));
                values_0.put("screen", Long.valueOf(currentScreenId));
                values_0.put("itemType", Integer.valueOf(2));
                values_0.put("container", Integer.valueOf(-100));
                values_0.put("title", me.getResources().getString(R.string.tidy_rarely_folder));
                cr.insert(favoritesUri, values_0);
            } else {
                rarelyFolderIdTemp = Long.parseLong(rarelyFolderId);
            }

            // slot persists across items, so each search resumes after the last slot filled or
            // found occupied. With 3 folder columns, slot 4 is cell (1,1).
            int slot = 0;
            for (int i_2 = 0; i_2 < items.size(); i_2++) {
                ItemInfo info2 = items.get(i_2);
                while (true) {
                    int slotX = slot % sCellCountX_inLei;
                    int slotY = slot / sCellCountX_inLei;
                    String[] slotArgs = {String.valueOf(rarelyFolderIdTemp), String.valueOf(slotX), String.valueOf(slotY)};
                    Cursor c_2 = cr.query(favoritesUri, null, "container= ? and cellX = ? and cellY = ?", slotArgs, null);
                    // A free slot takes the item with screen 0; occupied slots are skipped.
                    if (!c_2.moveToNext()) {
                        ContentValues values2 = new ContentValues();
                        values2.put("container", Long.valueOf(rarelyFolderIdTemp));
                        values2.put("screen", Integer.valueOf(0));
                        values2.put("cellX", Integer.valueOf(slotX));
                        values2.put("cellY", Integer.valueOf(slotY));
                        cr.update(favoritesUri, values2, "_id= ?", new String[]{String.valueOf(info2.id)});
                        c_2.close();
                        slot++;
                        break;
                    }
                    slot++;
                    c_2.close();
                }
            }
        }

        // 重新紧凑排列不常用文件夹中的各项
        if (!("".equals(rarelyFolderId)) && needsLayout) {
            // Renumbers every row in the folder to consecutive slots in cursor order, closing gaps
            // left by the favorites taken out above.
            Cursor mCursor_0 = cr.query(favoritesUri, null, "container = ?", new String[]{rarelyFolderId}, null);
            int i_3 = 0;
            while (mCursor_0.moveToNext()) {
                int counts = mCursor_0.getInt(mCursor_0.getColumnIndexOrThrow("_id"));
                int cellX = i_3 % sCellCountX_inLei;
                int cellY_2 = i_3 / sCellCountX_inLei;
                ContentValues cv4 = new ContentValues();
                cv4.put("cellX", Integer.valueOf(cellX));
                cv4.put("cellY", Integer.valueOf(cellY_2));
                cr.update(favoritesUri, cv4, "_id= ?", new String[]{String.valueOf(counts)});
                i_3++;
            }

            mCursor_0.close();
        }

        // The analytics agent is notified first; then the process kills its own pid, so every run
        // ends the process.
        MobclickAgent.onKillProcess(me);
        Process.killProcess(Process.myPid());
    }
}
