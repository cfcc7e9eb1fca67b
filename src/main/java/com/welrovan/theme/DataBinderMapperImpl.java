/*
 * Maps layout resource ids to the generated data-binding classes for this module's layouts, as the
 * androidx DataBinderMapper contract requires. The static block gives each layout a local index
 * from 1 to 25 in layoutIds. Both getDataBinder overloads translate the incoming layout id through
 * that map, check the root view's tag against the expected "layout/<name>_0" string, and construct
 * the matching binding. A layout this mapper does not know yields null, and collectDependencies
 * returns the mappers of four other modules. getLayoutId and convertBrIdToString delegate to
 * static maps in app.theme.
 */
package com.welrovan.theme;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.model.x.launcher.R;

import java.util.ArrayList;
import java.util.List;

import app.theme.LayoutKeyMap;
import app.theme.WallpaperTypeNames;
import com.welrovan.theme.databinding.DetailTitleBarLayoutBinding;
import com.welrovan.theme.databinding.IconShapeItemBinding;
import com.welrovan.theme.databinding.ThemeMoreItemBinding;
import com.welrovan.theme.databinding.SimpleStoreLayoutBinding;
import com.welrovan.theme.databinding.PlayWallpaperActivityBinding;
import com.welrovan.theme.databinding.WallpaperEachCategoryActivityBinding;
import com.welrovan.theme.databinding.ThemePreviewItemBinding;
import com.welrovan.theme.databinding.WallpaperCategoryViewBinding;
import com.welrovan.theme.databinding.ThemeDetailLayoutBinding;
import com.welrovan.theme.databinding.ThemeFeedViewBinding;
import com.welrovan.theme.databinding.ThemePreviewLayoutBinding;
import com.welrovan.theme.databinding.LayoutWpDetailFragmentBinding;
import com.welrovan.theme.databinding.MineTabActivityBinding;
import com.welrovan.theme.databinding.ThemePreviewConfigLayoutBinding;
import com.welrovan.theme.databinding.LayoutWpPreviewItemBinding;
import com.welrovan.theme.databinding.ThemeTabActivityBinding;
import com.welrovan.theme.databinding.SetWallpaperActivityBinding;
import com.welrovan.theme.databinding.ThemeLibSearchLayoutBinding;
import com.welrovan.theme.databinding.ThemeLatestViewItemBinding;
import com.welrovan.theme.databinding.ThemePreItemBinding;
import com.welrovan.theme.databinding.LayoutWallpaperNewDetailActivityBinding;
import com.welrovan.theme.databinding.WallpaperFeedItemViewBinding;
import com.welrovan.theme.databinding.LiveWallpaperTabActivityBinding;
import com.welrovan.theme.databinding.WallpaperLatestViewListBinding;
import com.welrovan.theme.databinding.WallpaperPreviewBottomBarLayoutBinding;

/**
 * Every method is final, and the only shared state is the static layoutIds, so one instance can
 * serve any number of lookups.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keyed by R.layout id and valued by the switch index used below. The capacity of 25 matches the
   * 25 entries, so the array does not grow during static initialisation. Index 0 is never stored,
   * because SparseIntArray.get returns 0 for a missing key and the callers treat 0 as not found.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(25);
  
  static {
    // The numbers here must stay in step with the case labels in both getDataBinder methods.
    // Renumbering one side without the other would build the wrong binding class, or throw for a
    // valid tag.
    layoutIds.put(R.layout.detail_title_bar_layout, 1);
    layoutIds.put(R.layout.icon_shape_item, 2);
    layoutIds.put(R.layout.layout_wallpaper_new_detail_activity, 3);
    layoutIds.put(R.layout.layout_wp_detail_fragment, 4);
    layoutIds.put(R.layout.layout_wp_preview_item, 5);
    layoutIds.put(R.layout.live_wallpaper_tab_activity, 6);
    layoutIds.put(R.layout.mine_tab_activity, 7);
    layoutIds.put(R.layout.play_wallpaper_activity, 8);
    layoutIds.put(R.layout.set_wallpaper_activity, 9);
    layoutIds.put(R.layout.simple_store_layout, 10);
    layoutIds.put(R.layout.theme_detail_layout, 11);
    layoutIds.put(R.layout.theme_feed_view, 12);
    layoutIds.put(R.layout.theme_latest_view_item, 13);
    layoutIds.put(R.layout.theme_lib_search_layout, 14);
    layoutIds.put(R.layout.theme_more_item, 15);
    layoutIds.put(R.layout.theme_pre_item, 16);
    layoutIds.put(R.layout.theme_preview_config_layout, 17);
    layoutIds.put(R.layout.theme_preview_item, 18);
    layoutIds.put(R.layout.theme_preview_layout, 19);
    layoutIds.put(R.layout.theme_tab_activity, 20);
    layoutIds.put(R.layout.wallpaper_category_view, 21);
    layoutIds.put(R.layout.wallpaper_each_category_activity, 22);
    layoutIds.put(R.layout.wallpaper_feed_item_view, 23);
    layoutIds.put(R.layout.wallpaper_latest_view_list, 24);
    layoutIds.put(R.layout.wallpaper_preview_bottom_bar_layout, 25);
  }
  
  /**
   * Builds the binding for a layout whose root is a single view, passing component unchanged to
   * the binding constructor.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.theme_feed_view maps to 12, which selects ThemeFeedViewBinding. An id not
    // put in the static block yields 0 and skips straight to the final return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // No binding can be chosen without a tag, so a null tag fails with a RuntimeException
      // instead of falling through to null.
      Object tag = view.getTag();
      if(tag == null) throw new RuntimeException("view must have a tag");
      switch(localizedLayoutId) {
        case  1: {
          // The comparison is exact string equality with the constant first. A tag naming another
          // layout, or the same layout with a different suffix, reaches the
          // IllegalArgumentException below instead of building a binding over a mismatched view.
          if("layout/detail_title_bar_layout_0".equals(tag)) {
            return new DetailTitleBarLayoutBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for detail_title_bar_layout is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/icon_shape_item_0".equals(tag)) {
            return new IconShapeItemBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for icon_shape_item is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/layout_wallpaper_new_detail_activity_0".equals(tag)) {
            return new LayoutWallpaperNewDetailActivityBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for layout_wallpaper_new_detail_activity is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/layout_wp_detail_fragment_0".equals(tag)) {
            return new LayoutWpDetailFragmentBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for layout_wp_detail_fragment is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/layout_wp_preview_item_0".equals(tag)) {
            return new LayoutWpPreviewItemBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for layout_wp_preview_item is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/live_wallpaper_tab_activity_0".equals(tag)) {
            return new LiveWallpaperTabActivityBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for live_wallpaper_tab_activity is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/mine_tab_activity_0".equals(tag)) {
            return new MineTabActivityBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for mine_tab_activity is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/play_wallpaper_activity_0".equals(tag)) {
            return new PlayWallpaperActivityBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for play_wallpaper_activity is invalid. Received: " + tag);
        }
        case  9: {
          if("layout/set_wallpaper_activity_0".equals(tag)) {
            return new SetWallpaperActivityBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for set_wallpaper_activity is invalid. Received: " + tag);
        }
        case  10: {
          if("layout/simple_store_layout_0".equals(tag)) {
            return new SimpleStoreLayoutBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for simple_store_layout is invalid. Received: " + tag);
        }
        case  11: {
          if("layout/theme_detail_layout_0".equals(tag)) {
            return new ThemeDetailLayoutBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for theme_detail_layout is invalid. Received: " + tag);
        }
        case  12: {
          if("layout/theme_feed_view_0".equals(tag)) {
            return new ThemeFeedViewBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for theme_feed_view is invalid. Received: " + tag);
        }
        case  13: {
          if("layout/theme_latest_view_item_0".equals(tag)) {
            return new ThemeLatestViewItemBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for theme_latest_view_item is invalid. Received: " + tag);
        }
        case  14: {
          if("layout/theme_lib_search_layout_0".equals(tag)) {
            return new ThemeLibSearchLayoutBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for theme_lib_search_layout is invalid. Received: " + tag);
        }
        case  15: {
          if("layout/theme_more_item_0".equals(tag)) {
            return new ThemeMoreItemBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for theme_more_item is invalid. Received: " + tag);
        }
        case  16: {
          if("layout/theme_pre_item_0".equals(tag)) {
            return new ThemePreItemBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for theme_pre_item is invalid. Received: " + tag);
        }
        case  17: {
          if("layout/theme_preview_config_layout_0".equals(tag)) {
            return new ThemePreviewConfigLayoutBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for theme_preview_config_layout is invalid. Received: " + tag);
        }
        case  18: {
          if("layout/theme_preview_item_0".equals(tag)) {
            return new ThemePreviewItemBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for theme_preview_item is invalid. Received: " + tag);
        }
        case  19: {
          if("layout/theme_preview_layout_0".equals(tag)) {
            return new ThemePreviewLayoutBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for theme_preview_layout is invalid. Received: " + tag);
        }
        case  20: {
          if("layout/theme_tab_activity_0".equals(tag)) {
            return new ThemeTabActivityBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for theme_tab_activity is invalid. Received: " + tag);
        }
        case  21: {
          if("layout/wallpaper_category_view_0".equals(tag)) {
            return new WallpaperCategoryViewBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for wallpaper_category_view is invalid. Received: " + tag);
        }
        case  22: {
          if("layout/wallpaper_each_category_activity_0".equals(tag)) {
            return new WallpaperEachCategoryActivityBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for wallpaper_each_category_activity is invalid. Received: " + tag);
        }
        case  23: {
          if("layout/wallpaper_feed_item_view_0".equals(tag)) {
            return new WallpaperFeedItemViewBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for wallpaper_feed_item_view is invalid. Received: " + tag);
        }
        case  24: {
          if("layout/wallpaper_latest_view_list_0".equals(tag)) {
            return new WallpaperLatestViewListBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for wallpaper_latest_view_list is invalid. Received: " + tag);
        }
        // This is the last index; adding a layout means a new put with 26 and a matching case in
        // each overload that should handle it.
        case  25: {
          if("layout/wallpaper_preview_bottom_bar_layout_0".equals(tag)) {
            return new WallpaperPreviewBottomBarLayoutBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for wallpaper_preview_bottom_bar_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in layoutIds; null tells the caller this mapper has
    // no binding for that id.
    return null;
  }

  /**
   * Variant that receives several root views for one layout.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
    	return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and only that view is passed to the binding
      // constructor; later views in the array are not read here.
      Object tag = views[0].getTag();
      if(tag == null) throw new RuntimeException("view must have a tag");
      // Only local index 5 has a case. The other 24 known layouts fall out of the switch and
      // return null from this overload, although the single-view overload handles them.
      switch(localizedLayoutId) {
        case  5: {
          if("layout/layout_wp_preview_item_0".equals(tag)) {
            return new LayoutWpPreviewItemBinding(views[0], component);
          }
          throw new IllegalArgumentException("The tag for layout_wp_preview_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Returns the mappers of other modules so that bindings for their layouts can be resolved too;
   * this class itself covers only the 25 layouts above.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 matches the four mappers added. Each call creates fresh instances, so
    // callers get a new list every time.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.da.config.DataBinderMapperImpl());
    result.add(new com.extra.iconshape.DataBinderMapperImpl());
    result.add(new com.liveeffectlib.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    // localId is looked up directly in WallpaperTypeNames.names and the result is cast to String.
    // No range check is made here, so the outcome for an id the map lacks depends on that map.
    return (String) WallpaperTypeNames.names.get(localId);
  }

  @Override
  public final int getLayoutId(String tag) {
    // A null tag returns 0 before the map lookup, which is the same value an unknown tag gets, so
    // 0 means "no layout" in every case.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = (Integer) LayoutKeyMap.layoutKeys.get(tag);
    // The null check avoids a NullPointerException from unboxing when the tag is absent from
    // LayoutKeyMap.layoutKeys.
    return tmpVal == null ? 0 : tmpVal;
  }
}
