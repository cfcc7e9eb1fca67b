/*
 * Looks up the screen's toolbar, two RecyclerViews and LinearLayout once by id and exposes them as
 * fields. Each id maps to an index in the array that mapBindings fills, and the private
 * constructor casts each slot to its widget type. As a view-only binding, it has nothing to bind
 * later.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.model.x.launcher.R;

/** The toolbox screen: its title bar, the two tool grids and the container of the theme, wallpaper and weather sections. Layout toolbox_lib_activity_layout. */
public final class ToolboxLibActivityBinding extends ToolboxBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Indices run from 1 to 4 and must match the slots read in the private constructor.
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.app_manager_list, 2);
        sViewsWithIds.put(R.id.phone_manager_list, 3);
        sViewsWithIds.put(R.id.widget_container, 4);
    }
    public final androidx.appcompat.widget.Toolbar titleBar;
    public final androidx.recyclerview.widget.RecyclerView appManagerList;
    public final androidx.recyclerview.widget.RecyclerView phoneManagerList;
    public final android.widget.LinearLayout widgetContainer;

    public ToolboxLibActivityBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // 5 is the highest index, 4, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ToolboxLibActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        // If the layout has a view of another type under this id, this cast throws
        // ClassCastException.
        this.titleBar = (androidx.appcompat.widget.Toolbar) bindings[1];
        this.appManagerList = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        this.phoneManagerList = (androidx.recyclerview.widget.RecyclerView) bindings[3];
        this.widgetContainer = (android.widget.LinearLayout) bindings[4];
        root.setTag(null);
        setRootTag(root);
        // Marks bindings as pending and requests a rebind, which only clears the dirty flag.
        invalidateAll();
    }
}
