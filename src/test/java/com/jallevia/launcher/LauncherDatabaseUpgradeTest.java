/*
 * Checks the upgrade from schema version 14 to 15. A helper writes a version 14 launcher.db by
 * hand, with one favorite and one workspace screen. Opening that file through
 * LauncherProvider$DatabaseHelper must then report version 15. The favorite must keep its title
 * and cell, and both tables must have a readable modified column; the existing favorite reads 0 in
 * it.
 */
package com.jallevia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An older launcher database meets the helper of version 15. */
@RunWith(RobolectricTestRunner.class)
public class LauncherDatabaseUpgradeTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aVersion14DatabaseKeepsItsItemsAndGainsTheModifiedColumns() {
        writeVersion14Database();

        // Opening a file stamped with version 14 through the helper is what runs its upgrade,
        // before any query below.
        SQLiteDatabase db = new LauncherProvider$DatabaseHelper(context).getReadableDatabase();
        assertEquals(15, db.getVersion());
        try (Cursor c = db.rawQuery("SELECT title, cellX, cellY, modified FROM favorites WHERE _id=7", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Notes", c.getString(0));
            assertEquals(2, c.getInt(1));
            assertEquals(3, c.getInt(2));
            // The old insert could not set modified, so 0 is what the upgrade leaves in the
            // existing row.
            assertEquals(0, c.getInt(3));
        }
        // Selecting modified here only succeeds if the upgrade also added that column to
        // workspaceScreens.
        try (Cursor c = db.rawQuery("SELECT _id, modified FROM workspaceScreens", null)) {
            assertTrue(c.moveToFirst());
            assertEquals(1, c.getInt(0));
        }
    }

    private void writeVersion14Database() {
        File file = context.getDatabasePath("launcher.db");
        // Deleting first stops a database left by an earlier run from being opened instead. mkdirs
        // is called because the databases directory may not exist yet.
        SQLiteDatabase.deleteDatabase(file);
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // This is the version 14 schema, and neither table has a modified column.
        old.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY, title TEXT, intent TEXT, container INTEGER,"
                + " screen INTEGER, cellX INTEGER, cellY INTEGER, spanX INTEGER, spanY INTEGER, itemType INTEGER,"
                + " appWidgetId INTEGER NOT NULL DEFAULT -1, isShortcut INTEGER, iconType INTEGER, iconPackage TEXT,"
                + " iconResource TEXT, icon BLOB, uri TEXT, displayMode INTEGER, appWidgetProvider TEXT)");
        old.execSQL("CREATE TABLE workspaceScreens (_id INTEGER, screenRank INTEGER)");
        // Row 7 sits at cell (2,3) on screen 1 of container -100, and these are the values the
        // assertions read back.
        old.execSQL("INSERT INTO favorites (_id, title, container, screen, cellX, cellY, spanX, spanY, itemType)"
                + " VALUES (7, 'Notes', -100, 1, 2, 3, 1, 1, 0)");
        old.execSQL("INSERT INTO workspaceScreens VALUES (1, 0)");
        // setVersion stamps the file's user_version, which is the value the helper compares
        // against its own version.
        old.setVersion(14);
        old.close();
    }
}
