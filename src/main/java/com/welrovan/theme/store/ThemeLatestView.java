/*
 * Tab page that lists store themes whose first category is "Latest" in a grid, parsed from the
 * same JSON config the category page reads. It relies on its TabView callbacks in order: onCreate
 * finds the grid, the first onStart loads the themes and builds a DefaultLauncherClickListener
 * adapter on that list, and each onResume reloads the list in place and refreshes the adapter.
 * onResume reads themes.size(), so the list must be loaded by then. When the list is empty and the
 * network is up, onResume shows a spinner and posts a ClockHandsTask for five seconds later.
 * reloadThemes dismisses the spinner once a config string arrives, and sortThemes orders the list
 * by a stored preference.
 */
package com.welrovan.theme.store;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.Toast;

import app.util.ActivityUtil;
import app.theme2.ThemeInfo;
import sort.ThemeSortComparator;
import app.store.feed.DefaultLauncherClickListener;
import app.animation.ClockHandsTask;
import app.theme.ThemeUtils;
import util.ThemeLikeComparator;
import app.io.ThemeProgressDialog;

import com.welrovan.theme.store.config.ThemeConfigService;
import com.model.x.launcher.R;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Latest themes tab page.
 */
public class ThemeLatestView extends TabView {
    /**
     * The Context is cast directly, so building this view with a context that is not an Activity
     * throws ClassCastException.
     */
    public final android.app.Activity activity;
    public GridView gridView;
    public DefaultLauncherClickListener latestAdapter;
    public static final int DEFAULT_SORT;
    static {
        DEFAULT_SORT = 0;
    }
    /**
     * True until the first onStart builds the adapter; onDestroy also sets it false, so a later
     * onStart does not rebuild.
     */
    public boolean needsRefresh = true;
    /**
     * Never reset, so theme positions keep rising with each reload.
     */
    public int themeIndex = DEFAULT_SORT;
    public final android.os.Handler handler = new android.os.Handler();

    /**
     * Created in onResume only while null and never set back to null here, so the spinner can
     * appear at most once per view instance.
     */
    public ThemeProgressDialog progressDialog;
    /**
     * Handed to the adapter and then cleared and refilled in place by every reload.
     */
    public ArrayList themes;

    public ThemeLatestView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemeLatestView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (android.app.Activity) context;
        android.view.LayoutInflater inflater = android.view.LayoutInflater.from(activity);
        // Passing true attaches the inflated layout to this view, which findViewById in onCreate
        // depends on.
        inflater.inflate(R.layout.theme_latest_view, this, true);
    }



    @Override
    public final void onCreate(Bundle instanceState) {
        // Only finds the grid; building the list waits for onStart.
        gridView = (GridView) findViewById(R.id.grid_view);
    }

    @Override
    public final void onDestroy() {
        needsRefresh = false;
        if (themes != null) {
            themes.clear();
        }
        if (latestAdapter != null) {
            latestAdapter.release();
        }
    }

    @Override
    public final void onStart() {
        // Build the theme list on first display
        if (needsRefresh) {
            // The reload runs before the adapter is built, so the new adapter gets the filled,
            // sorted list.
            reloadThemes();
            if (latestAdapter != null) {
                latestAdapter.release();
            }
            latestAdapter = new DefaultLauncherClickListener(activity, themes);
            latestAdapter.lowPriority = true;
            int columnCount = activity.getResources().getInteger(R.integer.theme_grid_columns_online);
            gridView.setNumColumns(columnCount);
            gridView.setAdapter(latestAdapter);
            needsRefresh = false;
        }
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onResume() {
        // Throws NullPointerException if themes is still null, which is why onStart or
        // reloadThemes must run first. Worked case: list empty, no dialog yet, network up, so the
        // spinner shows.
        if (progressDialog == null && themes.size() == DEFAULT_SORT) {
            if (!ThemeUtils.isNetworkConnected(activity)) {
                Toast.makeText(activity, "Network is not available, please check",
                        Toast.LENGTH_SHORT).show();
            } else {
                progressDialog = new ThemeProgressDialog(activity);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
                handler.postDelayed(new ClockHandsTask(this, 19), 5000);
            }
        }
        // Runs on every resume, even right after the spinner is shown; if a config is already
        // available, the spinner is dismissed at once.
        reloadThemes();
        if (latestAdapter != null) {
            latestAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Load the latest themes from the theme config.
     */
    public final void reloadThemes() {
        if (themes != null)
            themes.clear();
        else
            themes = new ArrayList<ThemeInfo>();

        String configJson = null;
        try {
            configJson = ThemeConfigService.getThemeConfig();
        } catch (Exception ignored) {
        }
        if (configJson != null) {
            // Dismisses as soon as a config string exists, even if parsing it then fails.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            ArrayList<ThemeInfo> temp = new ArrayList<ThemeInfo>();
            JSONArray themesArray = null;
            JSONObject themeJSON;
            ThemeInfo themeInfo;
            JSONObject mainJSON;
            try {
                mainJSON = new JSONObject(configJson);
                themesArray = mainJSON.getJSONArray("themes");
                for (int i = DEFAULT_SORT; i < themesArray.length(); i++) {
                    themeJSON = themesArray.getJSONObject(i);
                    themeInfo = new ThemeInfo();
                    themeInfo.themeName = themeJSON.optString("theme_name");
                    themeInfo.imgFilePath = ActivityUtil.themeDir;
                    themeInfo.themeId = themeJSON.optInt("theme_id");
                    themeInfo.likeCount = themeJSON.optInt("theme_like");
                    themeInfo.zipSize = themeJSON.optDouble("zip_size");
                    themeInfo.isPrime = themeJSON.optInt("prime_tag") == 1;
                    // When the app's own package name equals this literal, every theme is marked
                    // prime regardless of "prime_tag".
                    if ("com.welrovan.os.launcher".equals(getContext().getPackageName())) {
                        themeInfo.isPrime = true;
                    }
                    JSONArray previewArray = null;
                    String previewValue = null;
                    themeInfo.previewUrls.clear();
                    previewArray = themeJSON.getJSONArray("theme_preview");
                    for (int j = DEFAULT_SORT; j < previewArray.length(); j++) {
                        previewValue = previewArray.getString(j);
                        themeInfo.previewUrls.add(Uri.encode(previewValue,
                                "-![.:/,%?&=]"));
                    }
                    // The categories null check never catches an empty array; as in the
                    // category page, an empty array throws, ending the parse early.
                    if (themeInfo.previewUrls != null && !themeInfo.previewUrls.isEmpty()) {
                        themeInfo.previewUrl = (String) themeInfo.previewUrls.get(DEFAULT_SORT);
                    }
                    JSONArray categoriesArray = null;
                    String categoriesValue = null;
                    themeInfo.categoryNames.clear();
                    categoriesArray = themeJSON.getJSONArray("category_name");
                    for (int j = DEFAULT_SORT; j < categoriesArray.length(); j++) {
                        categoriesValue = categoriesArray.getString(j);
                        themeInfo.categoryNames.add(categoriesValue);
                    }
                    if (themeInfo.categoryNames != null) {
                        themeInfo.category = (String) themeInfo.categoryNames.get(DEFAULT_SORT);
                    }
                    JSONArray tagsArray = null;
                    String tagsValue = null;
                    themeInfo.tagCategories.clear();
                    // Unlike the category page, this parser also needs "tag_category". A missing
                    // "theme_preview", "category_name" or "tag_category" key throws, and since
                    // filtering comes after the loop, the list stays empty.
                    tagsArray = themeJSON.getJSONArray("tag_category");
                    for (int j = DEFAULT_SORT; j < tagsArray.length(); j++) {
                        tagsValue = tagsArray.getString(j);
                        themeInfo.tagCategories.add(tagsValue);
                    }
                    String zipUrl = themeJSON.optString("zip_url");
                    themeInfo.zipUrl = Uri.encode(zipUrl, "-![.:/,%?&=]");
                    themeInfo.isOnline = true;

                    themeInfo.packageName = "com.welrovan.theme." + themeInfo.themeName;
                    // 19 is the length of the "com.welrovan.theme." prefix, so apkName is the raw
                    // theme name.
                    String apkName = themeInfo.packageName.substring(19);
                    String apkPath = themeInfo.imgFilePath
                            + apkName;
                    File f = new File(apkPath);
                    if (f.exists())
                        continue;
                    themeInfo.position = themeIndex++;
                    temp.add(themeInfo);
                }

                for (int i = DEFAULT_SORT; i < temp.size(); i++) {
                    themeInfo = (ThemeInfo) temp.get(i);
                    // Unlike the category page, nothing is trimmed here: "latest" matches, but
                    // "Latest " with a trailing space does not.
                    if (themeInfo.category.equalsIgnoreCase("Latest")) {
                        themes.add(themeInfo);
                    }
                }

                // Sorting runs only after a successful parse; sortThemes also notifies the
                // adapter, and onResume notifies it again afterwards.
                sortThemes();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sort themes based on the stored preference, default 0.
     * 0: iOS themes first, the rest sorted
     * 1: Random
     * 2: Popular
     */
    public final void sortThemes() {
        // An empty list skips all sorting but still reaches the adapter refresh below.
        if (themes != null && themes.size() > DEFAULT_SORT) {
            android.content.SharedPreferences preferences = activity.getSharedPreferences(
                    "store_pref_file", android.content.Context.MODE_PRIVATE);
            // Read from "store_pref_file" with a default of 0; any value other than 0, 1 or 2
            // leaves the parsed order unchanged.
            int sortType = preferences.getInt("theme_latest_sort", DEFAULT_SORT);

            if (sortType == 0) {
                // Latest: move iOS themes to top
                ArrayList<ThemeInfo> topItems = new ArrayList<>();
                // Walks backward so each remove does not shift unvisited indices; tagged themes
                // collect in reverse order. Example: [A, B*, C, D*] gives topItems [D, B] and
                // leaves [A, C].
                for (int i = themes.size() - 1; i >= DEFAULT_SORT; i--) {
                    ThemeInfo info = (ThemeInfo) themes.get(i);
                    if (info.tagCategories.contains("IOS") || info.categoryNames.contains("IOS")) {
                        topItems.add(info);
                        themes.remove(info);
                    }
                }
                // Only the untagged remainder is sorted; the tagged themes keep their reversed
                // order at the top.
                java.util.Collections.sort(themes, new ThemeSortComparator(1));
                topItems.addAll(themes);
                // Rebuilds the same list object so the adapter's reference still sees the new
                // order.
                themes.clear();
                themes.addAll(topItems);
            } else if (sortType == 1) {
                // Random
                java.util.Collections.shuffle(themes);
            } else if (sortType == 2) {
                // Popular
                java.util.Collections.sort(themes, new ThemeLikeComparator(3));
            }
        }

        // Tells the grid to redraw after reordering, whichever branch ran.
        if (latestAdapter != null) {
            latestAdapter.notifyDataSetChanged();
        }
    }
}
