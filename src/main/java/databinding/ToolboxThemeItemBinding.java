/*
 * Looks up one theme cell's image and two text views by id. mapBindings fills an array indexed as
 * in sViewsWithIds, and the private constructor casts slots 1 to 3 into the fields.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.model.x.launcher.R;

/** One theme cell: its image, title and the "more" label of the last cell. Layout toolbox_theme_item. */
public final class ToolboxThemeItemBinding extends ToolboxBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.text, 3);
    }
    public final android.widget.ImageView image;
    public final android.widget.TextView title;
    public final android.widget.TextView text;

    public ToolboxThemeItemBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Size 4 is the top index, 3, plus one; slot 0 stays unread.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ToolboxThemeItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.image = (android.widget.ImageView) bindings[1];
        this.title = (android.widget.TextView) bindings[2];
        this.text = (android.widget.TextView) bindings[3];
        // The existing tag is cleared so that setRootTag can record this binding on the root view.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
