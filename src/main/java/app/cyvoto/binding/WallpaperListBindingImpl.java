/*
 * Binds a layout whose root is itself the WallpaperRecyclerView: mapBindings is asked for one slot
 * with no id map, so slot 0 holds the root and becomes wallpaperList. Pending state is a dirty
 * flag guarded by the instance lock. invalidateAll sets the flag to 1 and requests a rebind, and
 * executeBindings only clears it.
 */
package app.cyvoto.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.liveeffectlib.wallpaper.WallpaperRecyclerView;

public final class WallpaperListBindingImpl extends WallpaperListBinding {
    public long dirtyFlags;

    public WallpaperListBindingImpl(View view, DataBindingComponent dataBindingComponent) {
        super(dataBindingComponent, view, (WallpaperRecyclerView) ViewDataBinding.mapBindings(dataBindingComponent, view, 1, (ViewDataBinding.IncludedLayouts) null, (SparseIntArray) null)[0]);
        this.dirtyFlags = -1;
        // Clears the tag on the root view, which is the same object as wallpaperList, before
        // setRootTag links the binding to it.
        this.wallpaperList.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }
}
