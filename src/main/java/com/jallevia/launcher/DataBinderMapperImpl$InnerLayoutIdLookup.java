/*
 * Builds a table from layout tag strings to layout resource ids, filled once when the class loads.
 * getLayoutId reads it to turn a view's tag back into the id that getDataBinder switches on. Each
 * key is the resource folder, the layout name and a _0 suffix, and it must match a view tag
 * exactly.
 */
package com.jallevia.launcher;

import com.model.x.launcher.R;

import java.util.HashMap;

abstract class DataBinderMapperImpl$InnerLayoutIdLookup  {
  /**
   * Keyed by the exact tag string. A lookup with any other string, even one differing only in
   * folder or suffix, gets null from HashMap.get, and getLayoutId turns that into 0. The initial
   * capacity of 32 equals the number of puts below, one per key.
   */
  static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(32);

  static {
    sKeys.put("layout/activity_prime_sub_section_0", R.layout.activity_prime_sub_section);
    sKeys.put("layout/activity_prime_sub_section_all_0", R.layout.activity_prime_sub_section_all);
    sKeys.put("layout/activity_prime_sub_section_removead_0", R.layout.activity_prime_sub_section_removead);
    sKeys.put("layout/activity_prime_sub_section_unlock_feature_0", R.layout.activity_prime_sub_section_unlock_feature);
    sKeys.put("layout/activity_prime_sub_section_unlock_theme_0", R.layout.activity_prime_sub_section_unlock_theme);
    sKeys.put("layout/activity_setting_choose_0", R.layout.activity_setting_choose);
    sKeys.put("layout/clock_theme_list_view_0", R.layout.clock_theme_list_view);
    sKeys.put("layout/clock_widget_ios_0", R.layout.clock_widget_ios);
    sKeys.put("layout/clock_widget_ios_4x2_0", R.layout.clock_widget_ios_4x2);
    sKeys.put("layout/clock_widget_ios_4x4_0", R.layout.clock_widget_ios_4x4);
    sKeys.put("layout/download_progress_content_dialog_0", R.layout.download_progress_content_dialog);
    sKeys.put("layout/flip_widget_add_0", R.layout.flip_widget_add);
    sKeys.put("layout/flip_widget_config_item_0", R.layout.flip_widget_config_item);
    sKeys.put("layout/flip_widget_config_layout_0", R.layout.flip_widget_config_layout);
    sKeys.put("layout/flip_widget_item_edit_layout_0", R.layout.flip_widget_item_edit_layout);
    sKeys.put("layout/folder_expand_layout_0", R.layout.folder_expand_layout);
    sKeys.put("layout/folder_super_config_main_layout_0", R.layout.folder_super_config_main_layout);
    sKeys.put("layout/folder_super_config_section_background_0", R.layout.folder_super_config_section_background);
    sKeys.put("layout/folder_super_config_section_grid_0", R.layout.folder_super_config_section_grid);
    sKeys.put("layout/folder_super_config_section_swipe_action_0", R.layout.folder_super_config_section_swipe_action);
    sKeys.put("layout/folder_super_config_section_title_0", R.layout.folder_super_config_section_title);
    sKeys.put("layout/folder_super_config_tab_layout_0", R.layout.folder_super_config_tab_layout);
    sKeys.put("layout/folder_super_config_view_pager_0", R.layout.folder_super_config_view_pager);
    sKeys.put("layout/prime_guide_activity_0", R.layout.prime_guide_activity);
    sKeys.put("layout/prime_guide_dialog_layout_0", R.layout.prime_guide_dialog_layout);
    sKeys.put("layout/super_folder_layout_0", R.layout.super_folder_layout);
    // Two keys share one resource id: this landscape tag and the default tag on the next line both
    // resolve to R.layout.theme_icon_shape_layout, so getLayoutId cannot tell them apart.
    // getDataBinder later chooses the landscape or default binding class by comparing the tag
    // itself.
    sKeys.put("layout-land/theme_icon_shape_layout_0", R.layout.theme_icon_shape_layout);
    sKeys.put("layout/theme_icon_shape_layout_0", R.layout.theme_icon_shape_layout);
    sKeys.put("layout/theme_select_item_layout_0", R.layout.theme_select_item_layout);
    sKeys.put("layout/theme_select_layout_0", R.layout.theme_select_layout);
    sKeys.put("layout/wallpaper_select_item_layout_0", R.layout.wallpaper_select_item_layout);
    sKeys.put("layout/wallpaper_select_layout_0", R.layout.wallpaper_select_layout);
  }

}
