package com.jallevia.launcher;

import android.content.Intent;
import android.util.Log;

/** Logs an intent the launcher is about to use, for tracing app lookups. */
public final class IntentDebug {
    private static final String TAG = "Launcher.IntentDebug";

    private IntentDebug() {
    }

    public static void dump(Intent intent) {
        if (intent == null) {
            Log.d(TAG, "intent: null");
            return;
        }
        Log.d(TAG, "intent: " + intent.toUri(0));
    }
}
