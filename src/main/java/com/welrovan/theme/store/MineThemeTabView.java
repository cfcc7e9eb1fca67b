/*
 * Shows the themes that can be applied in a grid and applies one on request. loadThemes first adds
 * the downloaded themes named in the theme config, then a native entry, the launcher model's
 * default entry and, on the XDroid launcher, a wallpaper-adapter entry. It records each package
 * name's position in themeIndexMap and finally reverses the list, so the last entry added is shown
 * first. onCreate must run before onStart, which loads the list and builds the adapter while
 * needsReload is set; setCurrentPackage should come first so the isApply flags are right. A tap
 * opens a preview for zip themes or an apply/share/rate menu for the others, and applyTheme moves
 * the applied flag, broadcasts zip themes to the launcher package and runs other themes after a
 * short delay.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.core.content.ContextCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.theme.store.config.ThemeConfigService;
import com.model.x.launcher.R;
import com.weather.widget.AirplaneModeReceiver;
import com.jallevia.launcher.Utilities;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.util.FileUtil;

import app.io.ThemeProgressDialog;

import app.listeners.DataParser;
import app.listeners.DefaultLauncherHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import app.theme2.ThemeInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import sort.ThemeComparator;

import task.HomeScreenStyleClickListener;

import app.theme.ThemeUtils;

import app.store.feed.ThemeApplyTask2;
import app.store.feed.ThemeGridAdapter;
import app.store.feed.ThemeShareDialogListener;

import app.util.ActivityUtil;

public class MineThemeTabView extends TabView implements AdapterView.OnItemClickListener {
    public GridView gridView;
    public ThemeGridAdapter adapter;
    /**
     * Display list after loadThemes, already reversed; onItemClick and applyTheme both index into
     * it.
     */
    public ArrayList themes;
    /**
     * Maps package name to position before the reversal; a stored index i is found at
     * themes.size() - 1 - i in the displayed list.
     */
    public HashMap themeIndexMap;
    /**
     * Applied theme as given to setCurrentPackage, stored either bare or with the prefix;
     * isCurrentTheme accepts both forms.
     */
    public String currentTheme;
    /**
     * Starts true so the first onStart loads the list; it is cleared after that load and on
     * destroy.
     */
    public boolean needsReload = true;
    public boolean applying = false;
    public final Context context;
    public AirplaneModeReceiver themeApplyReceiver;
    public static final int DEFAULT_INDEX = 0;
    public ThemeProgressDialog progressDialog;

    public MineThemeTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineThemeTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflated straight into this view, so onCreate can find the grid by id.
        LayoutInflater.from(context).inflate(R.layout.theme_list_view, this, true);
    }

    @Override
    public final void onCreate(Bundle arguments) {
        gridView = findViewById(R.id.grid_view);
        gridView.setOnItemClickListener(this);
        themeIndexMap = new HashMap<>();
        // One receiver object serves both filters registered below.
        themeApplyReceiver = new AirplaneModeReceiver(this, 3);
        try {
            // The same receiver is registered twice, once per action. On API 26 and later,
            // RECEIVER_NOT_EXPORTED limits it to this app's broadcasts.
            if (Build.VERSION.SDK_INT >= 26) context.registerReceiver(themeApplyReceiver,
                    new IntentFilter("uninstall_theme"), Context.RECEIVER_NOT_EXPORTED);
            else context.registerReceiver(themeApplyReceiver, new IntentFilter("uninstall_theme"));
            if (Build.VERSION.SDK_INT >= 26) context.registerReceiver(themeApplyReceiver,
                    new IntentFilter(getContext().getPackageName() + ".ACTION_APPLY_THEME"), Context.RECEIVER_NOT_EXPORTED);
            else context.registerReceiver(themeApplyReceiver,
                    new IntentFilter(getContext().getPackageName() + ".ACTION_APPLY_THEME"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        needsReload = false;
        // Expects onStart to have run, since adapter and themes are created there.
        adapter.release();
        themes.clear();
        themeIndexMap.clear();
        try {
            // One unregister call removes the receiver for both filters; a failure is printed and
            // ignored.
            context.unregisterReceiver(themeApplyReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onStart() {
        if (needsReload) {
            // The list is refilled before the old adapter is released and a new one is built over
            // it.
            loadThemes();
            if (adapter != null) {
                adapter.release();
            }
            adapter = new ThemeGridAdapter(context, themes);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(this);
            needsReload = false;
        }
        Activity activity = (Activity)context;
    }

    @Override
    public final void onStop() {
        Activity activity = (Activity)context;
    }

    @Override
    public final void setCurrentPackage(String currentThemeName) {
        currentTheme = currentThemeName;
        if (currentThemeName == null) {
            currentTheme = context.getPackageName();
        }
    }

    @Override
    public final void refresh() {
        // Rebuilds the list contents and only notifies an existing adapter; before onStart has
        // built one, nothing is redrawn.
        loadThemes();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public final void loadThemes() {
        // Existing collections are cleared and reused rather than replaced.
        if (themes != null) {
            themes.clear();
        } else {
            themes = new ArrayList();
        }
        if (themeIndexMap == null) {
            themeIndexMap = new HashMap();
        } else {
            themeIndexMap.clear();
        }

        // ── 1. Themes from the theme config whose zip exists locally ───────
        String json = null;
        try {
            // A config read that throws leaves json null, and then only the built-in entries are
            // listed.
            json = ThemeConfigService.getThemeConfig();
        } catch (Exception ignored) {}

        if (json != null) {
            ArrayList cloudThemes = new ArrayList();
            try {
                JSONObject root = new JSONObject(json);
                // An exception in this loop, such as a theme lacking theme_preview or
                // category_name so that getJSONArray throws, stops parsing there. Themes gathered
                // before that point are still sorted and listed.
                JSONArray themes = root.getJSONArray("themes");

                for (int y = 0; y < themes.length(); y++) {
                    JSONObject theme = themes.getJSONObject(y);
                    ThemeInfo themeInfo = new ThemeInfo();
                    ArrayList resources = themeInfo.categoryNames;
                    ArrayList previews = themeInfo.previewUrls;
                    themeInfo.themeName = theme.optString("theme_name");
                    themeInfo.imgFilePath = ActivityUtil.themeDir;
                    themeInfo.themeId = theme.optInt("theme_id");
                    themeInfo.likeCount = theme.optInt("theme_like");
                    previews.clear();
                    JSONArray themePreviews = theme.getJSONArray("theme_preview");
                    for (int i = 0; i < themePreviews.length(); i++) {
                        // Characters other than letters, digits, the library's unreserved set and
                        // those in the second argument are percent-encoded. A space becomes %20,
                        // while an existing %xx escape keeps its % and is not encoded twice.
                        String encoded = Uri.encode(themePreviews.getString(i), "-![.:/,%?&=]");
                        previews.add(encoded);
                    }
                    // An empty preview array leaves previewUrl unset, so this theme and the
                    // remaining ones are still listed.
                    if (!previews.isEmpty()) {
                        themeInfo.previewUrl = (String) previews.get(0);
                    }
                    resources.clear();
                    JSONArray categoryNames = theme.getJSONArray("category_name");
                    for (int x = 0; x < categoryNames.length(); x++) {
                        resources.add(categoryNames.getString(x));
                    }
                    if (!resources.isEmpty()) {
                        // Only the first category becomes the theme's main category; the full list
                        // stays in categoryNames.
                        themeInfo.category = (String) resources.get(0);
                    }
                    themeInfo.zipUrl = theme.optString("zip_url");
                    themeInfo.newStyleTheme = true;
                    // The package name is "com.welrovan.theme." (19 characters) plus the theme
                    // name. substring(19) below strips the prefix back off to get the zip file
                    // name.
                    themeInfo.packageName = "com.welrovan.theme." + themeInfo.themeName;
                    // isApply is fixed here from currentTheme; applyTheme later flips these flags
                    // without reloading.
                    themeInfo.isApply = isCurrentTheme(themeInfo.packageName);
                    themeInfo.liked = ThemeUtils.isLiked(context, themeInfo.themeName);
                    String zipName = themeInfo.packageName.substring(19);
                    // Example: theme_name "Ocean" gives package "com.welrovan.theme.Ocean", zip
                    // name "Ocean" and the file themeDir + "Ocean". A theme with no such file is
                    // not listed.
                    File localFile = new File(themeInfo.imgFilePath + zipName);
                    if (localFile.exists()) {
                        themeInfo.fileLastModified = localFile.lastModified();
                        cloudThemes.add(themeInfo);
                    } else if (!Utilities.ATLEAST_Q) {
                        try {
                            themeInfo.imgFilePath = FileUtil.getSDCardThemePath();
                            File tryZip = new File(themeInfo.imgFilePath + zipName);
                            if (tryZip.exists()) {
                                themeInfo.fileLastModified = tryZip.lastModified();
                                cloudThemes.add(themeInfo);
                            }
                        } catch (Exception ignored) {}
                    }
                }
            } catch (Exception ignored) {}
            try {
                // Sorted with ThemeComparator(3) before positions are taken, so themeIndexMap
                // follows the sorted order.
                Collections.sort(cloudThemes, new ThemeComparator(3));
                for (int i = 0; i < cloudThemes.size(); i++) {
                    // The position is the list size before the add, which is the index the theme
                    // holds before the reversal.
                    themeIndexMap.put(((ThemeInfo) cloudThemes.get(i)).packageName, this.themes.size());
                    this.themes.add((ThemeInfo) cloudThemes.get(i));
                }
                cloudThemes.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // ── 2. Native theme ────────────────────────────────────────────────
        ThemeInfo nativeTheme = new ThemeInfo();
        nativeTheme.themeName = context.getString(R.string.native_theme);
        // The native entry uses the bare name "native", which isCurrentTheme matches when
        // currentTheme is "native".
        nativeTheme.packageName = "native";
        nativeTheme.isApply = isCurrentTheme(nativeTheme.packageName);
        nativeTheme.position = themes.size();
        themes.add(nativeTheme);
        themeIndexMap.put(nativeTheme.packageName, nativeTheme.position);

        // ── 3. Default theme of the launcher model ─────────────────────────
        ThemeInfo defaultTheme = new ThemeInfo();
        defaultTheme.themeName = context.getString(R.string.android_default_theme);
        // Any model other than the iOS and S10 values, including an unknown one, gets the androidL
        // package.
        switch (SettingData.getLauncherModel(context)) {
            case "launcher_model_ios":
                defaultTheme.packageName = "com.model.x.launcher.ios";
                break;
            case "launcher_model_s10":
                defaultTheme.packageName = "com.model.x.launcher.s8.unity";
                break;
            case "launcher_model_normal":
            default:
                defaultTheme.packageName = "com.model.x.launcher.androidL";
                break;
        }
        defaultTheme.isApply = isCurrentTheme(defaultTheme.packageName);
        defaultTheme.position = themes.size();
        themes.add(defaultTheme);
        themeIndexMap.put(defaultTheme.packageName, defaultTheme.position);

        // ── 4. Wallpaper-adapter theme (XDroid launcher only) ──────────────
        if (Utilities.IS_XDROID_LAUNCHER) {
            ThemeInfo wallpaperTheme = new ThemeInfo();
            wallpaperTheme.themeName = context.getString(R.string.theme_wallpaper_color_theme);
            wallpaperTheme.packageName = "com.model.x.launcher.wallpaper_adapter";
            wallpaperTheme.isApply = isCurrentTheme(wallpaperTheme.packageName);
            wallpaperTheme.position = themes.size();
            themes.add(wallpaperTheme);
            themeIndexMap.put(wallpaperTheme.packageName, wallpaperTheme.position);
        }

        // ── 5. Reverse display order ────────────────────────────────────────
        Collections.reverse(this.themes);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position comes from the grid and indexes the reversed list; the bound check drops taps
        // past the current list.
        if (position < themes.size()) {
            ThemeInfo info = (ThemeInfo) themes.get(position);
            if (info.newStyleTheme) {
                // Zip themes open a preview instead of the action menu.
                DefaultLauncherHelper.openThemePreview(context, info);
            } else {
                String themeName = ((ThemeInfo) this.themes.get(position)).themeName;
                ArrayList options = new ArrayList();
                options.add(context.getString(R.string.theme_apply));
                options.add(context.getString(R.string.theme_share));
                options.add(context.getString(R.string.theme_rate));
                // The listener receives the list position and theme name; the options appear in
                // the order apply, share, rate.
                new MaterialAlertDialogBuilder(context, DataParser.getDialogTheme(context))
                        .setItems(
                                (CharSequence[]) options.toArray(new String[options.size()]),
                                new ThemeShareDialogListener(this, position, themeName))
                        .show();
            }
        }
    }

    public final void dismissProgressAndRefresh() {
        // Dismisses only a dialog still on screen, then redraws the grid so the changed isApply
        // flags show.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public final void applyTheme(int index) {
        final ThemeInfo themeInfo = (ThemeInfo) themes.get(index);
        // An already applied theme returns before any dialog is shown.
        if (themeInfo.isApply) {
            return;   // already the active theme — nothing to do
        }

        progressDialog = new ThemeProgressDialog(context, R.layout.progress_loading_layout);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Cancelable, so the user can close the spinner.
        progressDialog.setCancelable(true);
        Window window = progressDialog.getWindow();
        if (window != null) {
            window.getAttributes().gravity = Gravity.CENTER;
        }
        progressDialog.show();

        if (themeInfo.newStyleTheme) {
            // ── Zip theme ───────────────────────────────────────────────────
            Integer prevIndex = (Integer) themeIndexMap.get(currentTheme);
            if (prevIndex != null) {
                ((ThemeInfo) themes.get(themes.size() - 1 - prevIndex)).isApply = false;
            }

            // Local state is switched before the broadcast, so the next grid redraw marks the new
            // theme.
            currentTheme = themeInfo.packageName;
            themeInfo.isApply = true;

            // Strip the "com.welrovan.theme." prefix → raw zip filename
            String fileName = themeInfo.packageName.substring(19);

            Intent applyIntent = new Intent("com.model.x.launcher.ACTION_APPLY_THEME");
            applyIntent.putExtra("EXTRA_THEME_FILE_NAME", fileName);
            applyIntent.putExtra("EXTRA_THEME_PKG", themeInfo.packageName);
            applyIntent.putExtra("EXTRA_THEME_NAME", themeInfo.themeName);
            // setPackage makes the broadcast explicit, so it is delivered only to that package.
            applyIntent.setPackage("com.model.x.launcher");
            context.sendBroadcast(applyIntent);

            // The theme's wallpaper, if present, is handled in the background
            String safeThemeName = themeInfo.themeName.replace(" ", "").trim();
            String wallpaperSrc = ActivityUtil.themeDir + safeThemeName + "/wallpaper.jpg";
            if (ActivityUtil.fileExists(wallpaperSrc)) {
                // With a wallpaper file, the spinner stays up while the background task handles
                // that path; without one, the spinner is dismissed at once.
                new HomeScreenStyleClickListener(this, 1)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                new String[]{ wallpaperSrc });
            } else {
                dismissProgressAndRefresh();
            }
        } else {
            // ── Other themes are applied after a short delay ────────────────
            postDelayed(new ThemeApplyTask2(this, index, 0), 100L);
        }
    }

    /**
     * Matches either a bare name or the full package form, because currentTheme may be stored with
     * or without the "com.welrovan.theme." prefix.
     */
    public final boolean isCurrentTheme(String themeBasename) {
        // Example: with currentTheme "Ocean", "com.welrovan.theme.Ocean" matches through the
        // second test; with currentTheme "com.welrovan.theme.Ocean", the first test matches.
        return TextUtils.equals(themeBasename, currentTheme)
                || TextUtils.equals(themeBasename, "com.welrovan.theme." + currentTheme);
    }
}
