package app.theme;

import com.model.x.launcher.R;
import com.jallevia.launcher.LayoutRegistry;

import java.util.HashMap;

/**
 * Maps each layout resource path name, ending in "_0", to its layout resource id.
 */
public abstract class LayoutKeyMap {
    public static final HashMap layoutKeys;

    static {
        // Sized for the 25 entries added below: twelve pairs plus one single entry.
        HashMap hashMap = new HashMap(25);
        layoutKeys = hashMap;
        // Each call adds two layouts, each as an id with its path name, so the entries arrive two
        // at a time.
        LayoutRegistry.putLayoutPair(R.layout.detail_title_bar_layout, hashMap, "layout/detail_title_bar_layout_0", R.layout.icon_shape_item, "layout/icon_shape_item_0");
        LayoutRegistry.putLayoutPair(R.layout.layout_wallpaper_new_detail_activity, hashMap, "layout/layout_wallpaper_new_detail_activity_0", R.layout.layout_wp_detail_fragment, "layout/layout_wp_detail_fragment_0");
        LayoutRegistry.putLayoutPair(R.layout.layout_wp_preview_item, hashMap, "layout/layout_wp_preview_item_0", R.layout.live_wallpaper_tab_activity, "layout/live_wallpaper_tab_activity_0");
        LayoutRegistry.putLayoutPair(R.layout.mine_tab_activity, hashMap, "layout/mine_tab_activity_0", R.layout.play_wallpaper_activity, "layout/play_wallpaper_activity_0");
        LayoutRegistry.putLayoutPair(R.layout.set_wallpaper_activity, hashMap, "layout/set_wallpaper_activity_0", R.layout.simple_store_layout, "layout/simple_store_layout_0");
        LayoutRegistry.putLayoutPair(R.layout.theme_detail_layout, hashMap, "layout/theme_detail_layout_0", R.layout.theme_feed_view, "layout/theme_feed_view_0");
        LayoutRegistry.putLayoutPair(R.layout.theme_latest_view_item, hashMap, "layout/theme_latest_view_item_0", R.layout.theme_lib_search_layout, "layout/theme_lib_search_layout_0");
        LayoutRegistry.putLayoutPair(R.layout.theme_more_item, hashMap, "layout/theme_more_item_0", R.layout.theme_pre_item, "layout/theme_pre_item_0");
        LayoutRegistry.putLayoutPair(R.layout.theme_preview_config_layout, hashMap, "layout/theme_preview_config_layout_0", R.layout.theme_preview_item, "layout/theme_preview_item_0");
        LayoutRegistry.putLayoutPair(R.layout.theme_preview_layout, hashMap, "layout/theme_preview_layout_0", R.layout.theme_tab_activity, "layout/theme_tab_activity_0");
        LayoutRegistry.putLayoutPair(R.layout.wallpaper_category_view, hashMap, "layout/wallpaper_category_view_0", R.layout.wallpaper_each_category_activity, "layout/wallpaper_each_category_activity_0");
        LayoutRegistry.putLayoutPair(R.layout.wallpaper_feed_item_view, hashMap, "layout/wallpaper_feed_item_view_0", R.layout.wallpaper_latest_view_list, "layout/wallpaper_latest_view_list_0");
        // The odd entry out, added directly because it has no partner to pair with.
        hashMap.put("layout/wallpaper_preview_bottom_bar_layout_0", Integer.valueOf(R.layout.wallpaper_preview_bottom_bar_layout));
    }
}
