/*
 * Maps seven toolbox layouts to their binding classes for the data binding framework. The static
 * layoutIds table turns a layout resource id into a local number from 1 to 7. getDataBinder
 * switches on that number, checks the root view's tag against the expected "layout/<name>_0"
 * string and constructs the matching binding. getLayoutId and convertBrIdToString answer lookups
 * from the LayoutIdMap and ViewIdKeys tables. collectDependencies adds the base adapters mapper so
 * that it is consulted too.
 */
package com.welrovan.toolboxlib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.model.x.launcher.R;

import app.search.ViewIdKeys;
import bindingmap.LayoutIdMap;

import databinding.ToolboxItemViewBinding;
import databinding.ToolboxLibActivityBinding;
import databinding.ToolboxThemeItemBinding;
import databinding.ToolboxThemeLayoutBinding;
import databinding.ToolboxWallpaperItemBinding;
import databinding.ToolboxWallpaperLayoutBinding;
import databinding.ToolboxWeatherIos14WidgetBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 在app module build项目后生成这个数据绑定组件的某些实现类，主要用于将具体的xml文件与具体的实现类之间的映射
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The capacity of 7 fits the seven entries put below; local numbers start at 1 because
     * SparseIntArray.get returns 0 for an absent key.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(7);

    static {
        layoutIds.put(R.layout.toolbox_item_view, 1);
        layoutIds.put(R.layout.toolbox_lib_activity_layout, 2);
        layoutIds.put(R.layout.toolbox_theme_item, 3);
        layoutIds.put(R.layout.toolbox_theme_layout, 4);
        layoutIds.put(R.layout.toolbox_wallpaper_item, 5);
        layoutIds.put(R.layout.toolbox_wallpaper_layout, 6);
        layoutIds.put(R.layout.toolbox_weather_ios14_widget_layout, 7);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
        // Example: R.layout.toolbox_theme_item gives 3, while a layout id missing from the table
        // gives 0 and the method returns null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // The tag identifies the layout file the view came from; without it no binding can be
            // chosen, so the call fails instead of returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1:  {
                    // The tag must match exactly, including the "_0" suffix; a view with a known
                    // layout id but any other tag gets an IllegalArgumentException naming the
                    // layout and the tag received.
                    if ("layout/toolbox_item_view_0".equals(tag)) {
                        return new ToolboxItemViewBinding(view, dataBindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for toolbox_item_view is invalid. Received: " + tag);
                }
                case 2:  {
                    if ("layout/toolbox_lib_activity_layout_0".equals(tag)) {
                        return new ToolboxLibActivityBinding(view, dataBindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for toolbox_lib_activity_layout is invalid. Received: " + tag);
                }
                case 3:  {
                    if ("layout/toolbox_theme_item_0".equals(tag)) {
                        return new ToolboxThemeItemBinding(view, dataBindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for toolbox_theme_item is invalid. Received: " + tag);
                }
                case 4:  {
                    if ("layout/toolbox_theme_layout_0".equals(tag)) {
                        return new ToolboxThemeLayoutBinding(view, dataBindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for toolbox_theme_layout is invalid. Received: " + tag);
                }
                case 5:  {
                    if ("layout/toolbox_wallpaper_item_0".equals(tag)) {
                        return new ToolboxWallpaperItemBinding(view, dataBindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for toolbox_wallpaper_item is invalid. Received: " + tag);
                }
                case 6:  {
                    if ("layout/toolbox_wallpaper_layout_0".equals(tag)) {
                        return new ToolboxWallpaperLayoutBinding(view, dataBindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for toolbox_wallpaper_layout is invalid. Received: " + tag);
                }
                case 7:  {
                    if ("layout/toolbox_weather_ios14_widget_layout_0".equals(tag)) {
                        return new ToolboxWeatherIos14WidgetBinding(view, dataBindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for toolbox_weather_ios14_widget_layout is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout ids absent from layoutIds, since every stored value from 1 to 7
        // has its own case.
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] views, int layoutId) {
        // For a known layout this variant only checks that the first view has a tag, throwing when
        // it is missing; every other path returns null.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // A tag absent from LayoutIdMap.keys yields null, which becomes 0, the same result as a
        // null tag.
        Integer tmpVal = (Integer) LayoutIdMap.keys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public final String convertBrIdToString(int localId) {
        // Returns whatever ViewIdKeys.keys holds for the id, cast to String, so an entry of
        // another type throws ClassCastException.
        return (String) ViewIdKeys.keys.get(localId);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // The list is sized for this single dependency.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

}
