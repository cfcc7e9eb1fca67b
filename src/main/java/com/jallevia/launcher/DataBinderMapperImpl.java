/*
 * Turns an inflated view and its layout resource id into the matching generated binding object for
 * the layouts listed here. The resource id is first mapped through INTERNAL_LAYOUT_ID_LOOKUP to a
 * small case number, and the view's tag string is then checked against the expected key before a
 * binding class is built. An unregistered id yields null rather than an error, while a registered
 * id with a missing or wrong tag throws. getLayoutId and convertBrIdToString answer reverse
 * lookups from the two nested tables, and collectDependencies returns further mappers for layouts
 * and ids not covered here.
 */
package com.jallevia.launcher;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.model.x.launcher.R;
import com.jallevia.launcher.databinding.ActivityPrimeSubSectionAllBindingImpl;
import com.jallevia.launcher.databinding.ActivityPrimeSubSectionBindingImpl;
import com.jallevia.launcher.databinding.ActivityPrimeSubSectionRemoveadBindingImpl;
import com.jallevia.launcher.databinding.ActivityPrimeSubSectionUnlockFeatureBindingImpl;
import com.jallevia.launcher.databinding.ActivityPrimeSubSectionUnlockThemeBindingImpl;
import com.jallevia.launcher.databinding.ActivitySettingChooseBindingImpl;
import com.jallevia.launcher.databinding.ClockThemeListViewBindingImpl;
import com.jallevia.launcher.databinding.ClockWidgetIos4x2BindingImpl;
import com.jallevia.launcher.databinding.ClockWidgetIos4x4BindingImpl;
import com.jallevia.launcher.databinding.ClockWidgetIosBindingImpl;
import com.jallevia.launcher.databinding.DownloadProgressContentDialogBindingImpl;
import com.jallevia.launcher.databinding.FlipWidgetAddBindingImpl;
import com.jallevia.launcher.databinding.FlipWidgetConfigItemBindingImpl;
import com.jallevia.launcher.databinding.FlipWidgetConfigLayoutBindingImpl;
import com.jallevia.launcher.databinding.FlipWidgetItemEditLayoutBindingImpl;
import com.jallevia.launcher.databinding.FolderExpandLayoutBindingImpl;
import com.jallevia.launcher.databinding.FolderSuperConfigMainLayoutBindingImpl;
import com.jallevia.launcher.databinding.FolderSuperConfigSectionBackgroundBindingImpl;
import com.jallevia.launcher.databinding.FolderSuperConfigSectionGridBindingImpl;
import com.jallevia.launcher.databinding.FolderSuperConfigSectionSwipeActionBindingImpl;
import com.jallevia.launcher.databinding.FolderSuperConfigSectionTitleBindingImpl;
import com.jallevia.launcher.databinding.FolderSuperConfigTabLayoutBindingImpl;
import com.jallevia.launcher.databinding.FolderSuperConfigViewPagerBindingImpl;
import com.jallevia.launcher.databinding.PrimeGuideActivityBindingImpl;
import com.jallevia.launcher.databinding.PrimeGuideDialogLayoutBindingImpl;
import com.jallevia.launcher.databinding.SuperFolderLayoutBindingImpl;
import com.jallevia.launcher.databinding.ThemeIconShapeLayoutBindingImpl;
import com.jallevia.launcher.databinding.ThemeIconShapeLayoutBindingLandImpl;
import com.jallevia.launcher.databinding.ThemeSelectItemLayoutBindingImpl;
import com.jallevia.launcher.databinding.ThemeSelectLayoutBindingImpl;
import com.jallevia.launcher.databinding.WallpaperSelectItemLayoutBindingImpl;
import com.jallevia.launcher.databinding.WallpaperSelectLayoutBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * All lookup tables are static and filled when the class loads, so instances hold no state of
 * their own and each method gives the same answer for the same input.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Case numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder relies on 0 meaning not found. They run without gaps from 1 to 31, one per
   * layout name, and they must stay distinct or the switch statements will not compile.
   */
  private static final int LAYOUT_ACTIVITYPRIMESUBSECTION = 1;

  private static final int LAYOUT_ACTIVITYPRIMESUBSECTIONALL = 2;

  private static final int LAYOUT_ACTIVITYPRIMESUBSECTIONREMOVEAD = 3;

  private static final int LAYOUT_ACTIVITYPRIMESUBSECTIONUNLOCKFEATURE = 4;

  private static final int LAYOUT_ACTIVITYPRIMESUBSECTIONUNLOCKTHEME = 5;

  private static final int LAYOUT_ACTIVITYSETTINGCHOOSE = 6;

  private static final int LAYOUT_CLOCKTHEMELISTVIEW = 7;

  private static final int LAYOUT_CLOCKWIDGETIOS = 8;

  private static final int LAYOUT_CLOCKWIDGETIOS4X2 = 9;

  private static final int LAYOUT_CLOCKWIDGETIOS4X4 = 10;

  private static final int LAYOUT_DOWNLOADPROGRESSCONTENTDIALOG = 11;

  private static final int LAYOUT_FLIPWIDGETADD = 12;

  private static final int LAYOUT_FLIPWIDGETCONFIGITEM = 13;

  private static final int LAYOUT_FLIPWIDGETCONFIGLAYOUT = 14;

  private static final int LAYOUT_FLIPWIDGETITEMEDITLAYOUT = 15;

  private static final int LAYOUT_FOLDEREXPANDLAYOUT = 16;

  private static final int LAYOUT_FOLDERSUPERCONFIGMAINLAYOUT = 17;

  private static final int LAYOUT_FOLDERSUPERCONFIGSECTIONBACKGROUND = 18;

  private static final int LAYOUT_FOLDERSUPERCONFIGSECTIONGRID = 19;

  private static final int LAYOUT_FOLDERSUPERCONFIGSECTIONSWIPEACTION = 20;

  private static final int LAYOUT_FOLDERSUPERCONFIGSECTIONTITLE = 21;

  private static final int LAYOUT_FOLDERSUPERCONFIGTABLAYOUT = 22;

  private static final int LAYOUT_FOLDERSUPERCONFIGVIEWPAGER = 23;

  private static final int LAYOUT_PRIMEGUIDEACTIVITY = 24;

  private static final int LAYOUT_PRIMEGUIDEDIALOGLAYOUT = 25;

  private static final int LAYOUT_SUPERFOLDERLAYOUT = 26;

  private static final int LAYOUT_THEMEICONSHAPELAYOUT = 27;

  private static final int LAYOUT_THEMESELECTITEMLAYOUT = 28;

  private static final int LAYOUT_THEMESELECTLAYOUT = 29;

  private static final int LAYOUT_WALLPAPERSELECTITEMLAYOUT = 30;

  /**
   * This is the highest case number, and the SparseIntArray below is sized to this count of 31.
   */
  private static final int LAYOUT_WALLPAPERSELECTLAYOUT = 31;

  /**
   * Keyed by layout resource id, with the case numbers above as values. The two tag variants of
   * theme_icon_shape_layout share one resource id, so the 32 tag keys in the nested table reduce
   * to 31 entries here.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(31);

  static {
    // Each put pairs a resource id with its case number. A layout missing from this table is
    // treated as unregistered by both getDataBinder overloads and gets null, even if the switch
    // has a case for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_prime_sub_section, LAYOUT_ACTIVITYPRIMESUBSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_prime_sub_section_all, LAYOUT_ACTIVITYPRIMESUBSECTIONALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_prime_sub_section_removead, LAYOUT_ACTIVITYPRIMESUBSECTIONREMOVEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_prime_sub_section_unlock_feature, LAYOUT_ACTIVITYPRIMESUBSECTIONUNLOCKFEATURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_prime_sub_section_unlock_theme, LAYOUT_ACTIVITYPRIMESUBSECTIONUNLOCKTHEME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting_choose, LAYOUT_ACTIVITYSETTINGCHOOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.clock_theme_list_view, LAYOUT_CLOCKTHEMELISTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.clock_widget_ios, LAYOUT_CLOCKWIDGETIOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.clock_widget_ios_4x2, LAYOUT_CLOCKWIDGETIOS4X2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.clock_widget_ios_4x4, LAYOUT_CLOCKWIDGETIOS4X4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.download_progress_content_dialog, LAYOUT_DOWNLOADPROGRESSCONTENTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flip_widget_add, LAYOUT_FLIPWIDGETADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flip_widget_config_item, LAYOUT_FLIPWIDGETCONFIGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flip_widget_config_layout, LAYOUT_FLIPWIDGETCONFIGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flip_widget_item_edit_layout, LAYOUT_FLIPWIDGETITEMEDITLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.folder_expand_layout, LAYOUT_FOLDEREXPANDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.folder_super_config_main_layout, LAYOUT_FOLDERSUPERCONFIGMAINLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.folder_super_config_section_background, LAYOUT_FOLDERSUPERCONFIGSECTIONBACKGROUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.folder_super_config_section_grid, LAYOUT_FOLDERSUPERCONFIGSECTIONGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.folder_super_config_section_swipe_action, LAYOUT_FOLDERSUPERCONFIGSECTIONSWIPEACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.folder_super_config_section_title, LAYOUT_FOLDERSUPERCONFIGSECTIONTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.folder_super_config_tab_layout, LAYOUT_FOLDERSUPERCONFIGTABLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.folder_super_config_view_pager, LAYOUT_FOLDERSUPERCONFIGVIEWPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prime_guide_activity, LAYOUT_PRIMEGUIDEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prime_guide_dialog_layout, LAYOUT_PRIMEGUIDEDIALOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.super_folder_layout, LAYOUT_SUPERFOLDERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.theme_icon_shape_layout, LAYOUT_THEMEICONSHAPELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.theme_select_item_layout, LAYOUT_THEMESELECTITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.theme_select_layout, LAYOUT_THEMESELECTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallpaper_select_item_layout, LAYOUT_WALLPAPERSELECTITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallpaper_select_layout, LAYOUT_WALLPAPERSELECTLAYOUT);
  }

  /**
   * Builds the binding for a single root view. For example, layoutId R.layout.flip_widget_add
   * looks up to 12, the tag must be exactly "layout/flip_widget_add_0", and a
   * FlipWidgetAddBindingImpl is returned.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 when layoutId is not one of the 31 registered ids, and the check
    // below treats that as not handled here, without reading the tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag is compared whole against the key strings with equals, so a tag of any
      // other type or content fails every check.
      final Object tag = view.getTag();
      // A registered layout whose root view has no tag throws a RuntimeException instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case number from 1 to 31 has its own branch, and each branch either returns a
      // binding or throws. In this overload, control reaches the final return null only when the
      // lookup gave 0.
      switch(localizedLayoutId) {
        // Each case follows one pattern: compare the tag with the single key for that layout,
        // build the binding from the root view and component, and otherwise throw
        // IllegalArgumentException naming the layout.
        case  LAYOUT_ACTIVITYPRIMESUBSECTION: {
          if ("layout/activity_prime_sub_section_0".equals(tag)) {
            return new ActivityPrimeSubSectionBindingImpl(view, component);
          }
          // The received tag is added to the message so that a mismatched tag, such as one
          // belonging to another layout, shows up directly.
          throw new IllegalArgumentException("The tag for activity_prime_sub_section is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRIMESUBSECTIONALL: {
          if ("layout/activity_prime_sub_section_all_0".equals(tag)) {
            return new ActivityPrimeSubSectionAllBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_prime_sub_section_all is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRIMESUBSECTIONREMOVEAD: {
          if ("layout/activity_prime_sub_section_removead_0".equals(tag)) {
            return new ActivityPrimeSubSectionRemoveadBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_prime_sub_section_removead is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRIMESUBSECTIONUNLOCKFEATURE: {
          if ("layout/activity_prime_sub_section_unlock_feature_0".equals(tag)) {
            return new ActivityPrimeSubSectionUnlockFeatureBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_prime_sub_section_unlock_feature is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRIMESUBSECTIONUNLOCKTHEME: {
          if ("layout/activity_prime_sub_section_unlock_theme_0".equals(tag)) {
            return new ActivityPrimeSubSectionUnlockThemeBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_prime_sub_section_unlock_theme is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGCHOOSE: {
          if ("layout/activity_setting_choose_0".equals(tag)) {
            return new ActivitySettingChooseBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_setting_choose is invalid. Received: " + tag);
        }
        case  LAYOUT_CLOCKTHEMELISTVIEW: {
          if ("layout/clock_theme_list_view_0".equals(tag)) {
            return new ClockThemeListViewBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for clock_theme_list_view is invalid. Received: " + tag);
        }
        case  LAYOUT_CLOCKWIDGETIOS: {
          if ("layout/clock_widget_ios_0".equals(tag)) {
            // Unlike the other cases, this binding class is built from an array of views. The lone
            // root view is wrapped in a one-element array so it uses the same constructor as the
            // multi-view overload below.
            return new ClockWidgetIosBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for clock_widget_ios is invalid. Received: " + tag);
        }
        case  LAYOUT_CLOCKWIDGETIOS4X2: {
          if ("layout/clock_widget_ios_4x2_0".equals(tag)) {
            return new ClockWidgetIos4x2BindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for clock_widget_ios_4x2 is invalid. Received: " + tag);
        }
        case  LAYOUT_CLOCKWIDGETIOS4X4: {
          if ("layout/clock_widget_ios_4x4_0".equals(tag)) {
            return new ClockWidgetIos4x4BindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for clock_widget_ios_4x4 is invalid. Received: " + tag);
        }
        case  LAYOUT_DOWNLOADPROGRESSCONTENTDIALOG: {
          if ("layout/download_progress_content_dialog_0".equals(tag)) {
            return new DownloadProgressContentDialogBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for download_progress_content_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FLIPWIDGETADD: {
          if ("layout/flip_widget_add_0".equals(tag)) {
            return new FlipWidgetAddBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for flip_widget_add is invalid. Received: " + tag);
        }
        case  LAYOUT_FLIPWIDGETCONFIGITEM: {
          if ("layout/flip_widget_config_item_0".equals(tag)) {
            return new FlipWidgetConfigItemBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for flip_widget_config_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FLIPWIDGETCONFIGLAYOUT: {
          if ("layout/flip_widget_config_layout_0".equals(tag)) {
            return new FlipWidgetConfigLayoutBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for flip_widget_config_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FLIPWIDGETITEMEDITLAYOUT: {
          if ("layout/flip_widget_item_edit_layout_0".equals(tag)) {
            return new FlipWidgetItemEditLayoutBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for flip_widget_item_edit_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FOLDEREXPANDLAYOUT: {
          if ("layout/folder_expand_layout_0".equals(tag)) {
            return new FolderExpandLayoutBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for folder_expand_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FOLDERSUPERCONFIGMAINLAYOUT: {
          if ("layout/folder_super_config_main_layout_0".equals(tag)) {
            return new FolderSuperConfigMainLayoutBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for folder_super_config_main_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FOLDERSUPERCONFIGSECTIONBACKGROUND: {
          if ("layout/folder_super_config_section_background_0".equals(tag)) {
            return new FolderSuperConfigSectionBackgroundBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for folder_super_config_section_background is invalid. Received: " + tag);
        }
        case  LAYOUT_FOLDERSUPERCONFIGSECTIONGRID: {
          if ("layout/folder_super_config_section_grid_0".equals(tag)) {
            return new FolderSuperConfigSectionGridBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for folder_super_config_section_grid is invalid. Received: " + tag);
        }
        case  LAYOUT_FOLDERSUPERCONFIGSECTIONSWIPEACTION: {
          if ("layout/folder_super_config_section_swipe_action_0".equals(tag)) {
            return new FolderSuperConfigSectionSwipeActionBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for folder_super_config_section_swipe_action is invalid. Received: " + tag);
        }
        case  LAYOUT_FOLDERSUPERCONFIGSECTIONTITLE: {
          if ("layout/folder_super_config_section_title_0".equals(tag)) {
            return new FolderSuperConfigSectionTitleBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for folder_super_config_section_title is invalid. Received: " + tag);
        }
        case  LAYOUT_FOLDERSUPERCONFIGTABLAYOUT: {
          if ("layout/folder_super_config_tab_layout_0".equals(tag)) {
            return new FolderSuperConfigTabLayoutBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for folder_super_config_tab_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FOLDERSUPERCONFIGVIEWPAGER: {
          if ("layout/folder_super_config_view_pager_0".equals(tag)) {
            return new FolderSuperConfigViewPagerBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for folder_super_config_view_pager is invalid. Received: " + tag);
        }
        case  LAYOUT_PRIMEGUIDEACTIVITY: {
          if ("layout/prime_guide_activity_0".equals(tag)) {
            return new PrimeGuideActivityBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for prime_guide_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PRIMEGUIDEDIALOGLAYOUT: {
          if ("layout/prime_guide_dialog_layout_0".equals(tag)) {
            return new PrimeGuideDialogLayoutBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for prime_guide_dialog_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SUPERFOLDERLAYOUT: {
          if ("layout/super_folder_layout_0".equals(tag)) {
            return new SuperFolderLayoutBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for super_folder_layout is invalid. Received: " + tag);
        }
        // This is the only layout with two tag variants, and both share one resource id, so the
        // tag alone decides the class. With "layout-land/theme_icon_shape_layout_0" a
        // ThemeIconShapeLayoutBindingLandImpl is returned, with "layout/theme_icon_shape_layout_0"
        // a ThemeIconShapeLayoutBindingImpl is returned, and any other tag reaches the throw.
        case  LAYOUT_THEMEICONSHAPELAYOUT: {
          if ("layout-land/theme_icon_shape_layout_0".equals(tag)) {
            return new ThemeIconShapeLayoutBindingLandImpl(view, component);
          }
          if ("layout/theme_icon_shape_layout_0".equals(tag)) {
            return new ThemeIconShapeLayoutBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for theme_icon_shape_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_THEMESELECTITEMLAYOUT: {
          if ("layout/theme_select_item_layout_0".equals(tag)) {
            return new ThemeSelectItemLayoutBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for theme_select_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_THEMESELECTLAYOUT: {
          if ("layout/theme_select_layout_0".equals(tag)) {
            return new ThemeSelectLayoutBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for theme_select_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLPAPERSELECTITEMLAYOUT: {
          if ("layout/wallpaper_select_item_layout_0".equals(tag)) {
            return new WallpaperSelectItemLayoutBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for wallpaper_select_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLPAPERSELECTLAYOUT: {
          if ("layout/wallpaper_select_layout_0".equals(tag)) {
            return new WallpaperSelectLayoutBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for wallpaper_select_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids with no entry in INTERNAL_LAYOUT_ID_LOOKUP. Returning null
    // signals that this mapper does not handle the id.
    return null;
  }

  /**
   * Builds a binding for a layout whose root consists of several views. Only clock_widget_ios is
   * handled here; every other id, registered or not, returns null.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, which also keeps the views[0] access
    // below from failing.
    if(views == null || views.length == 0) {
      return null;
    }
    // This is the same resource-id lookup as in the single-view overload, where 0 means
    // unregistered.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and the whole array is then passed on as is.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has a single case, so registered layouts other than clock_widget_ios fall
      // through without throwing and reach return null, even when their tag is valid.
      switch(localizedLayoutId) {
        case  LAYOUT_CLOCKWIDGETIOS: {
          if ("layout/clock_widget_ios_0".equals(tag)) {
            // The full array, not just the first view, goes to the constructor.
            return new ClockWidgetIosBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for clock_widget_ios is invalid. Received: " + tag);
        }
      }
    }
    // Reached for an unregistered id or for any registered layout other than clock_widget_ios.
    return null;
  }

  /**
   * Maps a tag string back to its layout resource id. For example,
   * "layout-land/theme_icon_shape_layout_0" and "layout/theme_icon_shape_layout_0" both return
   * R.layout.theme_icon_shape_layout, and an unknown string returns 0.
   */
  @Override
  public final int getLayoutId(String tag) {
    // A null tag returns 0 at once instead of being passed to the HashMap lookup.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = DataBinderMapperImpl$InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw a NullPointerException, so a missing key is mapped to 0
    // explicitly, and 0 serves as the not-found value.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding variable id into its name using the nested table. Ids 0 to 3 give "_all",
   * "icon_shape", "live_wallpaper" and "pic_motion"; any other id gives null, because
   * SparseArray.get returns null for a missing key.
   */
  @Override
  public final String convertBrIdToString(int localId) {
    String tmpVal = DataBinderMapperImpl$InnerBrLookup.sKeys.get(localId);
    // The null for an unknown id is returned as is, with no fallback name.
    return tmpVal;
  }

  /**
   * Returns eleven other DataBinderMapper instances, so that layouts and variable ids outside the
   * tables here can be resolved by them. This class itself handles only its own entries.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 11 matches the adds below, and a new instance of each mapper is
    // created on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
    // The first entry is the data binding library's own base-adapters mapper; the rest come from
    // the other packages named inline.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.da.config.DataBinderMapperImpl());
    result.add(new com.example.search.DataBinderMapperImpl());
    result.add(new com.extra.iconshape.DataBinderMapperImpl());
    result.add(new com.welrovan.editlib.DataBinderMapperImpl());
    result.add(new com.welrovan.select.DataBinderMapperImpl());
    result.add(new com.welrovan.theme.DataBinderMapperImpl());
    result.add(new com.welrovan.toolboxlib.DataBinderMapperImpl());
    result.add(new com.midelor.wallpaperwall.DataBinderMapperImpl());
    result.add(new com.liveeffectlib.DataBinderMapperImpl());
    result.add(new com.dalnorio.lib.framewidget.DataBinderMapperImpl());
    // The list is built fresh on each call, so a caller changing it does not affect later calls.
    return result;
  }
}
