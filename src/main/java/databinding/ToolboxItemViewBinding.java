/*
 * Holds the icon and title views of one tool cell. mapBindings finds them once by id, and the
 * constructor casts them to their widget types. With no binding variables, the adapter sets these
 * views directly.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.model.x.launcher.R;

/** One tool shortcut: its icon and label. Layout toolbox_item_view. */
public final class ToolboxItemViewBinding extends ToolboxBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbox_item_icon, 1);
        sViewsWithIds.put(R.id.toolbox_item_title, 2);
    }
    public final android.widget.ImageView icon;
    public final android.widget.TextView title;

    public ToolboxItemViewBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Array size 3 is the largest index in sViewsWithIds plus one; slot 0 is never read.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ToolboxItemViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.icon = (android.widget.ImageView) bindings[1];
        this.title = (android.widget.TextView) bindings[2];
        // Clears the root's tag before setRootTag stores this binding on it.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
