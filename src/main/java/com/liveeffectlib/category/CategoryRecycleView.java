/*
 * A two-column grid of live wallpaper categories with a title row above them. `loadCategories`
 * reads the stored theme JSON. It groups the parsed wallpapers by their `category` field, then
 * builds one cell per category object plus a title row at the top. The constructor wires
 * `CategoryAdapter` (with this view as its listener), a two-span grid and a span lookup, then
 * loads immediately. The adapter reads `items`, and `wallpapersByCategory` serves the wallpapers
 * of a tapped category.
 */
package com.liveeffectlib.category;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.liveeffectlib.wallpaper.WallpaperItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import app.category.CategoryAdapter;
import app.category.CategoryEntry;
import app.category.CategoryRow;
import app.category.CategorySpanSizeLookup;
import app.category.WallpaperItem2;
import livewallpaper.WallpaperLoadTask;

/**
 * The live wallpaper categories, two to a row under a title; tapping one lists its wallpapers.
 * The categories and their wallpapers come from the stored live wallpaper catalogue.
 */
public class CategoryRecycleView extends RecyclerView {
    /** The rows shown: one title row (type 4), then one cell (type 2) per category. */
    public final ArrayList<CategoryRow> items = new ArrayList<>();
    /**
     * Categories in JSON order; `sortOrder` is their index.
     */
    public final ArrayList<CategoryEntry> categories = new ArrayList<>();
    /** Wallpapers of each category, by category key. */
    public final HashMap<String, ArrayList<WallpaperItem>> wallpapersByCategory = new HashMap<>();
    /**
     * Renders `items` and reports taps back to this view.
     */
    public final CategoryAdapter adapter;

    public CategoryRecycleView(Context context) {
        this(context, null);
    }

    public CategoryRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new CategoryAdapter(context, this);
        adapter.categoryListener = this;
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setSpanSizeLookup(new CategorySpanSizeLookup(adapter, layoutManager));
        setLayoutManager(layoutManager);
        setAdapter(adapter);
        // Loaded in the constructor, so the grid is filled as soon as the view is created.
        loadCategories();
    }

    public final void loadCategories() {
        // All three collections are cleared so a reload does not duplicate rows or wallpapers.
        items.clear();
        categories.clear();
        wallpapersByCategory.clear();
        try {
            JSONObject json = new JSONObject(WallpaperLoadTask.loadThemeJson(getContext()));
            JSONArray wallpapers = json.optJSONArray("wallpapers");
            ArrayList<WallpaperItem> parsed = new ArrayList<>();
            WallpaperLoadTask.parseThemeList(json, parsed, null);
            // Pairs the JSON entries with the parsed items by index and stops at the shorter of
            // the two. This relies on `parseThemeList` keeping one item per entry, in order.
            for (int i = 0; wallpapers != null && i < wallpapers.length() && i < parsed.size(); i++) {
                // An entry that is not an object, or that has no category, is filed under "".
                String key = wallpapers.optJSONObject(i) == null ? "" : wallpapers.optJSONObject(i).optString("category");
                ArrayList<WallpaperItem> list = wallpapersByCategory.get(key);
                if (list == null) {
                    list = new ArrayList<>();
                    wallpapersByCategory.put(key, list);
                }
                list.add(parsed.get(i));
            }
            JSONArray array = json.optJSONArray("categories");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                if (obj == null) {
                    continue;
                }
                CategoryEntry entry = new CategoryEntry();
                entry.key = obj.optString("key");
                // Names fall back in a chain: English to the key, Chinese to the English name.
                // Example: with only `key` "nature", both names become "nature".
                entry.englishName = obj.optString("name_en", entry.key);
                entry.chineseName = obj.optString("name_cn", entry.englishName);
                entry.description = obj.optString("description");
                entry.sortOrder = i;
                categories.add(entry);
                WallpaperItem2 item = new WallpaperItem2();
                // Cells refer to their category by English name, not by key.
                item.categoryKey = entry.englishName;
                item.title = entry.getLocalizedName();
                item.imageUrl = obj.optString("thumbnail_url");
                item.sortIndex = i;
                // Makes the wallpapers reachable by English name when they were filed under the
                // key. Example: key "nature" with name_en "Nature" puts the same list under
                // "Nature" too.
                if (!wallpapersByCategory.containsKey(entry.englishName) && wallpapersByCategory.containsKey(entry.key)) {
                    wallpapersByCategory.put(entry.englishName, wallpapersByCategory.get(entry.key));
                }
                CategoryRow row = new CategoryRow();
                row.item = item;
                row.viewType = 2;
                items.add(row);
            }
        } catch (Exception e) {
            // A parse error keeps the rows built before it, and the title and refresh below still
            // run.
            e.printStackTrace();
        }
        // The title row goes first, and only when at least one category row exists.
        if (!items.isEmpty()) {
            WallpaperItem2 title = new WallpaperItem2();
            title.label = getContext().getString(com.model.x.launcher.R.string.theme_categories_tab_name);
            CategoryRow row = new CategoryRow();
            row.item = title;
            row.viewType = 4;
            items.add(0, row);
        }
        // Runs even after a failure, so the grid always matches `items`.
        adapter.notifyDataSetChanged();
    }
}
