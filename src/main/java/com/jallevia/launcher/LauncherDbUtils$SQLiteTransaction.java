package com.jallevia.launcher;

import android.database.sqlite.SQLiteDatabase;

/** A database transaction for try-with-resources: commit() marks it successful, close() ends it. */
public class LauncherDbUtils$SQLiteTransaction implements AutoCloseable {
    private final SQLiteDatabase mDb;

    public LauncherDbUtils$SQLiteTransaction(SQLiteDatabase db) {
        mDb = db;
        // Begun here, so the transaction is open for exactly the life of this object.
        db.beginTransaction();
    }

    public void commit() {
        mDb.setTransactionSuccessful();
    }

    @Override
    public void close() {
        // Without commit() first, ending the transaction rolls every change back.
        mDb.endTransaction();
    }
}
