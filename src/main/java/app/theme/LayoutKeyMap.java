/*
 * Holds a static map from string keys to layout resource ids, filled once when the class loads.
 * Each key is "layout/", then a layout file name, then "_0". For example,
 * "layout/theme_feed_view_0" maps to R.layout.theme_feed_view. A lookup returns a boxed Integer,
 * or null for any key not listed, so callers must cast the result and handle null. The map is only
 * written in the static block. Class initialization completes before any thread can read the
 * field, so every reader sees all 25 entries.
 */
package app.theme;

import com.model.x.launcher.R;

import java.util.HashMap;

public abstract class LayoutKeyMap {
    /**
     * A raw HashMap whose keys are Strings and whose values are Integer layout ids.
     */
    public static final HashMap layoutKeys;

    static {
        // Sized for the 25 entries added below.
        HashMap hashMap = new HashMap(25);
        // The field is assigned before the puts, but class initialization still finishes all 25
        // puts before any other class can read it.
        layoutKeys = hashMap;
        // Every key repeats its layout name and adds "_0", so a renamed layout file needs both its
        // key and its resource reference changed.
        hashMap.put("layout/detail_title_bar_layout_0", Integer.valueOf(R.layout.detail_title_bar_layout));
        hashMap.put("layout/icon_shape_item_0", Integer.valueOf(R.layout.icon_shape_item));
        hashMap.put("layout/layout_wallpaper_new_detail_activity_0", Integer.valueOf(R.layout.layout_wallpaper_new_detail_activity));
        hashMap.put("layout/layout_wp_detail_fragment_0", Integer.valueOf(R.layout.layout_wp_detail_fragment));
        hashMap.put("layout/layout_wp_preview_item_0", Integer.valueOf(R.layout.layout_wp_preview_item));
        hashMap.put("layout/live_wallpaper_tab_activity_0", Integer.valueOf(R.layout.live_wallpaper_tab_activity));
        hashMap.put("layout/mine_tab_activity_0", Integer.valueOf(R.layout.mine_tab_activity));
        hashMap.put("layout/play_wallpaper_activity_0", Integer.valueOf(R.layout.play_wallpaper_activity));
        hashMap.put("layout/set_wallpaper_activity_0", Integer.valueOf(R.layout.set_wallpaper_activity));
        hashMap.put("layout/simple_store_layout_0", Integer.valueOf(R.layout.simple_store_layout));
        hashMap.put("layout/theme_detail_layout_0", Integer.valueOf(R.layout.theme_detail_layout));
        hashMap.put("layout/theme_feed_view_0", Integer.valueOf(R.layout.theme_feed_view));
        hashMap.put("layout/theme_latest_view_item_0", Integer.valueOf(R.layout.theme_latest_view_item));
        hashMap.put("layout/theme_lib_search_layout_0", Integer.valueOf(R.layout.theme_lib_search_layout));
        hashMap.put("layout/theme_more_item_0", Integer.valueOf(R.layout.theme_more_item));
        hashMap.put("layout/theme_pre_item_0", Integer.valueOf(R.layout.theme_pre_item));
        hashMap.put("layout/theme_preview_config_layout_0", Integer.valueOf(R.layout.theme_preview_config_layout));
        hashMap.put("layout/theme_preview_item_0", Integer.valueOf(R.layout.theme_preview_item));
        hashMap.put("layout/theme_preview_layout_0", Integer.valueOf(R.layout.theme_preview_layout));
        hashMap.put("layout/theme_tab_activity_0", Integer.valueOf(R.layout.theme_tab_activity));
        hashMap.put("layout/wallpaper_category_view_0", Integer.valueOf(R.layout.wallpaper_category_view));
        hashMap.put("layout/wallpaper_each_category_activity_0", Integer.valueOf(R.layout.wallpaper_each_category_activity));
        hashMap.put("layout/wallpaper_feed_item_view_0", Integer.valueOf(R.layout.wallpaper_feed_item_view));
        hashMap.put("layout/wallpaper_latest_view_list_0", Integer.valueOf(R.layout.wallpaper_latest_view_list));
        hashMap.put("layout/wallpaper_preview_bottom_bar_layout_0", Integer.valueOf(R.layout.wallpaper_preview_bottom_bar_layout));
    }
}
