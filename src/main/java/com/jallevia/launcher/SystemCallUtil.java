/*
 * Static thin wrappers over platform calls for media decoding, SQLite schema lookup, widget
 * binding, starting activities and accessibility flags. Each one forwards to a single framework
 * call and fills in fixed values for the other arguments.
 */
package com.jallevia.launcher;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.view.Choreographer;
import android.view.View;

import java.nio.ByteBuffer;

public abstract class SystemCallUtil {

    public static int dequeueInputBufferIndex(MediaCodec codec) {
        // A timeout of 0 means no waiting: the call returns -1 at once when no input buffer is
        // free.
        return codec.dequeueInputBuffer(0L);
    }

    public static int readSampleData(MediaExtractor extractor, ByteBuffer buffer) {
        // Writes from offset 0 and returns the sample size in bytes, or -1 once the extractor has
        // no more samples.
        return extractor.readSampleData(buffer, 0);
    }

    // Looks up the sqlite_master rows of the table named in selectionArgs
    public static Cursor queryMasterTable(SQLiteDatabase db, String[] columns,
                                          String[] selectionArgs) {
        // The query is distinct with no grouping, ordering or limit. selectionArgs must hold
        // exactly one table name for the single placeholder.
        return db.query(true, "sqlite_master", columns, "tbl_name = ?",
                selectionArgs, null, null, null, null, null);
    }

    public static String getMimeType(MediaFormat audioFmt) {
        return audioFmt.getString(MediaFormat.KEY_MIME);
    }

    public static void getChoreographer() {
        // Creates or fetches the calling thread's Choreographer and discards it. The call throws
        // IllegalStateException on a thread without a Looper.
        Choreographer.getInstance();
    }

    public static void bindWidget(AppWidgetManager appWidgetManager, int appWidgetId, ComponentName provider) {
        // The platform reports whether the bind was allowed, but this wrapper returns nothing.
        appWidgetManager.bindAppWidgetIdIfAllowed(appWidgetId, provider);
    }

    public static void startActivityNoOptions(Context context, Intent intent) {
        // A null options bundle makes this behave like startActivity(intent).
        context.startActivity(intent, null);
    }

    public static void queueEndOfStream(MediaCodec codec, int inputIndex) {
        // Queues an empty buffer (offset 0, size 0, time 0) flagged END_OF_STREAM. inputIndex must
        // come from a prior dequeueInputBuffer.
        codec.queueInputBuffer(inputIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
    }

    public static void setRotationZero(MediaFormat inputFormat) {
        // Overwrites any rotation already in the format with 0.
        inputFormat.setInteger(MediaFormat.KEY_ROTATION, 0);
    }

    public static void hideFromAccessibility(CellLayout cellLayout) {
        // NO affects only this view: its children can still be reported, unlike with
        // NO_HIDE_DESCENDANTS.
        cellLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    public static void exposeToAccessibility(Workspace workspace) {
        workspace.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    public static boolean hasRotation(MediaFormat format) {
        // Reports only whether the key is present, not its value, so a stored 0 still counts.
        return format.containsKey(MediaFormat.KEY_ROTATION);
    }
}
