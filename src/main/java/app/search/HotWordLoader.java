/*
 * Carries out one of three search-page jobs chosen by an action code. Code 0 shows the top-sites
 * list, and code 1 saves the hot-word count. Any other code loads hot words and top sites, either
 * from files on disk or from a network request. That last path re-posts this class with code 0 to
 * the UI thread once top sites come from disk. It reads and writes the activity's hotWords,
 * topSites and related fields.
 */
package app.search;

import app.animation.TaskRunner;
import app.hotword.HotWordConfig;
import app.listeners.AppUtils;
import app.listeners.DataParser;
import app.search2.TopSitesAdapter;
import app.widget.ClockUpdateTask;
import app.util3.CommonUtils;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;

import dispatch.AnimatorBinding;

import com.example.search.SearchActivity;


import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class HotWordLoader implements Runnable {
    public final int action;
    public final SearchActivity activity;

    public HotWordLoader(SearchActivity searchActivity, int i) {
        this.action = i;
        this.activity = searchActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0: {
                SearchActivity searchActivity = this.activity;
                // This runs on the UI thread since it touches views.
                searchActivity.topSitesBinding.topSitesView.setVisibility(View.VISIBLE);
                TopSitesAdapter topSitesAdapter = searchActivity.topSitesAdapter;
                // The adapter takes the activity's current list by reference, and then the whole
                // list is redrawn.
                topSitesAdapter.sites = searchActivity.topSites;
                topSitesAdapter.notifyDataSetChanged();
                return;
            }
            case 1: {
                SearchActivity searchActivity2 = this.activity;
                int i = searchActivity2.hotWordCount;
                // Stores the activity's hot-word count in the default preferences under
                // "count_hotwords", synchronously.
                PreferenceManager.getDefaultSharedPreferences(searchActivity2).edit().putInt("count_hotwords", i).commit();
                return;
            }
            default: {
                SearchActivity searchActivity3 = this.activity;
                HotWordConfig hotWordConfig = searchActivity3.hotWordConfig;
                String str = null;
                if (hotWordConfig != null) {
                    Bundle bundle = searchActivity3.hotWordParams;
                    // Hot words load only when a config exists and the request params are either
                    // absent or carry a non-empty country.
                    if (bundle == null || !TextUtils.isEmpty(bundle.getString("country"))) {
                        File file = AppUtils.getSearchFile(searchActivity3, "HotWord.txt");
                        String readFile;
                        if (file != null) {
                            readFile = AppUtils.readFile(file);
                        } else {
                            readFile = null;
                        }
                        boolean useCache = false;
                        // Without cached text, the cache is treated as unusable and the network
                        // path runs.
                        if (!TextUtils.isEmpty(readFile)) {
                            String format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
                            // The last fetch time is read from "hotwords_time". If none is saved,
                            // a fixed default timestamp is used.
                            String string = PreferenceManager.getDefaultSharedPreferences(searchActivity3).getString("hotwords_time", "2017-01-01 00:00:00");
                            useCache = true;
                            // The cache is stale on another day, or once the hour or the minute moved on by more than two
                            try {
                                String[] strArr = format.split(" ");
                                String[] strArr2 = string.split(" ");
                                String[] strArr3 = strArr[0].split("-");
                                String[] strArr4 = strArr2[0].split("-");
                                // Year, month and day are compared field by field, and any
                                // mismatch marks the cache stale.
                                for (int i2 = 0; i2 < strArr3.length; i2++) {
                                    if (Integer.parseInt(strArr3[i2]) != Integer.parseInt(strArr4[i2])) {
                                        useCache = false;
                                        break;
                                    }
                                }
                                if (useCache) {
                                    String[] strArr5 = strArr[1].split(":");
                                    String[] strArr6 = strArr2[1].split(":");
                                    // Saved 10:05 against now 10:06 keeps the cache, while now
                                    // 10:09 gives a minute difference of 4 and makes it stale.
                                    // Negative differences never make it stale: saved 10:58
                                    // against now 11:00 gives 1 and -58, so the cache is kept.
                                    if (Integer.parseInt(strArr5[0]) - Integer.parseInt(strArr6[0]) > 2
                                            || Integer.parseInt(strArr5[1]) - Integer.parseInt(strArr6[1]) > 2) {
                                        useCache = false;
                                    }
                                }
                            } catch (Exception unused) {
                            }
                        }
                        if (useCache) {
                            // Hot words are parsed here on the calling thread, and only the
                            // follow-up task runs on the UI thread.
                            searchActivity3.hotWords = DataParser.parseHotWords(readFile);
                            searchActivity3.runOnUiThread(new ClockUpdateTask(searchActivity3, 11));
                        } else {
                            try {
                                // The UI task is posted before the request starts. The request
                                // uses the activity's hot-word params, and HotWordCallback handles
                                // the reply.
                                searchActivity3.runOnUiThread(new TaskRunner(searchActivity3, 15));
                                CommonUtils.request("https://api.example/hot/gethotword.php", searchActivity3.hotWordParams, new HotWordCallback(searchActivity3));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // Top sites load only when their view binding exists, and their disk copy has no
                // freshness check.
                if (searchActivity3.topSitesBinding != null) {
                    try {
                        File file3 = AppUtils.getSearchFile(searchActivity3, "TopSites.txt");
                        if (file3 != null) {
                            str = AppUtils.readFile(file3);
                        }
                        if (!TextUtils.isEmpty(str)) {
                            searchActivity3.topSites = DataParser.parseTopSites(str);
                            // The views are touched through action 0 on the UI thread.
                            searchActivity3.runOnUiThread(new HotWordLoader(searchActivity3, 0));
                        } else {
                            // With no cached sites, the hot-site endpoint is requested with empty
                            // params.
                            CommonUtils.request("https://api.example/hot/gethotsite.php", new Bundle(), new AnimatorBinding(searchActivity3, 13));
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                return;
            }
        }
    }
}
