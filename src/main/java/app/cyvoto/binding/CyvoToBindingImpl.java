/*
 * Binds the screen layout by mapping 18 view ids to array slots and letting mapBindings fill a
 * 19-slot array from the root view. The constructor then hands the slots to the base constructor
 * as typed view fields. A long dirtyFlags field, read and written under the instance lock, tracks
 * whether a rebind is pending: invalidateAll sets it, executeBindings clears it, and
 * hasPendingBindings reports it. Executing bindings updates no views, so the class only provides
 * typed access to the layout.
 */
package app.cyvoto.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.liveeffectlib.cyvoto.CyvoToActivity;
import com.liveeffectlib.cyvoto.TestGLSurfaceView;
import com.liveeffectlib.cyvoto.TextureCoordinateView;
import com.liveeffectlib.views.PlayView;
import com.model.x.launcher.R;

public final class CyvoToBindingImpl extends CyvoToBinding {
    // Maps view ids to their slots in the bindings array.
    public static final SparseIntArray viewIndexMap;
    public long dirtyFlags;

    static {
        // Slot 0 is left out of the map because mapBindings places the root there, so the mapped
        // slots run from 1 to 18.
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexMap = sparseIntArray;
        sparseIntArray.put(R.id.texture_coordinate_view, 1);
        viewIndexMap.put(R.id.test_surface_view, 2);
        viewIndexMap.put(R.id.add_wallpaper, 3);
        viewIndexMap.put(R.id.background_text, 4);
        viewIndexMap.put(R.id.drag_up, 5);
        viewIndexMap.put(R.id.bottom, 6);
        viewIndexMap.put(R.id.drag_down, 7);
        viewIndexMap.put(R.id.revoke, 8);
        viewIndexMap.put(R.id.recovery, 9);
        viewIndexMap.put(R.id.play, 10);
        viewIndexMap.put(R.id.speed_seekbar, 11);
        viewIndexMap.put(R.id.move_path, 12);
        viewIndexMap.put(R.id.fixed_point, 13);
        viewIndexMap.put(R.id.remove, 14);
        viewIndexMap.put(R.id.speed, 15);
        viewIndexMap.put(R.id.save, 16);
        viewIndexMap.put(R.id.back, 17);
        viewIndexMap.put(R.id.select_pic, 18);
    }

    public CyvoToBindingImpl(View view, DataBindingComponent dataBindingComponent) {
        // Nineteen slots cover the root at 0 plus the 18 mapped ids, and no included layouts are
        // declared.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 19, (ViewDataBinding.IncludedLayouts) null, viewIndexMap));
    }

    private CyvoToBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slots are cast by position. For example, R.id.back maps to 17, so bindings[17] becomes
        // the back field, and R.id.add_wallpaper maps to 3, so bindings[3] becomes addWallpaper. A
        // view of an unexpected type in a slot throws ClassCastException here.
        super(dataBindingComponent, view, (ImageView) bindings[3], (ImageView) bindings[17], (TextView) bindings[4], (ConstraintLayout) bindings[6], (LinearLayout) bindings[7], (LinearLayout) bindings[5], (LinearLayout) bindings[13], (LinearLayout) bindings[12], (PlayView) bindings[10], (ImageView) bindings[9], (LinearLayout) bindings[14], (ImageView) bindings[8], (TextView) bindings[16], (ImageView) bindings[18], (LinearLayout) bindings[15], (SeekBar) bindings[11], (TestGLSurfaceView) bindings[2], (TextureCoordinateView) bindings[1]);
        // Starts with all bits set, then invalidateAll narrows the value to 2 and schedules a
        // rebind, so hasPendingBindings stays true until executeBindings runs.
        this.dirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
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
        // Only variable id 3 is recognized, and its value is cast to CyvoToActivity, so any other
        // non-null type throws. Other ids return false.
        if (3 == i) {
            CyvoToActivity activity = (CyvoToActivity) obj;
        } else {
            return false;
        }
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
