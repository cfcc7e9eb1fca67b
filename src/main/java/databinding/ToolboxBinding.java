/*
 * Keeps dirty-flag bookkeeping for bindings that bind views only. invalidateAll marks a rebind as
 * pending and requests it. executeBindings just clears the mark. Variables and field changes are
 * ignored.
 */
package databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the toolbox module's layout bindings: they bind views only, with no variables or
 * observable fields.
 */
public abstract class ToolboxBinding extends ViewDataBinding {
    /**
     * Starts nonzero, so a new binding reports pending bindings until its first executeBindings.
     */
    private long mDirtyFlags = -1L;

    protected ToolboxBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is accepted and dropped, and reported as handled.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
