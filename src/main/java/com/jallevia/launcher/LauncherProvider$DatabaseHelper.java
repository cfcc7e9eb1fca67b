/*
 * Creates, upgrades and seeds the launcher's SQLite database of workspace items and screens, and
 * hands out the ids that new rows use. The constructor opens the database, creates either table
 * again if it is missing, and seeds the item and screen id counters. onCreate and onUpgrade run
 * inside that first open and may set the counters before the constructor reads them. Default
 * layouts come from XML resources through loadFavorites and loadNewApps, which walk the tags and
 * send each one to addAppShortcut, addUriShortcut, addAppWidget, addKKWidget or addFolder; each of
 * these takes its _id from generateNewItemId, so the counter must be initialized before any of
 * them runs. switchIntentAInfo, getSingleSystemActivity and wouldLaunchResolverActivity pick
 * substitute apps for declared packages that are not installed, and record the chosen components
 * in preferences.
 */
package com.jallevia.launcher;

import android.annotation.TargetApi;
import android.app.SearchManager;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Contacts;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;

import com.model.x.launcher.R;
import com.jallevia.launcher.compat.UserHandleCompat;
import com.jallevia.launcher.compat.UserManagerCompat;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.util.AppUtil;
import com.jallevia.widget.clock.ClockView;
import prefs.PrefsManager;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Database helper class for LauncherProvider.
 */
final class LauncherProvider$DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Highest item _id handed out so far. -1 means it is not yet known, and generateNewItemId and
     * getNextNewItemId throw while it is negative. Every insert path in this class advances it
     * before writing a row.
     */
    private long mMaxItemId = -1;
    /**
     * Highest workspace screen _id handed out so far. -1 means it is not yet known, and
     * generateNewScreenId throws while it is negative.
     */
    private long mMaxScreenId = -1;

    /**
     * Context used for resources, preferences, the package manager and system services throughout
     * the helper, including from the static loaders.
     */
    private final Context mContext;
    /**
     * Host used to allocate widget ids for new widget rows and, in onCreate, to delete every id it
     * held before.
     */
    private final AppWidgetHost mAppWidgetHost;

    public LauncherProvider$DatabaseHelper(Context context) {
        // Database file name and schema version 15. A new file makes onCreate run, and a stored
        // version below 15 makes onUpgrade walk its steps; both happen during the first database
        // open below, not in this call.
        super(context, "launcher.db", null, 15);
        mContext = context;
        // Host id 1024 is passed to the platform widget host; all allocations and the deleteHost
        // call in onCreate go through this one instance.
        mAppWidgetHost = new AppWidgetHost(context, 1024);

        // tableExists opens the database, so onCreate or onUpgrade has already run by the time
        // this check is made. If either table is still absent, both are created again; the
        // favorites table uses IF NOT EXISTS, so an existing one is kept.
        if (!tableExists(LauncherProvider.TABLE_FAVORITES) ||
                !tableExists(LauncherProvider.TABLE_WORKSPACE_SCREENS)) {
            Log.e("Launcher.LauncherProvider",
                    "Tables are missing after onCreate has been called. Trying to recreate");
            addFavoritesTable(true, getWritableDatabase());
            addWorkspacesTable(getWritableDatabase());
        }

        try {
            // When onCreate ran during the open it set the counters to 1 and 0, so these queries
            // only run while a counter is still -1, as after opening an existing file.
            if (mMaxItemId == -1) {
                mMaxItemId = initializeMaxItemId(getWritableDatabase());
            }

            if (mMaxScreenId == -1) {
                // Get max screen Id
                Cursor c = getWritableDatabase().rawQuery("SELECT MAX(_id) FROM " +
                        LauncherProvider.TABLE_WORKSPACE_SCREENS, null);

                long maxId = -1;
                // MAX(_id) yields one row at most. If none is returned, maxId stays -1 and the
                // throw below is caught by the surrounding catch, which leaves mMaxScreenId at -1
                // so a later generateNewScreenId throws.
                if (c != null && c.moveToNext()) {
                    maxId = c.getLong(0);
                } else {
                    maxId = -1;
                }
                if (c != null) {
                    c.close();
                }

                if (maxId == -1) {
                    throw new RuntimeException("Error: could not query max screen id");
                }

                mMaxScreenId = maxId;
            }
        } catch (Exception e) {
            // Failures from either query, including the -1 checks, are only printed; the
            // constructor still completes, with the failed counter left at -1.
            e.printStackTrace();
        }
    }

    /**
     * Static entry to the private loadFavorites for callers that hold a helper. The helper's item
     * counter must already be initialized, since every inserted row takes an id from it.
     */
    public static void loadFavoritesOf(LauncherProvider$DatabaseHelper helper,
            SQLiteDatabase db, int workspaceResourceId) {
        helper.loadFavorites(db, workspaceResourceId);
    }

    /**
     * Loads the items listed in the new_apps XML resource into db using the same insert helpers as
     * loadFavorites, but returns no count. When the file carries a <version> tag, its items are
     * applied only if that number is higher than the one stored in the launcher preferences. No
     * transaction is opened, so rows inserted before an error stay in the table.
     */
    public static void loadNewApps(LauncherProvider$DatabaseHelper helper, SQLiteDatabase db) {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        ContentValues values = new ContentValues();

        // Reads the helper's private fields directly, since this method is static.
        Context context = helper.mContext;
        PackageManager packageManager = context.getPackageManager();

        XmlResourceParser parser = null;
        AttributeSet attrs = null;
        int depth = 0;

        try {
            parser = context.getResources().getXml(R.xml.new_apps);
            attrs = Xml.asAttributeSet(parser);
            // beginDocument leaves the parser on the root <favorites> tag. Its depth bounds the
            // loop below, which ends at the matching end tag or at the end of the document.
            beginDocument(parser);

            depth = parser.getDepth();

            int type;
            while (((type = parser.next()) != XmlPullParser.END_TAG  ||
                    parser.getDepth() > depth) && type != XmlPullParser.END_DOCUMENT) {

                if (type != XmlPullParser.START_TAG) {
                    continue;
                }

                final String name = parser.getName();

                if ("version".equals(name)) {
                    int version = 0;
                    try {
                        // The first attribute of <version> is parsed as an integer; a missing or
                        // non-numeric value becomes 0.
                        version = Integer.parseInt(parser.getAttributeValue(0));
                    } catch (Exception e) {
                        version = 0;
                    }
                    SharedPreferences prefs = context.getSharedPreferences(
                            "com.model.x.launcher.prefs", Context.MODE_PRIVATE);
                    // The stored value defaults to 1, so a file must declare 2 or more to load on
                    // a fresh install. Example: stored 3 and file 4 stores 4 and carries on; file
                    // 3 or 0 returns at once, skipping the final max-id refresh. Tags that came
                    // before the <version> tag have already been inserted by then.
                    int curVersion = prefs.getInt("key_new_kkapps_version", 1);
                    if (version != 0 && version > curVersion) {
                        prefs.edit().putInt("key_new_kkapps_version", version).commit();
                    } else {
                        return;
                    }
                } else if ("include".equals(name)) {
                    final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Include);
                    final int resId = ta.getResourceId(0, 0);

                    // An include of resource 0 or of new_apps itself is skipped. Any other
                    // resource is loaded through loadFavorites, and the item counter is then
                    // re-read from the table.
                    if (resId != 0 && resId != R.xml.new_apps) {
                        helper.loadFavorites(db, resId);
                        helper.mMaxItemId = initializeMaxItemId(db);
                    } else {
                        String.format("Skipping <include workspace=0x%08x>", resId);
                    }
                    ta.recycle();
                    continue;
                } else {
                    final TypedArray a =
                            context.obtainStyledAttributes(attrs, R.styleable.Favorite);

                    // Without a container attribute the item gets container -100. A present value
                    // must parse as a long; otherwise the NumberFormatException ends the rest of
                    // the file through the outer catch.
                    long container = -100L;
                    if (a.hasValue(1)) {
                        container = Long.valueOf(a.getString(1));
                    }

                    // Screen, x and y go into values as the raw attribute strings, and the INTEGER
                    // affinity of those columns stores numeric text as integers.
                    final String strScreen = a.getString(5);
                    final String strX = a.getString(11);
                    final String strY = a.getString(12);

                    values.clear();
                    values.put("container", container);
                    values.put("cellY", strY);
                    if ("allapps".equals(name)) {
                        // An allapps item ignores its screen and x attributes: both become half
                        // the dock count, rounded down by integer division, so a dock of 5 gives
                        // screen 2 and cellX 2. cellY still comes from the attribute.
                        int allAppSlog = context.getResources().getInteger(R.integer.config_dock_num) / 2;
                        values.put("screen", allAppSlog);
                        values.put("cellX", allAppSlog);
                    } else {
                        values.put("screen", strScreen);
                        values.put("cellX", strX);
                    }

                    // Each tag kind goes to its own insert helper, and the results are ignored
                    // here except for folder children. A <search> tag places the search provider's
                    // widget at 4 by 1 with no extras.
                    if ("favorite".equals(name)) {
                        helper.addAppShortcut(db, values, a, packageManager, intent);
                    } else if ("search".equals(name)) {
                        helper.addAppWidget(db, values,
                                helper.getSearchWidgetProvider(), 4, 1, null);
                    } else if ("appwidget".equals(name)) {
                        helper.addAppWidget(parser, attrs, db, values, a, packageManager);
                    } else if ("kkwidget".equals(name)) {
                        helper.addKKWidget(db, values, a);
                    } else if ("shortcut".equals(name) || "allapps".equals(name)) {
                        helper.addUriShortcut(db, values, a);
                    } else if ("folder".equals(name)) {
                        // The folder title comes from the title resource when given, else from the
                        // default folder_name string.
                        int titleResId = a.getResourceId(8, -1);
                        String title = titleResId != -1 ?
                                context.getResources().getString(titleResId) :
                                    context.getResources().getString(R.string.folder_name);
                                values.put("title", title);

                                int spanX = a.getInt(6, 1);
                                int spanY = a.getInt(7, 1);

                                values.put("spanX", spanX);
                                values.put("spanY", spanY);
                                // The folder row is inserted first so that its id can be the
                                // container of each child; the children are then read until the
                                // folder's end tag. Only favorite and shortcut children are
                                // accepted, and any other child throws, which ends the whole load
                                // through the outer catch.
                                final long folderId = helper.addFolder(db, values);

                                ArrayList<Long> folderItems = new ArrayList<Long>();

                                // folderDepth is the folder tag's own depth, so the loop stops at
                                // the folder's closing tag while the children's end tags, one
                                // level deeper, are passed over.
                                int folderDepth = parser.getDepth();
                                while ((type = parser.next()) != XmlPullParser.END_TAG ||
                                        parser.getDepth() > folderDepth) {
                                    if (type != XmlPullParser.START_TAG) {
                                        continue;
                                    }
                                    final String folder_item_name = parser.getName();

                                    TypedArray folder_item_a = context.obtainStyledAttributes(attrs,
                                            R.styleable.Favorite);

                                    // values is shared with the outer tags and every child, so it
                                    // is cleared and its container reset to the folder id before
                                    // each insert.
                                    values.clear();
                                    values.put("container", folderId);

                                    if (("favorite".equals(folder_item_name)) && folderId >= 0) {
                                        final long appShortcutId = helper.addAppShortcut(db, values,
                                                folder_item_a, packageManager, intent);
                                        if (appShortcutId >= 0L) {
                                            folderItems.add(appShortcutId);
                                        }
                                    } else if (("shortcut".equals(folder_item_name)) && folderId >= 0) {
                                        final long shortcutId = helper.addUriShortcut(db, values,
                                                folder_item_a);
                                        if (shortcutId >= 0L) {
                                            folderItems.add(shortcutId);
                                        }
                                    } else {
                                        throw new RuntimeException("Folders can " +
                                                "contain only shortcuts");
                                    }
                                    folder_item_a.recycle();
                                }
                                // A folder needs at least 2 items; otherwise the folder and
                                // its single item are deleted
                                if (folderItems.size() < 2 && folderId >= 0) {
                                    // With no surviving child only the folder row is removed.
                                    // Children whose insert failed returned a negative id and were
                                    // never counted.
                                    LauncherProvider.deleteId(folderId, db);
                                    if (folderItems.size() > 0) {
                                        LauncherProvider.deleteId(folderItems.get(0), db);
                                    }
                                }
                    }
                    // The Favorite attribute array is recycled for every non-include tag, for
                    // folders only after all their children are read.
                    a.recycle();
                }

            }
        } catch (XmlPullParserException | IOException | RuntimeException e) {
        }

        // This check sits outside the try, so when the counter is still unknown and
        // initializeMaxItemId throws, the exception reaches the caller.
        if (helper.mMaxItemId == -1L) {
            helper.mMaxItemId = initializeMaxItemId(db);
        }
    }

    /**
     * Returns the first installed widget provider whose package equals that of the global search
     * activity. Gives null when there is no search activity, when asking for it throws anything,
     * or when no provider from that package is installed.
     */
    private ComponentName getSearchWidgetProvider() {
        Context context = mContext;
        // Get the search widget provider from the SearchManager.
        SearchManager searchManager =
            (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);
        ComponentName searchComponent = null;
        try {
            // Both exceptions and errors from the search service are swallowed, leaving
            // searchComponent null.
            searchComponent = searchManager.getGlobalSearchActivity();
        } catch (Exception e) {
        } catch (Error e) {
        }
        if (searchComponent == null)
            return null;

        String providerPkg = searchComponent.getPackageName();

        // Find an installed widget provider from the same package.
        List<AppWidgetProviderInfo> installedProviders =
            AppWidgetManager.getInstance(context).getInstalledProviders();
        if (null == installedProviders)
            return null;
        int providerCount = installedProviders.size();
        // Providers are checked in the order the widget manager lists them, so with several from
        // the search package the first one wins.
        for (int i = 0; i < providerCount; i++) {
            ComponentName provider = installedProviders.get(i).provider;

            if (provider != null && provider.getPackageName().equals(providerPkg)) {
                return provider;
            }
        }
        return null;
    }

    /**
     * Reads the largest _id in the favorites table. Throws a RuntimeException when no row comes
     * back or the value read is -1. Callers store the result as mMaxItemId, so the next
     * generateNewItemId hands out that maximum plus one.
     */
    private static long initializeMaxItemId(SQLiteDatabase db) {
        Cursor c = db.rawQuery("SELECT MAX(_id) FROM favorites", null);
        final long id;
        if (c != null && c.moveToNext()) {
            id = c.getLong(0);
        } else {
            id = -1;
        }
        if (c != null) {
            c.close();
        }

        if (id == -1) {
            throw new RuntimeException("Error: could not query max item id");
        }

        return id;
    }

    /**
     * Loads one workspace XML resource into db, recursing into included files, and returns how
     * many top-level items were added. Each non-include tag is inserted through a helper chosen by
     * its name, and items that land on screen "1" or "2" are also marked in the provider's
     * occupancy grids. A parse error or any RuntimeException stops the walk but keeps every row
     * already inserted, since no transaction is opened here.
     */
    private int loadFavorites(SQLiteDatabase db, int workspaceResourceId) {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        ContentValues values = new ContentValues();

        PackageManager packageManager = mContext.getPackageManager();
        // One count per favorite, widget, shortcut or kept folder; folder children are not counted
        // on their own.
        int i = 0;
        try {
            XmlResourceParser parser = mContext.getResources().getXml(workspaceResourceId);
            AttributeSet attrs = Xml.asAttributeSet(parser);
            beginDocument(parser);

            final int depth = parser.getDepth();

            int type;
            while (((type = parser.next()) != XmlPullParser.END_TAG ||
                    parser.getDepth() > depth) && type != XmlPullParser.END_DOCUMENT) {

                if (type != XmlPullParser.START_TAG) {
                    continue;
                }

                boolean added = false;
                final String name = parser.getName();

                if ("include".equals(name)) {
                    final TypedArray ta = mContext.obtainStyledAttributes(attrs,
                            R.styleable.Include);
                    final int resId = ta.getResourceId(0, 0);

                    // An include of resource 0 or of this same file is skipped. Otherwise the
                    // nested count is added to i and the item counter is re-read from the table.
                    if (resId != 0 && resId != workspaceResourceId) {
                        // recursively load some more favorites
                        i += loadFavorites(db, resId);
                        mMaxItemId = initializeMaxItemId(db);
                    } else {
                        String.format("Skipping <include workspace=0x%08x>", resId);
                    }
                    ta.recycle();

                } else {
                    // values is reused for every tag and is cleared before each item, so no column
                    // carries over from the previous one.
                    TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.Favorite);

                    long container = -100L;
                    if (a.hasValue(1)) {
                        container = Long.valueOf(a.getString(1));
                    }

                    String screen = a.getString(5);
                    // Unlike loadNewApps, x and y are read as integers with 0 as the default.
                    int cellx = a.getInt(11, 0);
                    int celly = a.getInt(12, 0);

                    if (Utilities.IS_S10_LAUNCHER || Utilities.IS_S20_LAUNCHER) {
                        // Six-row grids shift the rows below the second one down by one
                        if (SettingData.getDesktopGridRow(mContext) == 6 && celly > 2) {
                            // Example: on a six-row grid an item declared at y=3 is stored at y=4,
                            // while y=2 stays. The shifted value is also the one the occupancy
                            // marking below uses.
                            celly++;
                        }
                    }

                    // Spans default to 1 by 1; they are written into values only for folders here,
                    // while the other helpers set their own spans.
                    int spanx = a.getInt(6, 1);
                    int spany = a.getInt(7, 1);
                    values.clear();
                    values.put("container", container);
                    values.put("cellY", celly);

                    // An allapps tag keeps its screen attribute, but its x becomes half the dock
                    // count, for example 2 for a dock of 5.
                    if ("allapps".equals(name)) {
                        int allAppSlog = mContext.getResources().getInteger(R.integer.config_dock_num) / 2;
                        values.put("screen", screen);
                        values.put("cellX", allAppSlog);
                    } else {
                        values.put("screen", screen);
                        values.put("cellX", cellx);
                    }

                    // The logged label is the title attribute, or the package attribute when no
                    // title is given.
                    String itemTitle = a.getString(8);
                    if (itemTitle == null) {
                        itemTitle = a.getString(4);
                    }
                    // The indent width grows with the root depth. With the root at depth 1 the
                    // pattern begins with %4s, so each logged tag starts with four spaces.
                    Log.v("Launcher.LauncherProvider", String.format(
                            "%" + (depth + 1) * 2 + "s<%s%s c=%d s=%s x=%s y=%s>", "", name,
                            itemTitle == null ? "" : " \"" + itemTitle + "\"", container, screen,
                            cellx, celly));

                    // The helpers report success in different ways: those that return an id count
                    // as added when the id is 0 or more, while the widget and kkwidget helpers
                    // return a flag.
                    if ("favorite".equals(name)) {
                        long id2 = addAppShortcut(db, values, a, packageManager, intent);
                        added = id2 >= 0;
                    } else if ("search".equals(name)) {
                        added = addAppWidget(db, values, getSearchWidgetProvider(), 4, 1, null);
                    } else if ("appwidget".equals(name)) {
                        added = addAppWidget(parser, attrs, db, values, a, packageManager);
                    } else if ("kkwidget".equals(name)) {
                        added = addKKWidget(db, values, a);
                    } else if ("shortcut".equals(name)) {
                        long id3 = addUriShortcut(db, values, a);
                        added = id3 >= 0;
                    } else if ("allapps".equals(name)) {
                        long id3 = addUriShortcut(db, values, a);
                        added = id3 >= 0;
                    } else if ("folder".equals(name)) {
                        int titleResId = a.getResourceId(8, -1);
                        String title = titleResId != -1 ? mContext.getResources().getString(
                                titleResId) : mContext.getResources().getString(
                                R.string.folder_name);
                        values.put("title", title);

                        values.put("spanX", spanx);
                        values.put("spanY", spany);
                        final long folderId = addFolder(db, values);
                        added = folderId >= 0;
                        // A folder type of "toolbox" registers the folder id through FolderInfo
                        // and exempts the folder from the two-item rule below.
                        String strFolderType = "";
                        if (a.hasValue(2)) {
                            strFolderType = a.getString(2);
                        }
                        if ("toolbox".equals(strFolderType)) {
                            FolderInfo.addToolboxFolderKey(mContext, folderId);
                        }

                        ArrayList<Long> folderItems = new ArrayList<Long>();

                        // The folder's children are read up to its closing tag, in the same way as
                        // in loadNewApps.
                        int folderDepth = parser.getDepth();
                        while ((type = parser.next()) != XmlPullParser.END_TAG ||
                                parser.getDepth() > folderDepth) {
                            if (type != XmlPullParser.START_TAG) {
                                continue;
                            }
                            final String folder_item_name = parser.getName();

                            TypedArray folder_item_a = mContext.obtainStyledAttributes(attrs,
                                    R.styleable.Favorite);

                            // values is cleared and given the folder id as container before each
                            // child, since the same object was just used for the folder row.
                            values.clear();
                            values.put("container", folderId);

                            if (("favorite".equals(folder_item_name)) && folderId >= 0) {
                                final long appShortcutId = addAppShortcut(db, values, folder_item_a,
                                        packageManager, intent);
                                if (appShortcutId >= 0L) {
                                    folderItems.add(appShortcutId);
                                }
                            } else if (("shortcut".equals(folder_item_name)) && folderId >= 0) {
                                final long shortcutId = addUriShortcut(db, values, folder_item_a);
                                if (shortcutId >= 0L) {
                                    folderItems.add(shortcutId);
                                }
                                // A shortcut child whose URI attribute contains
                                // desktop_lock_switch has its id recorded through SettingData. The
                                // URI attribute must be present here, since the string is read
                                // before contains is called.
                                if (folder_item_a.getString(9).contains("desktop_lock_switch")) {
                                    SettingData.setShortcutDeskLock(mContext, (int) shortcutId);
                                }
                            } else {
                                throw new RuntimeException("Folders can " +
                                        "contain only shortcuts");
                            }
                            folder_item_a.recycle();
                        }

                        String systemFolderTitle = mContext.getResources().getString(R.string.system_folder);
                        String mostUseFolderTitle = mContext.getResources().getString(R.string.mostuse_folder_title);
                        // Folders are recognised by their resolved title. The one titled like the
                        // system folder has its id kept in S_SYSTEM_FOLDER_ID; the one titled like
                        // the most-used folder goes into sMostUserFolderId and is registered
                        // through FolderInfo only when that id is positive.
                        if (TextUtils.equals(title, systemFolderTitle)) {
                            LauncherProvider.S_SYSTEM_FOLDER_ID = folderId;
                        } else if (TextUtils.equals(title, mostUseFolderTitle)) {
                            LauncherProvider.sMostUserFolderId = folderId;
                            if (LauncherProvider.sMostUserFolderId > 0) {
                                FolderInfo.addMostUseFolderKey(mContext, LauncherProvider.sMostUserFolderId);
                            }
                        }

                        // A folder needs at least 2 items; otherwise the folder and its single
                        // item are deleted. Toolbox, system and most-used folders are kept.
                        if (folderItems.size() < 2 && folderId >= 0
                                && !"toolbox".equals(strFolderType)
                                && !TextUtils.equals(title, systemFolderTitle)
                                && !TextUtils.equals(title, mostUseFolderTitle)) {
                            LauncherProvider.deleteId(folderId, db);
                            if (folderItems.size() > 0) {
                                LauncherProvider.deleteId(folderItems.get(0), db);
                            }
                            // A removed folder no longer counts towards i.
                            added = false;
                        }
                    }

                    if (added) {
                        i++;
                        // Mark the cells taken by the item on screens "1" and "2"
                        try {
                            // Cells are marked from (cellx, celly) across the item's span,
                            // skipping any that fall outside the grid. Example: an item at x=1,
                            // y=2 with span 2 by 1 on screen "1" sets mOccupied[2][1] and
                            // mOccupied[2][2]. Other screens have no grid here.
                            if (TextUtils.equals(screen, "1")) {
                                for (int mcellX = cellx; mcellX < cellx + spanx; mcellX++) {
                                    for (int mcellY = celly; mcellY < celly + spany; mcellY++) {
                                        if (LauncherProvider.mOccupied.length > mcellY
                                                && LauncherProvider.mOccupied[mcellY].length > mcellX) {
                                            LauncherProvider.mOccupied[mcellY][mcellX] = true;
                                        }
                                    }
                                }
                            } else if (TextUtils.equals(screen, "2")) {
                                for (int mcellX = cellx; mcellX < cellx + spanx; mcellX++) {
                                    for (int mcellY = celly; mcellY < celly + spany; mcellY++) {
                                        if (LauncherProvider.mOccupied2.length > mcellY
                                                && LauncherProvider.mOccupied2[mcellY].length > mcellX) {
                                            LauncherProvider.mOccupied2[mcellY][mcellX] = true;
                                        }
                                    }
                                }
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    a.recycle();
                }
            }
        } catch (XmlPullParserException | IOException | RuntimeException e) {
        }

        // Update the max item id after we load an xml file
        if (mMaxItemId == -1) {
            // This call sits outside the try, so a failed max-id query propagates to the caller
            // instead of being swallowed.
            mMaxItemId = initializeMaxItemId(db);
        }
        // Returns 0 when beginDocument rejects the file.
        return i;
    }

    /**
     * For items whose container is -101, records the launched component under a preference key
     * chosen by the declared package. Only the dialer, mms, contacts, browser and camera packages
     * write anything; any other package or container leaves the preferences untouched.
     */
    private void saveDockCallAndMessage(ContentValues values, String packageName,
            ComponentName cn) {
        // The container is read back as text and parsed, so it must be a whole number that fits an
        // int.
        int containerType = Integer.parseInt("" + values.get("container"));
        if (containerType == -101) {
            if (packageName.equals("com.android.dialer")) {
                // Phone shortcut, record the component
                String componentInfo = cn.getPackageName() + ";" + cn.getClassName() + ";";
                PrefsManager.getInstance(mContext).commitString(
                        PrefsManager.getPreferencesName(mContext),
                        "pref_more_missed_call_count_dock_default", componentInfo);
            } else if (packageName.equals("com.android.mms")) {
                // message shortcut, record the component
                String componentInfo = cn.getPackageName() + ";" + cn.getClassName() + ";";
                PrefsManager.getInstance(mContext).commitString(
                        PrefsManager.getPreferencesName(mContext),
                        "pref_more_unread_sms_count_dock_default", componentInfo);
            } else if (packageName.equals("com.android.contacts")) {
                // contact shortcut, record the component
                String componentInfo = cn.getPackageName() + ";" + cn.getClassName() + ";";
                PrefsManager.getInstance(mContext).commitString(
                        PrefsManager.getPreferencesName(mContext),
                        "pref_more_missed_contact_dock_default", componentInfo);
            } else if (packageName.equals("com.android.browser")) {
                // Browser shortcut, record the component
                String componentInfo = cn.getPackageName() + ";" + cn.getClassName() + ";";
                PrefsManager.getInstance(mContext).commitString(
                        PrefsManager.getPreferencesName(mContext),
                        "pref_more_missed_browser_dock_default", componentInfo);
            } else if (packageName.equals("com.android.camera")) {
                // Camera shortcut, record the component
                String componentInfo = cn.getPackageName() + ";" + cn.getClassName() + ";";
                PrefsManager.getInstance(mContext).commitString(
                        PrefsManager.getPreferencesName(mContext),
                        "pref_more_missed_camera_dock_default", componentInfo);
            }
        }
    }

    /**
     * Picks a substitute activity when the declared package is not installed. For dialer, mms and
     * browser it probes a fixed list of candidate components in order; for the other known
     * packages it builds an intent through AppUtil or ClockView. It records the chosen component
     * in preferences for the keyed packages, then resolves the intent, taking the single system
     * app when the platform would show a chooser. Returns the resolved ActivityInfo, or null for
     * an unknown package or an intent that resolves to nothing.
     */
    private ActivityInfo switchIntentAInfo(PackageManager packageManager, String packageName) {
        Intent intent;
        if (packageName.equals("com.android.dialer")) {
            // Phone shortcut, record the component
            ActivityInfo aInfo = null;
            boolean dialerExists = true;
            // Candidate dialer components, tried in array order.
            ComponentName[] COMPONENTS = {
                    new ComponentName("com.android.contacts","com.android.contacts.activities.TwelveKeyDialer"),
                    new ComponentName("com.android.contacts","com.android.dialer.DialtactsActivity"),
                    new ComponentName("com.android.contacts","com.android.contacts.activities.DialtactsActivity"),
                    new ComponentName("com.android.contacts","com.android.contacts.DialtactsActivity"),
                    new ComponentName("com.yulong.android.contacts.dial","com.yulong.android.contacts.dial.DialActivity"),
            };
            int COMPONENTS_INDEX = 0;

            // The first installed candidate wins, and each one is also retried under its canonical
            // package name. dialerExists turns false only when the fifth and last candidate fails,
            // which, given the break, means none was installed.
            for (int i = 0; i < COMPONENTS.length; i++) {
                COMPONENTS_INDEX = i;
                try {
                    try {
                        aInfo = packageManager.getActivityInfo(COMPONENTS[COMPONENTS_INDEX], 0);
                    } catch (PackageManager.NameNotFoundException e1) {
                        // Check if the component is available as a canonical package.
                        String[] packages = packageManager.currentToCanonicalPackageNames(
                                new String[] { COMPONENTS[COMPONENTS_INDEX].getPackageName() });
                        ComponentName alternateComponent = new ComponentName(packages[0], COMPONENTS[COMPONENTS_INDEX]
                                .getClassName());
                        aInfo = packageManager.getActivityInfo(alternateComponent, 0);
                    }
                    break;
                } catch (PackageManager.NameNotFoundException e) {
                    if (i == 4) {
                        dialerExists = false;
                    }
                }
            }
            // Without an installed candidate the intent is a bare call-button action with no
            // component, so nothing is recorded below and the resolution at the end of the method
            // picks the handler.
            intent = new Intent();
            intent.setAction(Intent.ACTION_CALL_BUTTON);
            if (dialerExists && aInfo != null) {
                intent = AppUtil.getIntent(aInfo.packageName, aInfo.name);
            }

            ComponentName cn = intent.getComponent();
            if (cn != null) {
                String componentInfo = cn.toString();
                componentInfo = cn.getPackageName() + ";" + cn.getClassName() + ";";
                PrefsManager.getInstance(mContext).commitString(
                        PrefsManager.getPreferencesName(mContext),
                        "pref_more_missed_call_count_dock_default", componentInfo);
            }
        } else if (packageName.equals("com.android.contacts")) {
            // contact shortcut, record the component
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Contacts.People.CONTENT_URI);
            ComponentName cn = intent.getComponent();
            if (cn != null) {
                String componentInfo = cn.getPackageName() + ";" + cn.getClassName() + ";";
                PrefsManager.getInstance(mContext).commitString(
                        PrefsManager.getPreferencesName(mContext),
                        "pref_more_missed_contact_dock_default", componentInfo);
            }
        } else if (packageName.equals("com.android.mms")) {
            // message shortcut, record the component
            ComponentName[] COMPONENTS = {
                    new ComponentName("com.android.mms", "com.android.mms.ui.ConversationList"),
                    new ComponentName("com.android.mms", "om.yulong.android.mms.ui.MmsMainListFormActivity"),
                    new ComponentName("com.google.android.apps.messaging",
                            "com.google.android.apps.messaging.ui.ConversationListActivity"),
                    new ComponentName("com.google.android.talk", "com.google.android.talk.SigningInActivity"),
                    new ComponentName("com.android.contacts", "com.android.mms.ui.ConversationList"),};
            int COMPONENTS_INDEX = 0;

            ActivityInfo aInfo = null;
            boolean dialerExists = true;
            // The same ordered probe as for the dialer, over the five messaging candidates.
            for (int i = 0; i < 5; i++) {
                COMPONENTS_INDEX = i;
                try {
                    try {
                        aInfo = packageManager.getActivityInfo(COMPONENTS[COMPONENTS_INDEX], 0);
                    } catch (PackageManager.NameNotFoundException e1) {
                        // Check if the component is available as a canonical package.
                        String[] packages = packageManager.currentToCanonicalPackageNames(
                                new String[] { COMPONENTS[COMPONENTS_INDEX].getPackageName() });
                        ComponentName alternateComponent = new ComponentName(packages[0], COMPONENTS[COMPONENTS_INDEX]
                                .getClassName());
                        aInfo = packageManager.getActivityInfo(alternateComponent, 0);
                    }
                    break;
                } catch (PackageManager.NameNotFoundException e) {
                    if (i == 4) {
                        dialerExists = false;
                    }
                }

            }

            intent = new Intent(Intent.ACTION_VIEW);
            intent.setType("vnd.android-dir/mms-sms");
            // On Lollipop and later, when no candidate exists, the default messaging app is looked
            // up instead. The APP_MESSAGING main intent is resolved, and if the resolved entry is
            // not among the matching activities, the single system app among them is used when
            // there is exactly one. The final intent is the launch intent of that package.
            if (Utilities.isLmpOrAbove() && !dialerExists) {
                Intent defaultMsgIntent = null;
                try {
                    defaultMsgIntent = Intent
                            .parseUri(
                                    "#Intent;action=android.intent.action.MAIN;category=android.intent.category.APP_MESSAGING;end",
                                    0);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                if (defaultMsgIntent != null) {
                    ResolveInfo mDefaultResolveInfo = packageManager.resolveActivity(
                            defaultMsgIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    List<ResolveInfo> resolves = packageManager.queryIntentActivities(
                            defaultMsgIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    boolean same = false;
                    for (int i = 0; i < resolves.size(); i++) {
                        ResolveInfo resolveInfo = resolves.get(i);
                        if (resolveInfo.activityInfo.name.equals(mDefaultResolveInfo.activityInfo.name)
                                && resolveInfo.activityInfo.packageName
                                        .equals(mDefaultResolveInfo.activityInfo.packageName)) {
                            same = true;
                            break;
                        }
                    }
                    if (!same) {
                        // No default chosen: use the only system messaging app, if any
                        ResolveInfo systemMsgInfo = getSingleSystemActivity(packageManager, resolves);
                        if (systemMsgInfo != null) {
                            mDefaultResolveInfo = systemMsgInfo;
                        }
                    }
                    intent = packageManager
                            .getLaunchIntentForPackage(mDefaultResolveInfo.activityInfo.packageName);
                    if (intent != null) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    }
                }
            }
            // A found candidate always takes precedence over the default-messaging intent.
            if (dialerExists && aInfo != null) {
                intent = AppUtil.getIntent(aInfo.packageName, aInfo.name);
            }

            // The messaging component is recorded only when the final intent names one.
            ComponentName cn = intent.getComponent();
            if (cn != null) {
                String componentInfo = cn.getPackageName() + ";" + cn.getClassName() + ";";
                PrefsManager.getInstance(mContext).commitString(
                        PrefsManager.getPreferencesName(mContext),
                        "pref_more_unread_sms_count_dock_default", componentInfo);
            }
        } else if (packageName.equals("com.android.browser")) {
            // Browser shortcut, record the component
            ComponentName[] COMPONENTS = {
                    new ComponentName("com.android.browser","com.android.browser.BrowserActivity"),
                    new ComponentName("com.sec.android.app.sbrowser","com.sec.android.app.sbrowser.SBrowserMainActivity"),
                    new ComponentName("com.google.android.browser", "com.android.browser.BrowserActivity"),
                    new ComponentName("com.android.browser", "com.android.browser.BrowserActivityWithLauncher"),
                    new ComponentName("me.android.browser", "me.android.browser.BrowserActivity"),
                    new ComponentName("com.asus.browser", "com.android.browser.BrowserActivity"),
                    new ComponentName("com.lenovo.browser", "com.lenovo.browser.BrowserActivity"),
                    new ComponentName("cn.miren.browser", "cn.miren.browser.ui.BrowserActivity"),
                    new ComponentName("com.ios.browser", "com.ios.browser.activities.BrowserActivity"),

                    new ComponentName("com.android.browser","com.opera.android.OupengStartActivity"),
                    new ComponentName("com.htc.sense.browser", "com.htc.sense.browser.BrowserActivity"),
                    new ComponentName("com.lenovo.FileBrowser", "com.lenovo.FileBrowser.FileBrowserActivity"),
                    new ComponentName("com.sec.android.app.sbrowser","com.sec.android.app.sbrowser.SBrowserMainActivity"),
                    new ComponentName("com.google.android.browser", "com.android.browser.BrowserActivity"),
                    new ComponentName("com.google.android.browser", "com.android.browser.BrowserActivity"),
                    new ComponentName("com.example.aospinstaller", "com.example.aospinstaller.AOSPBrowserInstaller"),
                    new ComponentName("com.sec.android.app.sbrowser", "com.sec.android.app.sbrowser.SBrowserMainActivity"),
            };
            int COMPONENTS_INDEX = 0;

            ActivityInfo aInfo = null;
            boolean dialerExists = true;
            // Seventeen candidates, probed in order; dialerExists is cleared only after the
            // seventeenth fails.
            for (int i = 0; i < 17; i++) {
                COMPONENTS_INDEX = i;
                try {
                    try {
                        aInfo = packageManager.getActivityInfo(COMPONENTS[COMPONENTS_INDEX], 0);
                    } catch (PackageManager.NameNotFoundException e1) {
                        // Check if the component is available as a canonical package.
                        String[] packages = packageManager.currentToCanonicalPackageNames(
                                new String[] { COMPONENTS[COMPONENTS_INDEX].getPackageName() });
                        ComponentName alternateComponent = new ComponentName(packages[0], COMPONENTS[COMPONENTS_INDEX]
                                .getClassName());
                        aInfo = packageManager.getActivityInfo(alternateComponent, 0);
                    }
                    break;
                } catch (PackageManager.NameNotFoundException e) {
                    if (i == 16) {
                        dialerExists = false;//browser not found
                    }
                }
            }

            intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setDataAndType(Uri.parse("http://"), null);
            if (dialerExists && aInfo != null) {
                intent = AppUtil.getIntent(aInfo.packageName, aInfo.name);
            }

            ComponentName cn = intent.getComponent();
            if (cn != null) {
                String componentInfo = cn.getPackageName() + ";" + cn.getClassName() + ";";
                PrefsManager.getInstance(mContext).commitString(
                        PrefsManager.getPreferencesName(mContext),
                        "pref_more_missed_browser_dock_default", componentInfo);
            }
        }  else if (packageName.equals("com.android.camera")) {
            // Camera shortcut, record the component
            intent = AppUtil.getCameraIntent(packageManager);
            ComponentName cn = intent.getComponent();
            if (cn != null) {
                String componentInfo = cn.getPackageName() + ";" + cn.getClassName() + ";";
                PrefsManager.getInstance(mContext).commitString(
                        PrefsManager.getPreferencesName(mContext),
                        "pref_more_missed_camera_dock_default", componentInfo);
            }
        } else if (packageName.equals("com.google.android.gm")) {
            // These packages map to helper intents and are not recorded in preferences here. Any
            // package not listed leaves intent null, and the method then returns null.
            intent = AppUtil.getEmailIntent(packageManager);
        } else if (packageName.equals("com.android.gallery3d")) {
            intent = AppUtil.getGalleryIntent(packageManager);
        } else if (packageName.equals("com.android.calendar")) {
            intent = AppUtil.getCalenderIntent(packageManager);
        } else if (packageName.equals("com.android.deskclock")) {
            intent = ClockView.findClockIntent(mContext);
        } else if (packageName.equals("com.android.calculator2")) {
            intent = AppUtil.getCalculatorIntent(packageManager);
        } else {
            intent = null;
        }

        // dockType is set only by the contacts check below, which picks 4; the switch further down
        // writes a key only when it has been set.
        int dockType = -1;
        ActivityInfo info = null;
        // For contacts the implicit intent is resolved first. When no handler is found, or its
        // "package;class;" equals the value SettingData.getNotificationDockDefaultPhoneCom
        // returns, the slot gets the camera intent instead. Any exception during this check leaves
        // componentInfo empty and so also selects the camera.
        if (packageName.equals("com.android.contacts")) {
            String componentInfo = "";
            try {
                ResolveInfo resolveInfo = packageManager.resolveActivity(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
                List<ResolveInfo> resolves = packageManager.queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
                if (wouldLaunchResolverActivity(resolveInfo, resolves)) {
                    resolveInfo = getSingleSystemActivity(packageManager, resolves);
                }
                info = resolveInfo != null ? resolveInfo.activityInfo : null;
                if (info != null) {
                    componentInfo = info.packageName + ";" + info.name + ";";
                }
            } catch (Exception e) {
            }
            String defaultPhoneCom = SettingData.getNotificationDockDefaultPhoneCom(mContext);
            // Without a separate contacts app, the slot falls back to the camera
            if (TextUtils.isEmpty(componentInfo) || TextUtils.equals(defaultPhoneCom, componentInfo)) {
                intent = AppUtil.getCameraIntent(packageManager);
                dockType = 4;
            }
        }

        // The intent is resolved to one activity. If the platform would show a chooser, the only
        // system app among the matches is taken; with none or several, resolveInfo becomes null
        // and info keeps its earlier value.
        if (intent != null) {
            ResolveInfo resolveInfo = packageManager.resolveActivity(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            List<ResolveInfo> resolves = packageManager.queryIntentActivities(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            if (wouldLaunchResolverActivity(resolveInfo, resolves)) {
                resolveInfo = getSingleSystemActivity(packageManager, resolves);
            }
            if (resolveInfo != null) {
                info = resolveInfo.activityInfo;
            }
            String key = null;
            switch (dockType) {
                case 0:
                    key = "pref_more_missed_call_count_dock_default";
                    break;
                case 1:
                    key = "pref_more_missed_contact_dock_default";
                    break;
                case 2:
                    key = "pref_more_unread_sms_count_dock_default";
                    break;
                case 3:
                    key = "pref_more_missed_browser_dock_default";
                    break;
                case 4:
                    key = "pref_more_missed_camera_dock_default";
                    break;
            }
            // Writes the component just resolved under the key picked by dockType, in the same
            // "package;class;" form as elsewhere.
            if (key != null) {
                String componentInfo = info.packageName + ";" + info.name + ";";
                PrefsManager.getInstance(mContext).commitString(
                        PrefsManager.getPreferencesName(mContext), key, componentInfo);
            }
        }
        return info;
    }

    /**
     * Sets the flags for a database that was not freshly created: upgraded becomes true and the
     * empty-database flag false, using the desktop-only key when all-apps is disabled. onCreate
     * writes the opposite values to the same keys.
     */
    public static void markEmptyDatabaseState(LauncherProvider$DatabaseHelper helper) {
        SharedPreferences sp = helper.mContext.getSharedPreferences(
                "com.model.x.launcher.prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("UPGRADED_FROM_OLD_DATABASE", true);
        if (LauncherApplication.DISABLE_ALL_APPS) {
	        editor.putBoolean("EMPTY_DESKTOP_DATABASE_CREATED", false);
        } else {
	        editor.putBoolean("EMPTY_DATABASE_CREATED", false);
        }
        editor.commit();
    }

    /**
     * Runs when the database file is new: seeds the counters, creates both tables, clears the
     * widget host and records that the database started empty.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
        // The counters are seeded directly because the new tables are empty: the first
        // generateNewItemId returns 2 and the first generateNewScreenId returns 1.
        mMaxItemId = 1;
        mMaxScreenId = 0;

        // Created without IF NOT EXISTS, since a new file has no tables yet.
        addFavoritesTable(false, db);

        addWorkspacesTable(db);

        // Database was just created, so wipe any previous widgets
        AppWidgetHost appWidgetHost = this.mAppWidgetHost;

        final Context context = mContext;
        if (appWidgetHost != null) {
            // deleteHost drops every widget id this host held, and the change notification on the
            // reset URI tells observers of the provider that happened.
            appWidgetHost.deleteHost();
            context.getContentResolver().notifyChange(LauncherProvider.CONTENT_APPWIDGET_RESET_URI, null);
        }

        // Set the flag for empty DB
        SharedPreferences sp = context.getSharedPreferences(
                "com.model.x.launcher.prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The key chosen depends on DISABLE_ALL_APPS, matching the key markEmptyDatabaseState
        // later sets back to false.
        if (LauncherApplication.DISABLE_ALL_APPS) {
            editor.putBoolean("EMPTY_DESKTOP_DATABASE_CREATED", true);
        } else {
            editor.putBoolean("EMPTY_DATABASE_CREATED", true);
        }
        editor.putBoolean("UPGRADED_FROM_OLD_DATABASE", false);
        editor.commit();

    }

    /**
     * Migrates a stored schema step by step: each block runs only while version is below its
     * target and raises version when its change succeeds. A failing ALTER leaves version short of
     * 15, and the final check then drops both tables and rebuilds them through onCreate,
     * discarding all items. Example: from 14, the version-15 block adds the modified column to
     * both tables and nothing is dropped.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        int version = oldVersion;
        if (version < 3) {
            // upgrade 1,2 -> 3 added appWidgetId column
            db.beginTransaction();
            try {
                // Insert new column for holding appWidgetIds
                db.execSQL("ALTER TABLE favorites " +
                        "ADD COLUMN appWidgetId INTEGER NOT NULL DEFAULT -1;");
                db.setTransactionSuccessful();
                version = 3;
            } catch (SQLException ex) {
                // Old version remains, which means we wipe old data
                Log.e("Launcher.LauncherProvider", ex.getMessage(), ex);
            } finally {
                db.endTransaction();
            }

            // Convert existing widgets only if table upgrade was successful
            if (version == 3) {
                convertWidgets(db);
            }
        }

        // Version 4 needs no change and is only recorded.
        if (version < 4) {
            version = 4;
        }

        if (version < 6) {
            // Shift all screens by one
            db.beginTransaction();
            try {
                // Every item's screen number is raised by one, for example screen 0 becomes 1.
                db.execSQL("UPDATE favorites SET screen=(screen + 1);");
                db.setTransactionSuccessful();
            } catch (SQLException ex) {
                Log.e("Launcher.LauncherProvider", ex.getMessage(), ex);
            } finally {
                db.endTransaction();
            }
            // version reaches 6 only when the contact shortcut rewrite reports success.
            if (updateContactsShortcuts(db))
                version = 6;
        }

        if (version < 7) {
            // Widget rows are converted a second time here, so rows that reached 3 through the
            // first step are also matched again.
            convertWidgets(db);
            version = 7;
        }

        if (version < 8) {
            // Normalize the stored bitmap icons
            db.beginTransaction();
            // Each row with iconType 1 has its blob decoded, resampled by
            // Utilities.resampleIconBitmap and written back flattened. Rows where this throws or
            // yields no bitmap keep their old data.
            SQLiteStatement updateStmt = null;
            Cursor c = null;
            boolean logged = false;
            try {
                updateStmt = db.compileStatement("UPDATE favorites "
                                + "SET icon=? WHERE _id=?");
                c = db.rawQuery("SELECT _id, icon FROM favorites WHERE iconType=1", null);

                final int idIndex = c.getColumnIndexOrThrow("_id");
                final int iconIndex = c.getColumnIndexOrThrow("icon");

                while (c.moveToNext()) {
                    long id = c.getLong(idIndex);
                    byte[] data = c.getBlob(iconIndex);
                    try {
                        Bitmap bitmap = Utilities.resampleIconBitmap(this.mContext,
                            BitmapFactory.decodeByteArray(data, 0, data.length));
                        if (bitmap != null) {
                            updateStmt.bindLong(1, id);
                            byte[] updateData = ItemInfo.flattenBitmap(bitmap);
                            if (updateData != null) {
                                updateStmt.bindBlob(2, updateData);
                                updateStmt.execute();
                            }
                            bitmap.recycle();
                        }
                    } catch (Exception e) {
                        // The first failure is logged with its stack trace and later ones with a
                        // short line, so many broken icons do not flood the log. These failures do
                        // not stop the transaction from committing.
                        if (!logged) {
                            Log.e("Launcher.LauncherProvider", "Failed normalizing icon " + id, e);
                        } else {
                            Log.e("Launcher.LauncherProvider", "Also failed normalizing icon " + id);
                        }
                        logged = true;
                    }
                }
                db.setTransactionSuccessful();
            } catch (SQLException ex) {
            } finally {
                db.endTransaction();
                if (updateStmt != null) {
                    updateStmt.close();
                }
                if (c != null) {
                    c.close();
                }
            }

            // version moves to 8 whether or not the SQL in this step succeeded.
            version = 8;
        }

        if (version < 9) {
            // The max id may not be set yet, so read it here before using it
            if (mMaxItemId == -1) {
                // loadFavorites inserts rows, so the counter must be known before it runs;
                // initializeMaxItemId throws, uncaught here, if the query fails.
                mMaxItemId = initializeMaxItemId(db);
            }

            // The update_workspace resource adds its items through the same path as a default
            // layout, each with a fresh id.
            loadFavorites(db, R.xml.update_workspace);
            version = 9;
        }

        if (version < 12) {
            updateContactsShortcuts(db);
            version = 12;
        }

        if (version < 13) {
            // Persist workspace screens and their relative order
            mMaxScreenId = 0;
            LauncherProvider.setFlagJustLoadedOldDb();

            addWorkspacesTable(db);
            version = 13;
        }

        if (version < 14) {
            db.beginTransaction();
            try {
                // Insert new column for holding widget provider
                db.execSQL("ALTER TABLE favorites " +
                        "ADD COLUMN appWidgetProvider TEXT;");
                db.setTransactionSuccessful();
                version = 14;
            } catch (SQLException ex) {
                // Old version remains, which means we wipe old data
                Log.e("Launcher.LauncherProvider", ex.getMessage(), ex);
            } finally {
                db.endTransaction();
            }
        }

        if (version < 15) {
            db.beginTransaction();
            try {
                // Insert the modified columns
                db.execSQL("ALTER TABLE favorites " +
                        "ADD COLUMN modified INTEGER NOT NULL DEFAULT 0;");
                // Both columns are added in one transaction: if the second ALTER fails, the first
                // is rolled back too.
                db.execSQL("ALTER TABLE workspaceScreens " +
                        "ADD COLUMN modified INTEGER NOT NULL DEFAULT 0;");
                db.setTransactionSuccessful();
                version = 15;
            } catch (SQLException ex) {
                // Old version remains, which means we wipe old data
                Log.e("Launcher.LauncherProvider", ex.getMessage(), ex);
            } finally {
                db.endTransaction();
            }
        }

        // Any step that failed leaves version below 15, so the whole schema is rebuilt rather than
        // kept half migrated. onCreate also resets the counters and the widget host.
        if (version != 15) {
            db.execSQL("DROP TABLE IF EXISTS " + LauncherProvider.TABLE_FAVORITES);
            db.execSQL("DROP TABLE IF EXISTS " + LauncherProvider.TABLE_WORKSPACE_SCREENS);
            onCreate(db);
        }
    }

    /**
     * Reads an <appwidget> tag: finds the provider receiver from the package and class attributes,
     * retrying under the canonical package name, then collects nested <extra> key/value pairs and
     * inserts the widget with the declared spans. Returns false when either attribute is missing
     * or the receiver is found under neither name. A child other than <extra>, or an <extra>
     * without key or value, throws and so ends the caller's whole load.
     */
    private boolean addAppWidget(XmlResourceParser parser, AttributeSet attrs, SQLiteDatabase db,
            ContentValues values, TypedArray a, PackageManager packageManager)
            throws XmlPullParserException, IOException {
        String packageName = a.getString(4);
        String className = a.getString(0);

        if (packageName == null || className == null) {
            return false;
        }

        boolean hasPackage = true;
        ComponentName cn = new ComponentName(packageName, className);
        try {
            // Only whether the lookup throws matters; the returned receiver info is not used.
            packageManager.getReceiverInfo(cn, 0);
        } catch (Exception e) {
            String[] packages = packageManager.currentToCanonicalPackageNames(
                    new String[] { packageName });
            cn = new ComponentName(packages[0], className);
            try {
                packageManager.getReceiverInfo(cn, 0);
            } catch (Exception e1) {
                hasPackage = false;
            }
        }

        if (hasPackage) {
            // Spans default to 0 by 0 when not declared.
            int spanX = a.getInt(6, 0);
            int spanY = a.getInt(7, 0);

            // Read the extras
            Bundle extras = new Bundle();
            int widgetDepth = parser.getDepth();
            int type;
            // Consumes the widget's children up to its end tag, so the caller resumes after it.
            while ((type = parser.next()) != XmlPullParser.END_TAG ||
                    parser.getDepth() > widgetDepth) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }

                TypedArray ar = mContext.obtainStyledAttributes(attrs, R.styleable.Extra);
                if ("extra".equals(parser.getName())) {
                    String key = ar.getString(0);
                    String value = ar.getString(1);
                    if (key != null && value != null) {
                        extras.putString(key, value);
                    } else {
                        throw new RuntimeException("Widget extras must have a key and value");
                    }
                } else {
                    throw new RuntimeException("Widgets can contain only extras");
                }
                ar.recycle();
            }

            return addAppWidget(db, values, cn, spanX, spanY, extras);
        }

        return false;
    }

    /**
     * Allocates a widget id, inserts an item row for the given provider and, on API 16 and later,
     * binds the id through SystemCallUtil. When extras are present, a configure broadcast carrying
     * them and the widget id is sent. Returns true once the insert has been issued; a
     * RuntimeException, such as from a null component returned by getSearchWidgetProvider, is
     * logged and gives false.
     */
    @TargetApi(16)
    private boolean addAppWidget(SQLiteDatabase db, ContentValues values,
            ComponentName component, int spanX, int spanY, Bundle extras) {

        Context context = mContext;
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        boolean allocatedAppWidgets = false;

        try {
            final int appWidgetId = mAppWidgetHost.allocateAppWidgetId();

            values.put("itemType", 4);
            values.put("spanX", spanX);
            values.put("spanY", spanY);
            values.put("appWidgetId", appWidgetId);
            values.put("appWidgetProvider", component.flattenToString());
            // The id is taken from the counter before the insert, so it is used up even if the
            // insert fails.
            values.put("_id", generateNewItemId());
            LauncherProvider.dbInsertAndCheck(db, LauncherProvider.TABLE_FAVORITES, values);

            allocatedAppWidgets = true;

            if (Build.VERSION.SDK_INT >= 16) {
                SystemCallUtil.bindWidget(appWidgetManager, appWidgetId, component);
            }

            if (extras != null && !extras.isEmpty()) {
                // For now, the extras are configuration specific
                Intent intent = new Intent("com.android.launcher.action.APPWIDGET_DEFAULT_WORKSPACE_CONFIGURE");
                intent.setComponent(component);
                intent.putExtras(extras);
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                // setPackage limits delivery of the broadcast to receivers in that one package.
                intent.setPackage("com.model.x.launcher");
                context.sendBroadcast(intent);
            }
        } catch (RuntimeException ex) {
            Log.e("Launcher.LauncherProvider", "Problem allocating appWidgetId", ex);
        }
        return allocatedAppWidgets;
    }

    /**
     * Inserts an app shortcut for the package and class attributes and returns its new _id, or -1.
     * The component is tried as declared, then under its canonical package name, then through
     * switchIntentAInfo. If nothing is found, the dialer, mms, browser and camera packages still
     * get a shortcut to a chooser URI with a built-in title and icon, and any other package is
     * skipped. Components inserted normally are also appended to one of the provider's static
     * lists.
     */
    private long addAppShortcut(SQLiteDatabase db, ContentValues values, TypedArray a,
            PackageManager packageManager, Intent intent) {
        long id = -1;
        ActivityInfo info = null;
        ComponentName cn = null;

        String packageName = a.getString(4);
        String className = a.getString(0);

        // The outer catch absorbs anything else; for example, a null package attribute makes the
        // ComponentName constructor throw, which leaves info null and leads to the chooser or -1
        // path below.
        try {
            try {
                cn = new ComponentName(packageName, className);
                info = packageManager.getActivityInfo(cn, 0);
                // The preference record is written as soon as the declared component is found,
                // before the row is inserted.
                saveDockCallAndMessage(values, packageName, cn);
            } catch (PackageManager.NameNotFoundException nnfe) {
                String[] packages = packageManager.currentToCanonicalPackageNames(
                        new String[] { packageName });
                ComponentName canonicalCn = new ComponentName(packages[0], className);
                try {
                    info = packageManager.getActivityInfo(canonicalCn, 0);
                    saveDockCallAndMessage(values, packageName, canonicalCn);
                    cn = canonicalCn;
                } catch (PackageManager.NameNotFoundException e) {
                    // cn is set to the canonical name first so that it is still defined when no
                    // substitute is found.
                    cn = canonicalCn;
                    // Not installed under either name: look for a matching app instead
                    int containerType = Integer.parseInt("" + values.get("container"));
                    // switchIntentAInfo may also write preference records for the substitute it
                    // picks.
                    info = switchIntentAInfo(packageManager, packageName);
                    if (info != null) {
                        cn = new ComponentName(info.packageName, info.name);
                    }
                } catch (Exception e) {
                    cn = canonicalCn;
                }
            }
        } catch (Exception e) {
        }

        // Chooser fallbacks: each writes a shortcut whose intent is a URI in the launcher's own
        // scheme, with title and icon from the launcher's resources and the icon picked by the
        // S10/S20 and creative launcher flags. Each returns the new id, or -1 when the URI fails
        // to parse or the insert fails. The four kinds store spanX 0 to 3 with spanY 0.
        if (info == null) {
            if (TextUtils.equals(packageName, "com.android.dialer")) {
                // Phone button, lets the user choose the phone app
                try {
                    intent = Intent.parseUri("com.model.x.launcher://choose_apps_phone/", 0);
                } catch (URISyntaxException e1) {
                    return -1;
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                values.put("intent", intent.toUri(0));
                values.put("itemType", 1);
                values.put("title",
                        mContext.getResources().getString(R.string.dock_dialer));
                values.put("iconType", 0);
                values.put("iconPackage", mContext.getPackageName());
                values.put("iconResource",
                        mContext.getResources().getResourceName(Utilities.IS_S20_LAUNCHER
                                || Utilities.IS_S10_LAUNCHER ? R.drawable.s8_theme_phone_common
                                : Utilities.IS_CREATIVE_LAUNCHER ? R.drawable.create_theme_phone : R.drawable.n_theme_phone));
                values.put("spanX", 0);
                values.put("spanY", 0);
                id = generateNewItemId();
                values.put("_id", id);
                if (LauncherProvider.dbInsertAndCheck(db, LauncherProvider.TABLE_FAVORITES, values) < 0) {
                    return -1;
                }
                return id;
            } else if (TextUtils.equals(packageName, "com.android.mms")) {
                // message button, lets the user choose the message app
                try {
                    intent = Intent.parseUri("com.model.x.launcher://choose_apps_sms/", 0);
                } catch (URISyntaxException e2) {
                    return -1;
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                values.put("intent", intent.toUri(0));
                values.put("itemType", 1);
                values.put("title",
                        mContext.getResources().getString(R.string.dock_mms));
                values.put("iconType", 0);
                values.put("iconPackage", mContext.getPackageName());
                values.put("iconResource",
                        mContext.getResources().getResourceName(Utilities.IS_S20_LAUNCHER
                                || Utilities.IS_S10_LAUNCHER ? R.drawable.s8_theme_sms_common
                                : Utilities.IS_CREATIVE_LAUNCHER ? R.drawable.create_theme_sms : R.drawable.n_theme_sms));
                values.put("spanX", 1);
                values.put("spanY", 0);
                id = generateNewItemId();
                values.put("_id", id);
                if (LauncherProvider.dbInsertAndCheck(db, LauncherProvider.TABLE_FAVORITES, values) < 0) {
                    return -1;
                }
                return id;
            } else if (TextUtils.equals(packageName, "com.android.browser")) {
                // Globe button, lets the user choose the browser
                try {
                    intent = Intent.parseUri("com.model.x.launcher://choose_apps_browser/", 0);
                } catch (URISyntaxException e3) {
                    return -1;
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                values.put("intent", intent.toUri(0));
                values.put("itemType", 1);
                values.put("title",
                        mContext.getResources().getString(R.string.dock_browser));
                values.put("iconType", 0);
                values.put("iconPackage", mContext.getPackageName());
                values.put("iconResource",
                        mContext.getResources().getResourceName(Utilities.IS_S20_LAUNCHER
                                || Utilities.IS_S10_LAUNCHER ? R.drawable.s8_theme_browser_common
                                : Utilities.IS_CREATIVE_LAUNCHER ?
                                        R.drawable.create_browser : R.drawable.theme_browser));
                values.put("spanX", 2);
                values.put("spanY", 0);
                id = generateNewItemId();
                values.put("_id", id);
                if (LauncherProvider.dbInsertAndCheck(db, LauncherProvider.TABLE_FAVORITES, values) < 0) {
                    return -1;
                }
                return id;
            } else if (TextUtils.equals(packageName, "com.android.camera")) {
                // Camera button, lets the user choose the camera app
                try {
                    intent = Intent.parseUri("com.model.x.launcher://choose_apps_camera/", 0);
                } catch (URISyntaxException e4) {
                    return -1;
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                values.put("intent", intent.toUri(0));
                values.put("itemType", 1);
                values.put("title",
                        mContext.getResources().getString(R.string.dock_camera));
                values.put("iconType", 0);
                values.put("iconPackage", mContext.getPackageName());
                values.put("iconResource",
                        mContext.getResources().getResourceName(Utilities.IS_S20_LAUNCHER
                                || Utilities.IS_S10_LAUNCHER ? R.drawable.s8_theme_camera_common
                                : Utilities.IS_CREATIVE_LAUNCHER ?
                                        R.drawable.create_camera : R.drawable.theme_camera));
                values.put("spanX", 3);
                values.put("spanY", 0);
                id = generateNewItemId();
                values.put("_id", id);
                if (LauncherProvider.dbInsertAndCheck(db, LauncherProvider.TABLE_FAVORITES, values) < 0) {
                    return -1;
                }
                return id;
            }
        }

        // if packagemanager doesn't have info, skip it
        if (info == null) {
            // Any other package without an installed activity gets no row.
            return -1;
        }

        try {
            // The intent passed in is shared by all calls from the loader and changed here: its
            // component and flags are overwritten for each shortcut before it is serialized.
            intent.setComponent(cn);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            values.put("intent", intent.toUri(0));

            // The title is the activity's label as the package manager reports it at load time.
            values.put("title", info.loadLabel(packageManager).toString());
            values.put("itemType", 0);
            values.put("spanX", 1);
            values.put("spanY", 1);
            id = generateNewItemId();
            values.put("_id", id);
            // After a successful insert the component is added to LauncherProvider.dockItems when
            // IS_OS14_LAUNCHER or IS_IOS_LAUNCHER is set, otherwise to mCommonFavorite.
            if (LauncherProvider.dbInsertAndCheck(db, LauncherProvider.TABLE_FAVORITES, values) < 0) {
                return -1;
            }
            (Utilities.IS_OS14_LAUNCHER || Utilities.IS_IOS_LAUNCHER ? LauncherProvider.dockItems : LauncherProvider.mCommonFavorite).add(cn);
        } catch (Exception e) {
        }

        return id;
    }

    /**
     * Inserts a shortcut built from the URI attribute, with its icon and title taken from resource
     * attributes, and returns its _id or -1. The URI attribute is appended to the launcher's
     * package-name prefix before parsing. Both the icon and the title resource must be given,
     * otherwise -1 is returned before any id is used up.
     */
    private long addUriShortcut(SQLiteDatabase db, ContentValues values, TypedArray a) {
        Context context = mContext;
        Resources r = context.getResources();

        final int iconResId = a.getResourceId(3, 0);
        final int titleResId = a.getResourceId(8, 0);

        Intent intent;
        long id = -1;
        String uri = null;
        try {
            uri = a.getString(9);
            intent = Intent.parseUri("com.model.x.launcher" + uri, 0);
        } catch (URISyntaxException e) {
            return -1;
        }

        // This check comes after parsing, so a URI that fails to parse returns -1 before the
        // resources are checked.
        if (iconResId == 0 || titleResId == 0) {
            return -1;
        }

        id = generateNewItemId();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        values.put("intent", intent.toUri(0));
        values.put("title", r.getString(titleResId));
        values.put("itemType", 1);
        values.put("spanX", 1);
        values.put("spanY", 1);
        values.put("iconType", 0);
        values.put("iconPackage", context.getPackageName());
        // The icon is stored as a resource name in the launcher's package rather than as a bitmap,
        // with iconType 0.
        values.put("iconResource", r.getResourceName(iconResId));
        values.put("_id", id);
        if (LauncherProvider.dbInsertAndCheck(db, LauncherProvider.TABLE_FAVORITES, values) < 0) {
            values.toString();
            return -1;
        }
        return id;
    }

    /**
     * Inserts a folder row from the prepared values and returns its new _id, or -1 when the insert
     * reports 0 or less.
     */
    private long addFolder(SQLiteDatabase db, ContentValues values) {
        values.put("itemType", 2);
        // On the S10 launcher a folder whose title matches the system folder string is stored with
        // itemType -2 instead of 2.
        if (Utilities.IS_S10_LAUNCHER) {
            if (TextUtils.equals(values.getAsString("title"),
                    mContext.getResources().getString(R.string.system_folder))) {
                values.put("itemType", -2);
            }
        }
        final long id = generateNewItemId();
        values.put("_id", id);
        if (LauncherProvider.dbInsertAndCheck(db, LauncherProvider.TABLE_FAVORITES, values) <= 0L) {
            return -1;
        } else {
            return id;
        }
    }

    /**
     * Converts rows matching the codes 1001 and 1002 into widget rows: each gets a fresh host
     * widget id, itemType 4 and fixed spans, and on API 16 and later is bound to a provider. All
     * updates share one transaction; a failing allocation is logged per row, while an SQLException
     * rolls back the whole batch. Afterwards the item counter is re-read, which throws if that
     * query fails.
     */
    @TargetApi(16)
    private void convertWidgets(SQLiteDatabase db) {
        final AppWidgetManager widgets = AppWidgetManager.getInstance(mContext);
        final int[] bindSources = new int[] {
                1002,
                1001
        };

        // The where clause is built by LauncherProvider.buildOrWhereString from the two codes.
        final String selectWhere = LauncherProvider.buildOrWhereString(bindSources);
        Cursor c = null;

        db.beginTransaction();
        try {
            // Select and iterate through each matching widget
            c = db.query(LauncherProvider.TABLE_FAVORITES, new String[] { "_id", "itemType" },
                    selectWhere, null, null, null, null);

            final ContentValues values = new ContentValues();
            while (c != null && c.moveToNext()) {
                long favoriteId = c.getLong(0);
                int favoriteType = c.getInt(1);

                // Allocate and update database with new appWidgetId
                try {
                    int appWidgetId = mAppWidgetHost.allocateAppWidgetId();

                    values.clear();
                    values.put("itemType", 4);
                    values.put("appWidgetId", appWidgetId);

                    // Original widgets might not have valid spans when upgrading
                    if (favoriteType == 1001) {
                        // Example: a 1001 row becomes 4 by 1, and a 1002 row 2 by 2.
                        values.put("spanX", 4);
                        values.put("spanY", 1);
                    } else {
                        values.put("spanX", 2);
                        values.put("spanY", 2);
                    }

                    String updateWhere = "_id=" + favoriteId;
                    // The row keeps its _id and position; only the type, widget id and spans
                    // change.
                    db.update(LauncherProvider.TABLE_FAVORITES, values, updateWhere, null);

                    if (Build.VERSION.SDK_INT >= 16) {
                        ComponentName cn;
                        // 1002 rows are bound to the com.android.camera PhotoAppWidgetProvider and
                        // 1001 rows to the search provider; any other matched row keeps its new id
                        // without a binding.
                        if (favoriteType == 1002) {
                            cn = new ComponentName("com.android.camera",
                                    "com.android.camera.PhotoAppWidgetProvider");
                        } else if (favoriteType == 1001) {
                            cn = getSearchWidgetProvider();
                        } else {
                            continue;
                        }
                        SystemCallUtil.bindWidget(widgets, appWidgetId, cn);
                    }
                } catch (RuntimeException ex) {
                    Log.e("Launcher.LauncherProvider", "Problem allocating appWidgetId", ex);
                }
            }

            db.setTransactionSuccessful();
        } catch (SQLException ex) {
        } finally {
            db.endTransaction();
            if (c != null) {
                c.close();
            }
        }

        // Update max item id
        mMaxItemId = initializeMaxItemId(db);
    }

    /**
     * Turns contact shortcuts into quick-contact shortcuts.
     */
    private boolean updateContactsShortcuts(SQLiteDatabase db) {
        // Rows are selected through buildOrWhereString with the single code 1. Returns false when
        // the query gives no cursor or SQL fails, and that rolls the transaction back. A row whose
        // intent cannot be parsed is logged and left alone. Only VIEW or QUICK_CONTACT intents
        // whose data starts with one of the two contacts URI prefixes are rewritten.
        final String selectWhere = LauncherProvider.buildOrWhereString(new int[] { 1 });

        Cursor c = null;
        final String actionQuickContact = "com.android.contacts.action.QUICK_CONTACT";
        db.beginTransaction();
        try {
            // Select and iterate through each matching shortcut
            c = db.query(LauncherProvider.TABLE_FAVORITES,
                    new String[] { "_id", "intent" },
                    selectWhere, null, null, null, null);

            if (c == null) {
                return false;
            }

            final int idIndex = c.getColumnIndex("_id");
            final int intentIndex = c.getColumnIndex("intent");

            while (c.moveToNext()) {
                long favoriteId = c.getLong(idIndex);
                String intentUri = c.getString(intentIndex);
                if (intentUri != null) {
                    try {
                        Intent intent = Intent.parseUri(intentUri, 0);
                        intent.toString();
                        Uri uri = intent.getData();
                        if (uri != null) {
                            final String data = uri.toString();
                            if ((Intent.ACTION_VIEW.equals(intent.getAction()) ||
                                    actionQuickContact.equals(intent.getAction())) &&
                                    (data.startsWith("content://contacts/people/") ||
                                    data.startsWith("content://com.android.contacts/contacts/lookup/"))
                                    ) {

                                // The new intent keeps the old data URI, adds the type the
                                // resolver reports for it and carries the INGORE_LAUNCH_ANIMATION
                                // extra set to true.
                                final Intent newIntent = new Intent(actionQuickContact);
                                // Start in a new, cleared task
                                newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                newIntent.putExtra(
                                        "com.model.x.launcher.intent.extra.shortcut.INGORE_LAUNCH_ANIMATION", true);
                                newIntent.setData(uri);
                                // Determine the type and also put that in the shortcut
                                newIntent.setDataAndType(uri, newIntent.resolveType(mContext));

                                final ContentValues values = new ContentValues();
                                values.put("intent", newIntent.toUri(0));

                                String updateWhere = "_id=" + favoriteId;
                                // Only the intent column of that row is replaced; title, icon and
                                // position stay.
                                db.update(LauncherProvider.TABLE_FAVORITES, values, updateWhere, null);
                            }
                        }
                    } catch (RuntimeException ex) {
                        Log.e("Launcher.LauncherProvider", "Problem upgrading shortcut", ex);
                    } catch (URISyntaxException e) {
                        Log.e("Launcher.LauncherProvider", "Problem upgrading shortcut", e);
                    }
                }
            }

            db.setTransactionSuccessful();
        } catch (SQLException ex) {
            return false;
        } finally {
            db.endTransaction();
            if (c != null) {
                c.close();
            }
        }

        return true;
    }

    /**
     * Creates the screens table without IF NOT EXISTS, so callers must make sure it is absent; the
     * constructor, onCreate and the version-13 upgrade step call it.
     */
    private static void addWorkspacesTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + LauncherProvider.TABLE_WORKSPACE_SCREENS + " (" +
            "_id INTEGER," +
            "screenRank INTEGER," +
            "modified INTEGER NOT NULL DEFAULT 0" +
            ");");
    }

    /**
     * Inserts a row for the launcher's own widget kind with itemType 5. The widget type attribute
     * is stored in the appWidgetId column in place of a host-allocated id, and spans default to 0.
     * Returns true unless a RuntimeException is thrown, whatever the insert returned.
     */
    private boolean addKKWidget(SQLiteDatabase db, ContentValues values, TypedArray a) {
        int changed = 0;
        int spanX = a.getInt(6, 0);
        int spanY = a.getInt(7, 0);
        int widgetType = a.getInt(10, 0);

        try {
            values.put("itemType", 5);
            values.put("spanX", spanX);
            values.put("spanY", spanY);
            values.put("appWidgetId", widgetType);

            values.put("_id", generateNewItemId());
            LauncherProvider.dbInsertAndCheck(db, LauncherProvider.TABLE_FAVORITES, values);
            changed = 1;
        } catch (RuntimeException ex) {
            Log.e("Launcher.LauncherProvider", "Problem allocating appWidgetId", ex);
        }

        return changed == 1;
    }

    /**
     * Advances to the first start tag and requires it to be <favorites>. An empty document or any
     * other root throws XmlPullParserException, which both loaders catch, so nothing is inserted.
     */
    private static void beginDocument(XmlResourceParser parser) throws XmlPullParserException, IOException {
        int type;
        while ((type=parser.next()) != XmlPullParser.START_TAG &&
                type != XmlPullParser.END_DOCUMENT) {
            // Empty loop
        }

        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }

        if (!parser.getName().equals("favorites")) {
            throw new XmlPullParserException("Unexpected start tag: found " + parser.getName() +
                    ", expected favorites");
        }
        return;
    }

    /**
     * Creates the favorites table. ifNotExists adds IF NOT EXISTS for the constructor's repair
     * path, while onCreate creates it plainly on a new file.
     */
    private void addFavoritesTable(boolean ifNotExists, SQLiteDatabase db) {
        final Context context = mContext;
        final UserManagerCompat userManager = UserManagerCompat.getInstance(context);
        final long serialNumber = userManager.getSerialNumberForUser(UserHandleCompat.myUserHandle());

        db.execSQL("CREATE TABLE " +
                (ifNotExists ? " IF NOT EXISTS " : "") + LauncherProvider.TABLE_FAVORITES + " (" +
                "_id INTEGER PRIMARY KEY," +
                "title TEXT," +
                "intent TEXT," +
                "container INTEGER," +
                "screen INTEGER," +
                "cellX INTEGER," +
                "cellY INTEGER," +
                "spanX INTEGER," +
                "spanY INTEGER," +
                "itemType INTEGER," +
                "appWidgetId INTEGER NOT NULL DEFAULT -1," +
                "isShortcut INTEGER," +
                "iconType INTEGER," +
                "iconPackage TEXT," +
                "iconResource TEXT," +
                "icon BLOB," +
                "uri TEXT," +
                "displayMode INTEGER," +
                "appWidgetProvider TEXT," +
                "modified INTEGER NOT NULL DEFAULT 0" +
                ");");
    }

    /**
     * Looks the table name up through SystemCallUtil.queryMasterTable on JB and later. On older
     * releases it reports true without checking, so the constructor's repair never runs there.
     * Opening the readable database here is what triggers onCreate or onUpgrade.
     */
    private boolean tableExists(String table) {
        if (Utilities.ATLEAST_JB) {
            // Look the table up in the master table
            Cursor cursor = SystemCallUtil.queryMasterTable(getReadableDatabase(),
                    new String[] { "tbl_name" }, new String[] { table });
            try {
                return cursor.getCount() > 0;
            } finally {
                cursor.close();
            }
        }
        return true;
    }

    public final long getMaxScreenId() {
        return mMaxScreenId;
    }

    /**
     * Returns the id the next generateNewItemId call would hand out, without advancing the
     * counter.
     */
    public final long getNextNewItemId() {
        if (mMaxItemId < 0)
            throw new RuntimeException("Error: max item id was not initialized");
        return mMaxItemId + 1;
    }

    /**
     * Advances and returns the screen counter: with mMaxScreenId at 3 it stores and returns 4.
     */
    public final long generateNewScreenId() {
        if (mMaxScreenId < 0)
            throw new RuntimeException("Error: max screen id was not initialized");
        mMaxScreenId += 1;
        return mMaxScreenId;
    }

    /**
     * Drops and recreates both tables in one transaction, committed only if onCreate returns
     * without throwing. onCreate also resets the counters, clears the widget host and marks the
     * database as empty.
     */
    public final void createEmptyDB(SQLiteDatabase db) {
        try (LauncherDbUtils$SQLiteTransaction transaction = new LauncherDbUtils$SQLiteTransaction(db)) {
            db.execSQL("DROP TABLE IF EXISTS " + LauncherProvider.TABLE_FAVORITES);
            db.execSQL("DROP TABLE IF EXISTS " + LauncherProvider.TABLE_WORKSPACE_SCREENS);
            onCreate(db);
            transaction.commit();
        }
    }

    /**
     * Every item row in this class takes its _id from here, so ids grow by one for each insert
     * attempt, failed ones included.
     */
    public final long generateNewItemId() {
        if (mMaxItemId < 0)
            throw new RuntimeException("Error: max item id was not initialized");
        mMaxItemId += 1;
        return mMaxItemId;
    }

    public final void updateMaxItemId(long id) {
        // Stores id + 1, so after updateMaxItemId(10) the next generateNewItemId returns 12.
        mMaxItemId = id + 1;
    }

    public final void updateMaxScreenId(long maxScreenId) {
        // Stored as given, so the next generateNewScreenId returns maxScreenId + 1.
        mMaxScreenId = maxScreenId;
    }

    /**
     * Returns the only candidate whose app carries FLAG_SYSTEM, or null when there is none, more
     * than one, or an app lookup fails. Example: one user app and one system app give the system
     * app; two system apps give null.
     */
    public static ResolveInfo getSingleSystemActivity(PackageManager pm, List<ResolveInfo> resolves) {
        int size = resolves.size();
        ResolveInfo ri = null;
        for (int i = 0; i < size; i++) {
            
            try {
                if ((pm.getApplicationInfo(resolves.get(i).activityInfo.packageName, 0).flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    if (ri != null){
                        return null;
                    }
                    ri = resolves.get(i);
                }
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }

        return ri;
    }

    /**
     * Returns false as soon as an entry matches the resolved activity by class and package, and
     * true otherwise, including for an empty list. When several apps match and none is the
     * default, resolveActivity returns the platform chooser, which is not in the query list, so
     * the result is true. resolved must not be null.
     */
    public static boolean wouldLaunchResolverActivity(ResolveInfo resolved,
            List<ResolveInfo> appList) {
        for (int i = 0; i < appList.size(); i++) {
            ResolveInfo tmp = appList.get(i);
            if (tmp.activityInfo.name.equals(resolved.activityInfo.name)
                    && tmp.activityInfo.packageName.equals(resolved.activityInfo.packageName)) {
                return false;
            }
        }
        return true;

    }
}
