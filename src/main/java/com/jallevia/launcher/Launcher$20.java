/*
 * Launcher task whose constructor argument picks one of four jobs: end the process, recreate the
 * activity, rearrange the desktop, or blur the workspace and open the settings chooser. The
 * rearrange job reads the background model's workspace items and sorts the ones that must move by
 * app name. It then writes new screen and cell values straight into the favorites content
 * provider, adding workspace screen rows when a page fills up. Only database rows change there, so
 * the job ends by killing the process.
 */
package com.jallevia.launcher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Process;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;

final class Launcher$20 implements Runnable {
    /**
     * Selects the job in run: 0, 1 and 2 as cased there; any other value runs the default branch.
     */
    final int action;
    final Launcher launcher;

    public Launcher$20(Launcher launcher, int action) {
        this.action = action;
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                // Analytics is told before the kill, since nothing after killProcess is sure to
                // run.
                MobclickAgent.onKillProcess(this.launcher.getApplicationContext());
                Process.killProcess(Process.myPid());
                return;
            case 1:
                this.launcher.recreate();
                return;
            case 2: {
                // Every favorites query and update below goes through this URI.
                Uri favoritesContentUri = LauncherSettings$Favorites.CONTENT_URI_NO_NOTIFICATION;
                ContentResolver cr = this.launcher.getContentResolver();
                // Page index 0 is left untouched, so its items never move.
                long firstScreen = this.launcher.mWorkspace.getScreenIdForPageIndex(0);
                // Grid size bounds rank: a page holds numColumns × numRows cells, e.g. 4 × 5 gives
                // ranks 0 to 19.
                int maxX = (int) this.launcher.getDeviceProfile().numColumns;
                int maxY = (int) this.launcher.getDeviceProfile().numRows;
                Launcher.prepareTidyWorkspace(this.launcher);
                ArrayList workspaceItems = LauncherModel.sBgDataModel.workspaceItems;
                // Working on a copy keeps the shared model list unchanged while entries are
                // removed locally.
                ArrayList copyList = new ArrayList<>(workspaceItems);
                ArrayList folderList = new ArrayList<>();
                // Items on the first page or in the hotseat stay in place; other folders are laid out first
                for (int i = copyList.size() - 1; i >= 0; i--) {
                    // Walking from the end means a removal never shifts an index not yet visited.
                    ItemInfo itemInfo = (ItemInfo) copyList.get(i);
                    if (itemInfo.screenId != firstScreen && itemInfo.container != -101L) {
                        if (!(itemInfo instanceof FolderInfo)) {
                            continue;
                        }
                        folderList.add(itemInfo);
                    }
                    // Kept items and moved folders both leave copyList, so afterwards it holds
                    // only loose items off the first page and outside the hotseat.
                    copyList.remove(itemInfo);
                }
                Collections.sort(folderList, LauncherModel.getAppNameComparator());
                // Placement starts on the screen at page index 1 with rank 0, the top-left cell.
                // Folders go first, and loose items continue from the rank the folders leave.
                long newScreen = this.launcher.mWorkspace.getScreenIdForPageIndex(1);
                int rank = 0;
                int folderIndex = 0;
                while (folderIndex < folderList.size()) {
                    ItemInfo itemInfo = (ItemInfo) folderList.get(folderIndex);
                    int x;
                    int y;
                    Cursor row;
                    while (true) {
                        // A full page inserts a workspace screen row with _id one above the
                        // current screen and screenRank set to the current id, then restarts at
                        // rank 0.
                        if (rank >= maxX * maxY) {
                            ContentValues values = new ContentValues();
                            long nextScreen = newScreen + 1L;
                            values.put("_id", Long.valueOf(nextScreen));
                            values.put("screenRank", Long.valueOf(newScreen));
                            cr.insert(LauncherSettings$WorkspaceScreens.CONTENT_URI, values);
                            newScreen = nextScreen;
                            rank = 0;
                        }
                        // Rank maps row by row: with 4 columns, rank 6 gives x 2, y 1.
                        x = rank % maxX;
                        y = rank / maxX;
                        // Finds any favorite on this screen whose span covers cell (x, y): cellX ≤
                        // x < cellX + spanX, and likewise for y.
                        row = cr.query(favoritesContentUri, null, "screen= ? and cellX <= ? and cellX > ? - spanX and cellY <= ? and cellY > ? - spanY",
                                new String[]{String.valueOf(newScreen), String.valueOf(x), String.valueOf(x), String.valueOf(y), String.valueOf(y)}, null);
                        // skip cells already taken by a widget
                        if (!row.moveToNext() || row.getInt(row.getColumnIndexOrThrow("itemType")) != 5) {
                            break;
                        }
                        // Jumps past the widget's width; if that passes the page end, the check at
                        // the loop top opens a new screen.
                        rank = row.getInt(row.getColumnIndexOrThrow("spanX")) + rank;
                        row.close();
                    }
                    ContentValues values = new ContentValues();
                    values.put("screen", Long.valueOf(newScreen));
                    values.put("cellX", Integer.valueOf(x));
                    values.put("cellY", Integer.valueOf(y));
                    // Only the database row moves; the in-memory FolderInfo keeps its old
                    // position.
                    cr.update(favoritesContentUri, values, "_id= ?", new String[]{String.valueOf(itemInfo.id)});
                    row.close();
                    folderIndex++;
                    rank++;
                }
                // Loose items are placed only if any remain, sorted by name like the folders.
                if (copyList.size() > 0) {
                    Collections.sort(copyList, LauncherModel.getAppNameComparator());
                    int itemIndex = 0;
                    while (itemIndex < copyList.size()) {
                        ItemInfo itemInfo2 = (ItemInfo) copyList.get(itemIndex);
                        long targetScreen;
                        int x;
                        int y;
                        Cursor row;
                        while (true) {
                            // Unlike the folder loop, the next screen id is held in targetScreen
                            // and copied into newScreen only once a cell is skipped or taken.
                            if (rank >= maxX * maxY) {
                                ContentValues values = new ContentValues();
                                targetScreen = newScreen + 1L;
                                values.put("_id", Long.valueOf(targetScreen));
                                values.put("screenRank", Long.valueOf(newScreen));
                                cr.insert(LauncherSettings$WorkspaceScreens.CONTENT_URI, values);
                                rank = 0;
                            } else {
                                targetScreen = newScreen;
                            }
                            x = rank % maxX;
                            y = rank / maxX;
                            row = cr.query(favoritesContentUri, null, "screen= ? and cellX <= ? and cellX > ? - spanX and cellY <= ? and cellY > ? - spanY",
                                    new String[]{String.valueOf(targetScreen), String.valueOf(x), String.valueOf(x), String.valueOf(y), String.valueOf(y)}, null);
                            // skip cells already taken by widgets, folders and other special items
                            if (!row.moveToNext() || row.getInt(row.getColumnIndexOrThrow("itemType")) != 5
                                    && row.getInt(row.getColumnIndexOrThrow("itemType")) != 2
                                    && row.getInt(row.getColumnIndexOrThrow("itemType")) != -4
                                    && row.getInt(row.getColumnIndexOrThrow("itemType")) != -2) {
                                break;
                            }
                            rank += row.getInt(row.getColumnIndexOrThrow("spanX"));
                            row.close();
                            newScreen = targetScreen;
                        }
                        ContentValues values = new ContentValues();
                        values.put("screen", Long.valueOf(targetScreen));
                        values.put("cellX", Integer.valueOf(x));
                        values.put("cellY", Integer.valueOf(y));
                        long container = itemInfo2.container;
                        // A container of 0 is not written, so the row keeps its stored container;
                        // any other value is written back.
                        if (container != 0L) {
                            values.put("container", Long.valueOf(container));
                        }
                        cr.update(favoritesContentUri, values, "_id= ?", new String[]{String.valueOf(itemInfo2.id)});
                        row.close();
                        rank++;
                        itemIndex++;
                        newScreen = targetScreen;
                    }
                }
                // The provider now holds the new layout. As in action 0, analytics is told before
                // the process is killed.
                MobclickAgent.onKillProcess(this.launcher);
                Process.killProcess(Process.myPid());
                return;
            }
            default: {
                // Default: blur the workspace, then open SettingChooseActivity expecting a result
                // under request code 616.
                this.launcher.addBlurWorkspace(0);
                Intent intent = new Intent(this.launcher, SettingChooseActivity.class);
                BitmapDrawable wallpaper = Launcher.sBackgroundIconBelow;
                this.launcher.startActivityForResult(intent, 616);
                return;
            }
        }
    }
}
