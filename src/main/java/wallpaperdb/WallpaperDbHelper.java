/*
 * Opens or creates a SQLite database whose single table pairs an image file name with its
 * thumbnail file name, keyed by an auto-incrementing id.
 */
package wallpaperdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The database of wallpapers the user saved from the picker: each row names an image and its thumbnail. */
public final class WallpaperDbHelper extends SQLiteOpenHelper {
    public static final int DB_VERSION = 1;
    public static final String DB_NAME = "saved_wallpaper_images.db";
    public static final String TABLE_NAME = "saved_wallpaper_images";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_IMAGE_THUMBNAIL_FILENAME = "image_thumbnail";
    public static final String COLUMN_IMAGE_FILENAME = "image";

    public WallpaperDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both file-name columns are NOT NULL, so an insert missing either one fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + COLUMN_ID
                + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " + COLUMN_IMAGE_THUMBNAIL_FILENAME
                + " TEXT NOT NULL, " + COLUMN_IMAGE_FILENAME + " TEXT NOT NULL);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table and builds it again, so saved rows are discarded, not
        // migrated.
        if (oldVersion != newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            onCreate(db);
        }
    }
}
