/*
 * Keeps one shared SQLite helper over a single table whose rows pair a keyword with its title,
 * package and sort key. Keywords are inserted one row at a time and removed per package, and a
 * schema version change drops the table and recreates it empty.
 */
package search;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The keywords app search matches against: one row per keyword of an app title, with the app's
 * package and the title's sort key.
 */
public class SearchIndexDatabase extends SQLiteOpenHelper {
    private static final String DB_NAME = "search_index.db";
    private static final String TABLE = "keywords";
    private static SearchIndexDatabase sInstance;

    private SearchIndexDatabase(Context context) {
        super(context, DB_NAME, null, 1);
    }

    public static synchronized SearchIndexDatabase getInstance(Context context) {
        if (sInstance == null) {
            // The application context is stored, so the process-wide singleton never holds on to
            // an activity.
            sInstance = new SearchIndexDatabase(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, package TEXT, "
                + "keyword TEXT, sortKey TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading discards every stored keyword; the table comes back empty and must be filled
        // again by inserts.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /** Removes every keyword of pkg. */
    public void removePackage(String pkg) {
        // A null package counts as nothing to remove, so no delete is run.
        if (pkg == null) {
            return;
        }
        getWritableDatabase().delete(TABLE, "package = ?", new String[]{pkg});
    }

    public void insertKeyword(String title, String pkg, String keyword, String sortKey) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("package", pkg);
        values.put("keyword", keyword);
        values.put("sortKey", sortKey);
        // Each call opens a separate insert with no transaction, so adding many keywords means one
        // write per row.
        getWritableDatabase().insert(TABLE, null, values);
    }
}
