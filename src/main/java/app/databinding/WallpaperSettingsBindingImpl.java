/*
 * Concrete wallpaper settings binding that follows the same pattern as ThumbnailItemBindingImpl.
 * The constructor maps fifteen slots through a static id table, passes eleven of the views to the
 * base class, and only casts the remaining three. A single dirty flag then records whether a
 * rebind is pending; binding itself sets no view properties.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.midelor.wallpaperwall.views.WallGLSurfaceView;
import com.model.x.launcher.R;

public final class WallpaperSettingsBindingImpl extends WallpaperSettingsBinding {
    public long dirtyFlags;
    /**
     * Each view id is paired with its slot in the mapBindings array; slot 0 is the root, and the
     * numbers must stay in step with the casts in the private constructor.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.wallpaper_preview, 1);
        viewIdMap.put(R.id.set_wallpaper, 2);
        viewIdMap.put(R.id.back, 3);
        viewIdMap.put(R.id.image_section, 4);
        viewIdMap.put(R.id.select_image_tv, 5);
        viewIdMap.put(R.id.select_image_rv, 6);
        viewIdMap.put(R.id.interval_section, 7);
        viewIdMap.put(R.id.interval_tv, 8);
        viewIdMap.put(R.id.interval_rg, 9);
        viewIdMap.put(R.id.rb_10_min, 10);
        viewIdMap.put(R.id.rb_30_min, 11);
        viewIdMap.put(R.id.rb_1_hour, 12);
        viewIdMap.put(R.id.rb_12_hour, 13);
        viewIdMap.put(R.id.progress, 14);
    }

    public WallpaperSettingsBindingImpl(View view, DataBindingComponent dataBindingComponent) {
        // The array has 15 slots: slot 0 for the root and 1 through 14 for the ids listed in
        // viewIdMap.
        this(view, dataBindingComponent, ViewDataBinding.mapBindings(dataBindingComponent, view, 15, null, viewIdMap));
    }

    // Receives the views mapped once by the public constructor.
    private WallpaperSettingsBindingImpl(View view, DataBindingComponent dataBindingComponent, Object[] bindings) {
        // Each cast index must equal the number viewIdMap gives that view's id. For example, back
        // is 3 so backLabel gets bindings[3], and rb_12_hour is 13 so radio12Hour gets
        // bindings[13]. Renumbering the map without updating these casts gives a field the wrong
        // view or throws ClassCastException.
        super(dataBindingComponent, view, (TextView) bindings[3], (RadioGroup) bindings[9], (LinearLayout) bindings[14], (RadioButton) bindings[10], (RadioButton) bindings[13], (RadioButton) bindings[12], (RadioButton) bindings[11], (RecyclerView) bindings[6], (TextView) bindings[5], (TextView) bindings[2], (WallGLSurfaceView) bindings[1]);
        // Views that have no field in the binding
        LinearLayout imageSection = (LinearLayout) bindings[4];
        // These casts still run even though nothing keeps the results, so changing these views'
        // types in the layout throws here.
        LinearLayout intervalSection = (LinearLayout) bindings[7];
        TextView intervalLabel = (TextView) bindings[8];
        // It starts at -1, and invalidateAll below then sets it to 1 and requests a rebind, so a
        // pending bind exists right after construction.
        this.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole bind step; no view in this binding receives a value
            // here.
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
        // The flag is set under the lock before requestRebind is called, so a scheduled
        // executeBindings always sees pending work.
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, Object variable) {
        // Every variable id is accepted and ignored, so no setter call changes what the views
        // show.
        return true;
    }
}
