package com.example.feedback_client;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

import app.feedback.ChatDataLoader;
import app.feedback.FeedbackSyncThread;
import app.feedback.ActivityHelper;

/**
 * Polls the feedback server for the support team's replies (every pollInterval ms while running)
 * and merges new ones into the stored chat; also sends feedback collected elsewhere.
 */
public class GetFeedBackService extends Service {
    public static final String TAG = "GetFeedBackService";

    /**
     * volatile, so a change made on one thread is seen by the sync thread.
     */
    public volatile boolean isRunning;
    public long pollInterval = 60_000L;
    public SharedPreferences cachePrefs;
    public final JSONObject requestJson = new JSONObject();
    /** Feedback collected outside the chat, sent with kind 1. */
    public final JSONObject feedback = new JSONObject();
    public String chatData;
    public String serverResponse;
    public final ArrayList messageList = new ArrayList();
    public Object chatJson;

    @Override
    public IBinder onBind(Intent intent) {
        start();
        return new Binder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        start();
        // A killed service is not restarted; it runs again only when it is started or bound.
        return START_NOT_STICKY;
    }

    private void start() {
        // onBind and onStartCommand both land here. The flag keeps it to one sync thread per
        // running service.
        if (!isRunning) {
            isRunning = true;
            new FeedbackSyncThread(this).start();
        }
    }

    /**
     * Kind 1 sends feedback; kind 2 asks for replies since the last one, which are merged into the
     * stored chat.
     */
    public void sendRequest(int kind, String json) {
        try {
            String answer = MainActivity.post(json);
            // A kind 1 answer is not used. A null answer means the server did not reply with 200,
            // and nothing is stored.
            if (answer == null || kind != 2) {
                return;
            }
            serverResponse = answer;
            // Records when replies were last fetched. Mode 0 is MODE_PRIVATE.
            getSharedPreferences("cache", 0).edit().putLong("time", System.currentTimeMillis()).apply();
            new ChatDataLoader(new ActivityHelper(this, 0)).run();
        } catch (IOException e) {
            // No connection: the next poll tries again.
        }
    }

    @Override
    public void onDestroy() {
        isRunning = false;
        super.onDestroy();
    }
}
