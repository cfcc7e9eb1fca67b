/*
 * Extends ViewDataBinding directly and holds one frame from its layout. The constructor maps the
 * view tree into a two-slot array and takes the frame from slot 1. It then clears the root's plain
 * tag, attaches itself to the root and schedules a rebind.
 */
package com.jallevia.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.model.x.launcher.R;

/**
 * Binds the layout of the style guide screen: a frame that holds the current guide page. There
 * are no variables, so rebinding only clears the dirty flag.
 */
public final class PrimeGuideActivityBindingImpl extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is the frame read by the private constructor; slot 0 holds the root.
        sViewsWithIds.put(R.id.prime_guide_container, 1);
    }

    @NonNull
    public final FrameLayout primeGuideContainer;
    private long mDirtyFlags = -1L;

    public PrimeGuideActivityBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private PrimeGuideActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Assigned here rather than in a parent constructor, because no parent class holds this
        // field.
        this.primeGuideContainer = (FrameLayout) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flag is read under the same lock it is written under, so a value set on another
            // thread is seen here.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, unlike the other bindings here, which return true; there is
        // no variable to set.
        return false;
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
