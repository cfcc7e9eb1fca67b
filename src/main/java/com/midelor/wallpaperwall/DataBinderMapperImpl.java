/*
 * Data-binding mapper that turns a known layout resource and its tagged root view into the
 * matching generated binding class. Layout resource ids are first translated into small local
 * constants through INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag then decides whether the view
 * really came from that layout. Tag-to-layout and id-to-name lookups go to LayoutResourceMap and
 * IconFilterKeys. The base adapters mapper is listed as a dependency so its bindings are found as
 * well.
 */
package com.midelor.wallpaperwall;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.model.x.launcher.R;

import java.util.ArrayList;
import java.util.List;

import app.databinding.ThumbnailItemBindingImpl;
import app.databinding.WallpaperSettingsBindingImpl;
import app.iconpicker.IconFilterKeys;
import wallpaperwall.preview.LayoutResourceMap;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for missing keys, so 0 has to
   * mean an unknown layout.
   */
  private static final int LAYOUT_WALLPAPERWALLPREVIEWIMAGEITEM = 1;

  private static final int LAYOUT_WALLPAPERWALLPREVIEWLAYOUT = 2;

  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP
      = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallpaper_wall_preview_image_item,
        LAYOUT_WALLPAPERWALLPREVIEWIMAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallpaper_wall_preview_layout,
        LAYOUT_WALLPAPERWALLPREVIEWLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown layout ids map to 0 and fall through to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_WALLPAPERWALLPREVIEWIMAGEITEM: {
          // Generated roots carry a tag of the form layout/<name>_0. A view from the right layout
          // with any other tag is rejected rather than bound.
          if ("layout/wallpaper_wall_preview_image_item_0".equals(tag)) {
            return new ThumbnailItemBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for wallpaper_wall_preview_image_item is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLPAPERWALLPREVIEWLAYOUT: {
          if ("layout/wallpaper_wall_preview_layout_0".equals(tag)) {
            return new WallpaperSettingsBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for wallpaper_wall_preview_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array yields null. For a known layout, only a non-null tag on the first view
    // is required, and the result is null in every case.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A null tag, or one missing from the map, yields 0, the same value used for unknown layouts.
    Integer tmpVal = (Integer) LayoutResourceMap.keys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns whatever the lookup yields, with no default for ids absent from the map.
    String tmpVal = (String) IconFilterKeys.keys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Lets the data-binding framework consult the base adapters mapper for layouts this one does
    // not know.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
