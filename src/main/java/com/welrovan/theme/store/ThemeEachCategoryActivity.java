/*
 * Lists the store themes of one category in a grid. onCreate reads the category name from the
 * "wallpaper_data" extra, fills the theme list through loadThemes and gives that list to a
 * ThemeAdapter. loadThemes parses the JSON from ThemeConfigService, leaves out themes whose file
 * already exists in the theme directory, keeps those whose first category matches, and sometimes
 * shuffles the result. One broadcast receiver, registered for both the installed and the
 * uninstalled theme actions, reruns loadThemes and refreshes the adapter. loadThemes refills the
 * same list object the adapter holds, and that shared list is what lets the refresh work.
 */
package com.welrovan.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.util.ActivityUtil;
import app.theme2.ThemeInfo;
import app.store.feed.ThemeAdapter;
import util.StoreTabConfig;

import com.welrovan.theme.store.config.ThemeConfigService;
import com.model.x.launcher.R;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Category browse page. Shows all themes in a selected category.
 */
public class ThemeEachCategoryActivity extends AppCompatActivity implements View.OnClickListener {

    public LinearLayout finishIcon;
    public TextView titleText;
    public GridView gridView;
    /**
     * Trimmed at comparison time and matched case-insensitively against each theme's first
     * category only.
     */
    public String category;
    /**
     * Created once in loadThemes, then cleared and refilled in place; the adapter holds this same
     * list, so assigning a new list here would leave the adapter showing stale data.
     */
    public ArrayList themes;
    public String configJson;
    public ThemeAdapter themeAdapter;
    public static final int DEFAULT_COLUMNS;
    static {
        // Always 0; loadThemes uses it as the start index of each loop and as the index of the
        // first preview and first category, and it seeds themeIndex.
        DEFAULT_COLUMNS = 0;
    }
    public BroadcastReceiver mThemeChangeReceiver;
    public ProgressDialog loadingDialog;
    /**
     * Never reset, so positions keep rising across reloads; 5 themes loaded first get 0 to 4, and
     * a reload after a broadcast gives them 5 to 9.
     */
    public int themeIndex = DEFAULT_COLUMNS;
    public final android.os.Handler handler = new android.os.Handler();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        StoreTabConfig.init();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.theme_each_category_activity);

        // Status bar in the accent color
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            android.view.Window window = getWindow();
            // The translucent flag is cleared and the bar-background flag added because
            // setStatusBarColor has no effect without FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
            window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorAccent));
        }

        finishIcon = (LinearLayout)
                findViewById(R.id.finish_icon);
        titleText = (TextView)
                findViewById(R.id.wallpaper_each_category_title_text);
        gridView = (GridView)
                findViewById(R.id.photo_grid);

        // Must be a String extra. If it is missing, category.trim() throws inside loadThemes' try,
        // which leaves the list empty.
        category = (String) getIntent().getSerializableExtra("wallpaper_data");
        titleText.setText(category);

        // Runs before the adapter is built, so the adapter starts with the filled list.
        loadThemes();
        finishIcon.setOnClickListener(this);

        // Release existing adapter before recreating
        if (themeAdapter != null) {
            themeAdapter.release();
        }

        themeAdapter = new ThemeAdapter(this,themes);
        themeAdapter.lowPriority = true;
        // The column count comes from a resource, so it can differ per screen configuration.
        int columnCount = getResources().getInteger(R.integer.theme_grid_columns_online);
        gridView.setNumColumns(columnCount);
        gridView.setAdapter(themeAdapter);

        // Register receiver to listen for theme install/uninstall
        mThemeChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A theme was installed or removed: the list is read again and redrawn.
                loadThemes();
                if (themeAdapter != null) {
                    themeAdapter.notifyDataSetChanged();
                }
            }
        };
        // One receiver is registered for two filters; the single unregisterReceiver in onDestroy
        // removes both registrations.
        IntentFilter mInstalledIntentFilter = new IntentFilter("com.welrovan.themeaction_uninstalled_theme");
        if (android.os.Build.VERSION.SDK_INT >= 26) this.registerReceiver(mThemeChangeReceiver, mInstalledIntentFilter,
                Context.RECEIVER_NOT_EXPORTED);
        else this.registerReceiver(mThemeChangeReceiver, mInstalledIntentFilter);

        mInstalledIntentFilter = new IntentFilter("com.welrovan.themeaction_installed_theme");
        if (android.os.Build.VERSION.SDK_INT >= 26) this.registerReceiver(mThemeChangeReceiver, mInstalledIntentFilter,
                Context.RECEIVER_NOT_EXPORTED);
        else this.registerReceiver(mThemeChangeReceiver, mInstalledIntentFilter);

        MobclickThemeReceiver.logEvent(getApplicationContext(),
                "theme_click_category_para");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.finish_icon:
                finish();
                break;
        }
    }
    /**
     * Load themes from the theme config and filter by category.
     */
    public final void loadThemes() {
        // Clears in place, not by replacing the list, because the adapter keeps a reference to
        // this list.
        if (themes != null)
            themes.clear();
        else
            themes = new ArrayList<ThemeInfo>();

        // Stays null if the service throws or returns null; the list is then left empty.
        configJson = null;
        try {
            configJson = ThemeConfigService.getThemeConfig();
        } catch (Exception ignored) {
        }
        if (configJson != null) {
            ArrayList<ThemeInfo> temp = new ArrayList<>();
            JSONArray themesArray = null;
            JSONObject themeJSON;
            ThemeInfo themeInfo;
            try {
                JSONObject mainJSON = new JSONObject(configJson);
                themesArray = mainJSON.getJSONArray("themes");
                for (int i = DEFAULT_COLUMNS; i < themesArray.length(); i++) {
                    themeJSON = themesArray.getJSONObject(i);
                    themeInfo = new ThemeInfo();
                    themeInfo.themeName = themeJSON.optString("theme_name");
                    // Every theme shares the same directory; the file checked below is this path
                    // plus the theme name.
                    themeInfo.imgFilePath = ActivityUtil.themeDir;

                    themeInfo.zipSize = themeJSON.optDouble("zip_size");
                    themeInfo.isPrime = themeJSON.optInt("prime_tag") == 1;
                    // When the app's own package name equals this literal, every theme is marked
                    // prime regardless of "prime_tag".
                    if ("com.welrovan.os.launcher".equals(getPackageName())) {
                        themeInfo.isPrime = true;
                    }
                    themeInfo.themeId = themeJSON.optInt("theme_id");
                    themeInfo.likeCount = themeJSON.optInt("theme_like");

                    JSONArray previewArray = null;
                    String previewValue = null;
                    themeInfo.previewUrls.clear();
                    // getJSONArray throws when the key is missing. Because matching themes are
                    // copied only after the whole loop, one theme without "theme_preview" leaves
                    // the list empty.
                    previewArray = themeJSON.getJSONArray("theme_preview");
                    for (int j = DEFAULT_COLUMNS; j < previewArray.length(); j++) {
                        previewValue = previewArray.getString(j);
                        // The allowed characters keep URL structure unescaped: a space becomes
                        // %20, while ':', '/', '?', '&' and '=' stay as they are.
                        themeInfo.previewUrls.add(Uri.encode(previewValue,
                                "-![.:/,%?&=]"));
                    }
                    if (themeInfo.previewUrls != null && !themeInfo.previewUrls.isEmpty()) {
                        // An empty "theme_preview" array leaves previewUrl unset and the theme is
                        // still parsed.
                        themeInfo.previewUrl = (String) themeInfo.previewUrls.get(DEFAULT_COLUMNS);
                    }

                    JSONArray categoriesArray = null;
                    String categoriesValue = null;
                    themeInfo.categoryNames.clear();
                    categoriesArray = themeJSON.getJSONArray("category_name");
                    for (int j = DEFAULT_COLUMNS; j < categoriesArray.length(); j++) {
                        categoriesValue = categoriesArray.getString(j);
                        themeInfo.categoryNames.add(categoriesValue);
                    }
                    if (themeInfo.categoryNames != null) {
                        // Only the first category counts for matching; an empty "category_name"
                        // array throws and the catch below stops the whole parse.
                        themeInfo.category = (String) themeInfo.categoryNames.get(DEFAULT_COLUMNS);
                    }

                    themeInfo.newHotType = themeJSON.optInt("new_hot_tag");
                    String zipUrl = themeJSON.optString("zip_url");
                    themeInfo.zipUrl = Uri.encode(zipUrl, "-![.:/,%?&=]");
                    themeInfo.isOnline = true;

                    themeInfo.packageName = "com.welrovan.theme." + themeInfo.themeName;
                    // Cuts the 19-character "com.welrovan.theme." prefix, leaving the raw title as
                    // the file name within the theme directory.
                    String apkName = themeInfo.packageName.substring(19);
                    String apkPath = themeInfo.imgFilePath
                            + apkName;
                    // A theme whose file already exists is left out and uses up no position
                    // number.
                    File f = new File(apkPath);
                    if (f.exists())
                        continue;
                    themeInfo.position = themeIndex++;
                    temp.add(themeInfo);
                }

                // Filtering runs only after the whole array is parsed, so any exception above
                // skips it entirely.
                for (int i = DEFAULT_COLUMNS; i < temp.size(); i++) {
                    themeInfo = (ThemeInfo) temp.get(i);
                    if (themeInfo.category.equalsIgnoreCase(category
                            .trim())) {
                        themes.add(themeInfo);
                    }
                }

                // Shuffle roughly one time in four
                if (new java.util.Random().nextInt(4) == 0) {
                    java.util.Collections.shuffle(themes);
                }
            } catch (Exception e) {
                // An exception in the filter pass stops it midway, so the list can hold only the
                // matches found before the failure.
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (themes != null) {
            // Clearing the list before release also empties what the adapter would show.
            themes.clear();
        }
        // Release adapter resources
        if (themeAdapter != null) {
            themeAdapter.release();
        }
        // Not wrapped in try, unlike the download page; onCreate always registers this receiver
        // before it can be destroyed.
        unregisterReceiver(mThemeChangeReceiver);
    }
}
