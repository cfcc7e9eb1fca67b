/*
 * Exposes the theme section's single RecyclerView, found by id through mapBindings and cast in the
 * private constructor. The binding has no variables to apply.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.model.x.launcher.R;

/** The toolbox theme section and its grid. Layout toolbox_theme_layout. */
public final class ToolboxThemeLayoutBinding extends ToolboxBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.theme_list, 1);
    }
    public final androidx.recyclerview.widget.RecyclerView themeList;

    public ToolboxThemeLayoutBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Only one id is mapped, at index 1, so the array needs 2 slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ToolboxThemeLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.themeList = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        root.setTag(null);
        setRootTag(root);
        // Sets the pending flag and requests a rebind, which only clears that flag.
        invalidateAll();
    }
}
