/*
 * Counts launches per app in an SQLite table keyed by the flattened component name, storing each
 * app's launch count and last launch time. addOrUpdateFavorite records one launch, and
 * getRecentsFavoriteList reads names by recency. getSortFavorite reads by count but keeps only
 * components found in the given app list. A database upgrade drops the table and all counts.
 */
package com.jallevia.launcher.data;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jallevia.launcher.AllAppsList;
import com.jallevia.launcher.AppInfo;

import java.util.ArrayList;

/**
 * How often and how lately each app was started from the launcher, for the "most used" and
 * "recent" lists.
 */
public class DrawerSortByFavoriteManager {

    /** An installed app with its launch count. */
    public static class SortFavorite {
        public String mPackage;
        public String mComponent;
        public int mCount;
    }

    private static final String TABLE = "favorite_apps";
    private static DrawerSortByFavoriteManager sInstance;
    private final SQLiteOpenHelper mHelper;

    private DrawerSortByFavoriteManager(Context context) {
        mHelper = new SQLiteOpenHelper(context, "drawer_favorite.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The component string as primary key allows one row per app, which the
                // insert-or-ignore step depends on.
                db.execSQL("CREATE TABLE " + TABLE + " (component TEXT PRIMARY KEY, count INTEGER,"
                        + " last_time INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                db.execSQL("DROP TABLE IF EXISTS " + TABLE);
                onCreate(db);
            }
        };
    }

    public static synchronized DrawerSortByFavoriteManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DrawerSortByFavoriteManager(context.getApplicationContext());
        }
        return sInstance;
    }

    /** Counts one start of the app. */
    public void addOrUpdateFavorite(ComponentName component) {
        if (component == null) {
            return;
        }
        SQLiteDatabase db = mHelper.getWritableDatabase();
        String key = component.flattenToString();
        // Two steps upsert the row: the insert adds count 0 only for a new component and is
        // ignored otherwise, then the update adds one. A first launch leaves count 1 and a third
        // leaves 3.
        db.execSQL("INSERT OR IGNORE INTO " + TABLE + " (component, count, last_time) VALUES (?, 0, 0)",
                new Object[]{key});
        // last_time is wall-clock milliseconds, so recency order follows the device clock.
        db.execSQL("UPDATE " + TABLE + " SET count = count + 1, last_time = ? WHERE component = ?",
                new Object[]{System.currentTimeMillis(), key});
    }

    /** The last started apps as flattened components, newest first; limit -1 for all. */
    public ArrayList<String> getRecentsFavoriteList(int limit) {
        ArrayList<String> list = new ArrayList<>();
        Cursor c = mHelper.getReadableDatabase().query(TABLE, new String[]{"component"}, null, null, null, null,
                "last_time DESC", limit > 0 ? String.valueOf(limit) : null);
        try {
            while (c.moveToNext()) {
                list.add(c.getString(0));
            }
        } finally {
            c.close();
        }
        return list;
    }

    /** The installed apps that were started, most started first. */
    public ArrayList<SortFavorite> getSortFavorite(AllAppsList apps) {
        ArrayList<SortFavorite> list = new ArrayList<>();
        // Rows with count 0 are skipped; the count DESC order carries into the result.
        Cursor c = mHelper.getReadableDatabase().query(TABLE, new String[]{"component", "count"}, "count > 0", null,
                null, null, "count DESC");
        try {
            while (c.moveToNext()) {
                ComponentName cn = ComponentName.unflattenFromString(c.getString(0));
                // A stored name that no longer parses as a component is skipped.
                if (cn == null) {
                    continue;
                }
                boolean installed = false;
                // Each row scans a copy of apps.data linearly, so the cost grows with rows times
                // apps.
                for (AppInfo app : new ArrayList<>(apps.data)) {
                    if (cn.equals(app.componentName)) {
                        installed = true;
                        break;
                    }
                }
                if (!installed) {
                    continue;
                }
                SortFavorite f = new SortFavorite();
                // mComponent keeps the flattened string as stored, not a ComponentName.
                f.mComponent = c.getString(0);
                f.mPackage = cn.getPackageName();
                f.mCount = c.getInt(1);
                list.add(f);
            }
        } finally {
            c.close();
        }
        return list;
    }
}
