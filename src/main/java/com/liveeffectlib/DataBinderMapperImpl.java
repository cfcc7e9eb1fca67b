/*
 * Maps the `cyvoto_activity` layout to its generated binding and back. A view's tag must match the
 * layout tag; otherwise the layout is not handled and null or 0 is returned.
 */
package com.liveeffectlib;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.model.x.launcher.R;

import app.cyvoto.binding.CyvoToBindingImpl;

/**
 * Data-binding mapper of the com.liveeffectlib module: the CyvoTo activity layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        // Views without a tag are not bound.
        if (tag == null) return null;
        if (layoutId == R.layout.cyvoto_activity) {
            if ("layout/cyvoto_activity_0".equals(tag)) return new CyvoToBindingImpl(view, component);
            // The layout id matched but the tag did not, so the view was not inflated from this
            // layout. That is reported by throwing rather than by returning null.
            throw new IllegalArgumentException("The tag for cyvoto_activity is invalid. Received: " + tag);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A layout with several root views is bound through its first view only. A null or empty
        // array gives null.
        return views == null || views.length == 0 ? null : getDataBinder(component, views[0], layoutId);
    }

    @Override
    public int getLayoutId(String tag) {
        // 0 means no layout is known for the tag.
        if (tag == null) return 0;
        if ("layout/cyvoto_activity_0".equals(tag)) return R.layout.cyvoto_activity;
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
