package com.welrovan.theme.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the theme store's layout bindings. These layouts bind views only, with no variables or
 * expressions, so there is never anything to execute.
 */
public abstract class StoreBinding extends ViewDataBinding {

    protected StoreBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // The "layout/..._0" tag only identifies the layout to the mapper.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
