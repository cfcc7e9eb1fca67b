/*
 * Maps the module's two data-bound layouts to their binding classes. getDataBinder checks that the
 * root view's tag names the expected layout and then builds that binding. A tag for the right
 * layout id but another variant is an error, while untagged views and unknown layout ids give
 * null. getLayoutId does the reverse lookup, from tag to layout id.
 */
package com.dalnorio.lib.framewidget;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.model.x.launcher.R;

import app.databinding.WidgetBindingImpl;
import com.dalnorio.lib.framewidget.databinding.FrameWidgetEditMainLayoutBindingImpl;

/**
 * Data-binding mapper of the com.dalnorio.lib.framewidget module: the frame editor screen and its theme list items.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        if (tag == null) return null;
        if (layoutId == R.layout.frame_widget_edit_main_layout) {
            if ("layout/frame_widget_edit_main_layout_0".equals(tag)) return new FrameWidgetEditMainLayoutBindingImpl(view, component);
            // Reaching this line means the layout id matched but the tag names some other variant,
            // for example one ending in _1; that case throws instead of returning null.
            throw new IllegalArgumentException("The tag for frame_widget_edit_main_layout is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.edit_widget_theme_item) {
            if ("layout/edit_widget_theme_item_0".equals(tag)) return new WidgetBindingImpl(view, component);
            throw new IllegalArgumentException("The tag for edit_widget_theme_item is invalid. Received: " + tag);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Only the first root view is used; a null or empty array gives null.
        return views == null || views.length == 0 ? null : getDataBinder(component, views[0], layoutId);
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) return 0;
        if ("layout/frame_widget_edit_main_layout_0".equals(tag)) return R.layout.frame_widget_edit_main_layout;
        if ("layout/edit_widget_theme_item_0".equals(tag)) return R.layout.edit_widget_theme_item;
        // 0 stands for no known layout for this tag.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // The module has no BR names to report, so every id gives null.
        return null;
    }
}
