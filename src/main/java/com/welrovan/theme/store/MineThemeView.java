/*
 * Lists the native theme followed by the downloaded themes named in the theme config in a grid,
 * with no reversal. loadThemes fills themes and themeIndexMap in display order, so a stored
 * position is the grid index directly, and it also reads per-package like counts from a
 * third_party_themes object. onCreate must run before onStart, which builds the adapter while
 * needsReload is set. setCurrentPackage should come first, because isApply is an exact
 * package-name match. One receiver is registered for the uninstall and apply actions in onCreate
 * and removed in onDestroy.
 */
package com.welrovan.theme.store;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.welrovan.theme.store.config.ThemeConfigService;
import com.model.x.launcher.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import app.theme2.ThemeInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.effect.ActionReceiver;

import sort.ThemeComparator;

import app.store.feed.ThemeGridAdapter;

import app.util.ActivityUtil;

public class MineThemeView extends TabView {
    public GridView gridView;
    public ThemeGridAdapter adapter;
    public ArrayList themes;
    /**
     * Maps package name to index in themes; since the list is not reversed, an index here is the
     * grid position.
     */
    public HashMap themeIndexMap;
    public String currentTheme;
    public boolean needsReload = true;
    public boolean applying = false;
    public final Context context;
    public ActionReceiver themeReceiver;
    public static final int DEFAULT_INDEX = 0;
    /**
     * Kept in a field so the native entry stays reachable after loadThemes.
     */
    public ThemeInfo nativeTheme;
    public ProgressDialog progressDialog;

    public MineThemeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineThemeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflated into this view so onCreate can find grid_view.
        LayoutInflater.from(context).inflate(R.layout.mine_theme_view, this, true);
    }

    @Override
    public final void onCreate(Bundle arguments) {
        gridView = (GridView)this.findViewById(R.id.grid_view);
        themeIndexMap = new HashMap();
        // One receiver object serves both filters below; registering it twice adds the second
        // filter.
        themeReceiver = new ActionReceiver(this, 6);
        try {
            if (Build.VERSION.SDK_INT >= 26) context.registerReceiver(themeReceiver, new IntentFilter("uninstall_theme"), Context.RECEIVER_NOT_EXPORTED);
            else context.registerReceiver(themeReceiver, new IntentFilter("uninstall_theme"));
            if (Build.VERSION.SDK_INT >= 26) context.registerReceiver(themeReceiver, new IntentFilter(context.getPackageName() + ".ACTION_APPLY_THEME"), Context.RECEIVER_NOT_EXPORTED);
            else context.registerReceiver(themeReceiver, new IntentFilter(context.getPackageName() + ".ACTION_APPLY_THEME"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        needsReload = false;
        // Expects onStart to have built adapter and themes.
        adapter.release();
        themes.clear();
        themeIndexMap.clear();
        try {
            // A single unregister removes both registrations; an exception is printed and ignored.
            context.unregisterReceiver(themeReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onStart() {
        if (needsReload) {
            loadThemes();
            if (adapter != null) {
                adapter.release();
            }
            // The previous adapter is released only after the list has been reloaded.
            adapter = new ThemeGridAdapter(context, themes);
            gridView.setAdapter(adapter);
            needsReload = false;
        }
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void setCurrentPackage(String currentThemeName) {
        currentTheme = currentThemeName;
        if (currentThemeName == null) {
            // A null name falls back to this app's own package name.
            currentTheme = context.getPackageName();
        }
    }

    @Override
    public final void refresh() {
        loadThemes();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public final void dismissProgressAndRefresh() {
        // An existing dialog is dismissed and the toast shown without checking whether the dialog
        // is still on screen.
        if (progressDialog != null) {
            progressDialog.dismiss();
            Toast.makeText(context, "Theme applied, go back to desktop to use", Toast.LENGTH_SHORT).show();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Synchronized on this view, so two loads cannot interleave their clearing and filling of the
     * shared list and map.
     */
    public final synchronized void loadThemes() {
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

        String json = null;
        try {
            json = ThemeConfigService.getThemeConfig();
        } catch (Exception ignored) {
        }

        // A parse failure leaves root null, and the list then holds only the native entry.
        JSONObject root = null;
        JSONObject thirdParties = null;
        if (json != null) {
            try {
                root = new JSONObject(json);
                // optJSONObject gives null when the key is missing or is not an object, and the
                // like counts are then skipped.
                thirdParties = root.optJSONObject("third_party_themes");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        nativeTheme = new ThemeInfo();
        nativeTheme.themeName = context.getString(R.string.native_theme);
        nativeTheme.packageName = "com.oro.launcher.Native";
        // Exact match only: a currentTheme stored in a different form marks nothing here.
        nativeTheme.isApply = TextUtils.equals(nativeTheme.packageName, currentTheme);
        nativeTheme.newStyleTheme = true;
        nativeTheme.position = themes.size();
        themeIndexMap.put(nativeTheme.packageName, themes.size());
        if (thirdParties != null) {
            // optInt gives 0 when the package has no count.
            nativeTheme.thirdPartyLikeNum = thirdParties.optInt(nativeTheme.packageName);
        }
        themes.add(nativeTheme);

        if (root != null) {
            ArrayList parsedThemes = new ArrayList();
            try {
                JSONArray themeArray = root.optJSONArray("themes");
                // An exception in this loop, such as a missing theme_preview or category_name
                // making optJSONArray return null, skips the sort and copy below, so only the
                // native entry is listed.
                for (int i = 0; i < themeArray.length(); i++) {
                    JSONObject themeJson = themeArray.optJSONObject(i);
                    ThemeInfo info = new ThemeInfo();
                    info.themeName = themeJson.optString("theme_name");
                    info.imgFilePath = ActivityUtil.themeDir;
                    info.themeId = themeJson.optInt("theme_id");
                    info.likeCount = themeJson.optInt("theme_like");

                    info.previewUrls.clear();
                    JSONArray previews = themeJson.optJSONArray("theme_preview");
                    for (int j = 0; j < previews.length(); ++j) {
                        String originalUrl = previews.optString(j);

                        // A space becomes %20, while % is allowed through so existing escapes are
                        // not encoded twice.
                        String encodedUrl = Uri.encode(originalUrl, "-![.:/,%?&=]");
                        info.previewUrls.add(encodedUrl);
                    }
                    // An empty preview array leaves previewUrl unset.
                    if (!info.previewUrls.isEmpty()) {
                        info.previewUrl = (String)info.previewUrls.get(0);
                    }
                    info.categoryNames.clear();
                    JSONArray categories = themeJson.optJSONArray("category_name");
                    for (int j = 0; j < categories.length(); j++) {
                        info.categoryNames.add(categories.optString(j));
                    }
                    if (!info.categoryNames.isEmpty()) {
                        info.category = (String)info.categoryNames.get(0);
                    }
                    String originalZipUrl = themeJson.optString("zip_url");
                    // The zip URL gets the same encoding as the preview URLs.
                    String encodedZipUrl = Uri.encode(originalZipUrl, "-![.:/,%?&=]");
                    info.zipUrl = encodedZipUrl;
                    info.newStyleTheme = true;
                    info.packageName = "com.welrovan.theme." + info.themeName;
                    info.isApply = TextUtils.equals(info.packageName, currentTheme);
                    // Example: "Ocean" gives the file themeDir + "Ocean". Only themes with that
                    // file are kept, and no other folder is tried.
                    String zipName = info.packageName.substring(19);
                    File zipFile = new File(info.imgFilePath + zipName);
                    if (zipFile.exists()) {
                        info.fileLastModified = zipFile.lastModified();
                        parsedThemes.add(info);
                    }
                }
                // Sorted with ThemeComparator(4) before indices are recorded.
                Collections.sort(parsedThemes, new ThemeComparator(4));
                for (int i = 0; i < parsedThemes.size(); i++) {
                    // The index is taken before the add, so with native at 0 the first downloaded
                    // theme gets 1.
                    themeIndexMap.put(((ThemeInfo)parsedThemes.get(i)).packageName, themes.size());
                    themes.add((ThemeInfo)parsedThemes.get(i));
                }
                parsedThemes.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
