/*
 * Finds the wallpaper section's LinearLayout container and its RecyclerView by id, and casts each
 * slot of the mapBindings array into a field. As a view-only binding, it rebinds nothing.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.model.x.launcher.R;

/** The toolbox wallpaper section: its padded container and grid. Layout toolbox_wallpaper_layout. */
public final class ToolboxWallpaperLayoutBinding extends ToolboxBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The container and the list get indices 1 and 2. The constructor reads the same indices,
        // so both places must change together.
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.wallpaper_list, 2);
    }
    public final android.widget.LinearLayout container;
    public final androidx.recyclerview.widget.RecyclerView wallpaperList;

    public ToolboxWallpaperLayoutBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // 3 slots: the top index, 2, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ToolboxWallpaperLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.container = (android.widget.LinearLayout) bindings[1];
        this.wallpaperList = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        // Clears the root's tag; setRootTag then sets it to this binding.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
