/*
 * Concrete thumbnail binding. The constructor uses a static id-to-slot map to find the root, image
 * and delete views, then hands the two child views to the base class. After that, a single dirty
 * flag only records whether a rebind is pending. executeBindings sets no view properties and just
 * clears that flag, setVariable accepts any id without storing anything, and onFieldChange never
 * reports a change.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.model.x.launcher.R;

public final class ThumbnailItemBindingImpl extends ThumbnailItemBinding {
    public long dirtyFlags;
    /**
     * Maps each view id to the slot it fills in the array that mapBindings returns; slot 0 is kept
     * for the root view.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.image_iv, 1);
        viewIdMap.put(R.id.image_delete, 2);
    }

    public ThumbnailItemBindingImpl(View view, DataBindingComponent dataBindingComponent) {
        // The array has 3 slots: 0 is the root ConstraintLayout, 1 is image_iv and 2 is
        // image_delete, matching the casts in the private constructor.
        this(view, dataBindingComponent, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, null, viewIdMap));
    }

    // Receives the views mapped once by the public constructor.
    private ThumbnailItemBindingImpl(View view, DataBindingComponent dataBindingComponent, Object[] bindings) {
        super(dataBindingComponent, view, (ImageView) bindings[1], (ShapeableImageView) bindings[2]);
        // It starts at -1, and invalidateAll then overwrites it with 1 and requests a rebind, so
        // hasPendingBindings reports true until executeBindings runs.
        this.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        // The root's tag is cleared after mapBindings has read the views, and only then is this
        // binding attached to the root view.
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            // Clearing to 0 is the whole bind step, so after this hasPendingBindings returns false
            // until invalidateAll is called again.
            this.dirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // requestRebind runs outside the lock, so the flag is already 1 when any scheduled
        // executeBindings runs.
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, Object variable) {
        // Returns true for every variable id and ignores the value, so a caller cannot tell a
        // known variable from an unknown one.
        return true;
    }
}
