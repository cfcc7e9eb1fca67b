/*
 * Searches the wallpaper catalogue by name and keeps a list of recent keywords. A keyword arrives
 * from the intent or from the keyboard's search or Enter key. search records it in the history,
 * then filters the catalogue, loading it through WallpaperLoadTask first when it is empty. Both
 * lists are static, so they outlive this activity and are shared by every instance of it.
 */
package com.liveeffectlib.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.liveeffectlib.views.AutoLineBreakLayout;
import com.liveeffectlib.wallpaper.WallpaperItem;
import com.liveeffectlib.wallpaper.WallpaperRecyclerView;
import com.model.x.launcher.R;

import java.util.ArrayList;
import java.util.Locale;

import app.keywords.KeywordClickHelper;
import app.widget.ClickDispatcher;
import livewallpaper.WallpaperLoadTask;

/**
 * Searches the live wallpaper catalogue by name. "key_word" searches at once; "is_tab" (a search
 * opened from a keyword) shows only the results, without the recent keywords.
 */
public class SearchActivity extends AppCompatActivity {
    /** Recent keywords, newest first. */
    public static final ArrayList<String> history = new ArrayList<>();
    /** The catalogue, kept while the live wallpaper screen is open. */
    public static final ArrayList<WallpaperItem> cachedWallpapers = new ArrayList<>();
    /**
     * search trims the history to this many keywords, dropping the oldest.
     */
    private static final int MAX_HISTORY = 10;

    private EditText input;
    private AutoLineBreakLayout historyLayout;
    private WallpaperRecyclerView results;
    private boolean tab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_effect_search_activity);
        tab = getIntent().getBooleanExtra("is_tab", false);
        findViewById(R.id.live_search_back).setOnClickListener(new ClickDispatcher(this, 12));
        input = findViewById(R.id.live_search_input);
        historyLayout = findViewById(R.id.live_search_history);
        historyLayout.keywordClickHelper = new KeywordClickHelper(this);
        results = findViewById(R.id.live_search_results);
        results.showHeader = false;
        input.setOnEditorActionListener((v, actionId, event) -> {
            // Either the search action or an Enter key event starts a search. event can be null
            // for editor actions, hence the null check.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // Leading and trailing spaces are removed, so input made only of spaces is ignored
                // by search.
                search(v.getText().toString().trim());
                return true;
            }
            return false;
        });
        String keyword = getIntent().getStringExtra("key_word");
        // A keyword from the intent is searched at once, untrimmed; without one, only the history
        // shows.
        if (!TextUtils.isEmpty(keyword)) {
            input.setText(keyword);
            search(keyword);
        } else {
            showHistory();
        }
    }

    private void showHistory() {
        // The history is hidden in a tab search or while there is no history.
        historyLayout.setVisibility(tab || history.isEmpty() ? View.GONE : View.VISIBLE);
        historyLayout.setKeywords(history);
    }

    /** Remembers the keyword and lists the wallpapers whose name holds it. */
    void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // Removing first and then inserting at 0 moves a repeated keyword to the front instead of
        // listing it twice. With ten keywords stored, an eleventh pushes the oldest out.
        history.remove(keyword);
        history.add(0, keyword);
        while (history.size() > MAX_HISTORY) {
            history.remove(history.size() - 1);
        }
        showHistory();
        // An empty catalogue is loaded once and cached, and later searches filter the cache
        // without loading.
        if (cachedWallpapers.isEmpty()) {
            WallpaperLoadTask task = new WallpaperLoadTask(this);
            task.listener = items -> {
                cachedWallpapers.clear();
                cachedWallpapers.addAll(items);
                showResults(keyword);
            };
            task.execute();
            return;
        }
        showResults(keyword);
    }

    private void showResults(String keyword) {
        // The load task can finish after the user has left, in which case no results are shown.
        if (isFinishing()) {
            return;
        }
        // Matching is case-insensitive with Locale.ROOT, so sea finds Seaside. Items without a
        // name never match.
        String key = keyword.toLowerCase(Locale.ROOT);
        ArrayList<WallpaperItem> found = new ArrayList<>();
        for (WallpaperItem item : cachedWallpapers) {
            if (item.name != null && item.name.toLowerCase(Locale.ROOT).contains(key)) {
                found.add(item);
            }
        }
        results.setWallpapers(found);
        findViewById(R.id.live_search_empty).setVisibility(found.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
