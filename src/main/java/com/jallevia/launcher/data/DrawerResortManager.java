package com.jallevia.launcher.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The user's own order of the drawer's apps, kept in a small database: one row per app with its
 * position.
 */
public class DrawerResortManager {

    /** One app's place in the custom order. */
    public static class SortApps {
        public int sId;
        public int sIndex;
        public String sComponentName;
        public String sAppName;
    }

    private static final String TABLE = "sort_apps";
    private static DrawerResortManager sInstance;
    private final SQLiteOpenHelper mHelper;

    private DrawerResortManager(Context context) {
        // Version 1. Raising it drops the table in onUpgrade, and the saved order with it.
        mHelper = new SQLiteOpenHelper(context, "drawer_resort.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY, sort_index INTEGER,"
                        + " component TEXT, title TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                db.execSQL("DROP TABLE IF EXISTS " + TABLE);
                onCreate(db);
            }
        };
    }

    /**
     * Uses the application context so the helper holds no activity.
     */
    public static synchronized DrawerResortManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DrawerResortManager(context.getApplicationContext());
        }
        return sInstance;
    }

    /** Every saved position, in their order. */
    public ArrayList<SortApps> getSortApps() {
        ArrayList<SortApps> list = new ArrayList<>();
        // Sorted by sort_index ascending; rows with equal indexes come back in no set order.
        Cursor c = mHelper.getReadableDatabase().query(TABLE, new String[]{"_id", "sort_index", "component", "title"},
                null, null, null, null, "sort_index");
        try {
            while (c.moveToNext()) {
                SortApps s = new SortApps();
                s.sId = c.getInt(0);
                s.sIndex = c.getInt(1);
                s.sComponentName = c.getString(2);
                s.sAppName = c.getString(3);
                list.add(s);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * sId is left out, so insert lets SQLite choose the id and update never changes it.
     */
    private static ContentValues values(SortApps app) {
        ContentValues v = new ContentValues();
        v.put("sort_index", app.sIndex);
        v.put("component", app.sComponentName);
        v.put("title", app.sAppName);
        return v;
    }

    /** Saves a new position with its own id; returns the row id or -1. */
    public long insert(SortApps app) {
        return mHelper.getWritableDatabase().insert(TABLE, null, values(app));
    }

    /** Saves a new position under the given id; returns the row id or -1. */
    public long insert(SortApps app, int id) {
        // An id that already exists makes the insert fail with -1 rather than replace the row.
        ContentValues v = values(app);
        v.put("_id", id);
        return mHelper.getWritableDatabase().insert(TABLE, null, v);
    }

    /** Saves a changed position. */
    public int update(SortApps app) {
        // Matches on sId, so the object must come from getSortApps or carry the id that insert
        // returned. Returns 0 when no row has that id.
        return mHelper.getWritableDatabase().update(TABLE, values(app), "_id=?", new String[]{String.valueOf(app.sId)});
    }
}
