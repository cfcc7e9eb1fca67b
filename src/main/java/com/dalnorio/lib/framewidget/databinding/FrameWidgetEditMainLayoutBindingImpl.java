/*
 * Builds the editor binding from an inflated root. mapBindings finds the views listed in
 * viewIdMap, and the constructor passes them, by slot, to the abstract binding. The layout has no
 * variables or expressions, so executeBindings only clears dirtyFlags and a rebind has nothing to
 * write.
 */
package com.dalnorio.lib.framewidget.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.model.x.launcher.R;

/** Binding with no variables: it only ties the views of frame_widget_edit_main_layout. */
public final class FrameWidgetEditMainLayoutBindingImpl extends FrameWidgetEditMainLayoutBinding {
    /**
     * Assigns view ids to slots 1 to 7 of the bindings array; slot 0 holds the tagged root.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.back_button, 1);
        viewIdMap.put(R.id.widget_container, 2);
        viewIdMap.put(R.id.theme_container, 3);
        viewIdMap.put(R.id.theme_rv, 4);
        viewIdMap.put(R.id.ok_button, 5);
        viewIdMap.put(R.id.saving_overlay, 6);
        viewIdMap.put(R.id.saving_text, 7);
    }

    public FrameWidgetEditMainLayoutBindingImpl(View root, DataBindingComponent component) {
        // 8 is the array size: slot 0 plus the seven mapped views.
        this(component, root, ViewDataBinding.mapBindings(component, root, 8, null, viewIdMap));
    }

    private FrameWidgetEditMainLayoutBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, (View) bindings[1], (FrameLayout) bindings[2], (View) bindings[3], (RecyclerView) bindings[4], (TextView) bindings[5], (View) bindings[6], (TextView) bindings[7]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so a rebind only marks the binding clean.
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting flag 1 marks the binding dirty, so hasPendingBindings is true until the
            // rebind requested next runs executeBindings.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no change ever asks for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id, although nothing is stored.
        return true;
    }
}
