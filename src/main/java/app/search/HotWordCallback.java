package app.search;

import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.example.search.SearchActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.listeners.AppUtils;
import app.listeners.CompletionListener;
import app.listeners.DataParser;
import app.widget.ClockUpdateTask;

/**
 * Gets the hot-word server's answer for the search page: it is cached as HotWord.txt with its
 * time ("hotwords_time", read back by HotWordLoader), parsed, and shown on the UI thread.
 */
public final class HotWordCallback implements CompletionListener {
    public final SearchActivity activity;

    public HotWordCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void back(String body) {
        if (TextUtils.isEmpty(body)) {
            // Nothing came back: the loading view gives way to the empty view.
            activity.runOnUiThread(new ClockUpdateTask(activity, 11));
            return;
        }
        // Cached and timed before parsing, so a body that fails to parse is still saved.
        AppUtils.writeTextToSearchFile(activity, body, "HotWord.txt");
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("hotwords_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
                .apply();
        // Set on this callback's thread before the UI task is queued.
        activity.hotWords = DataParser.parseHotWords(body);
        activity.runOnUiThread(new ClockUpdateTask(activity, 11));
    }
}
