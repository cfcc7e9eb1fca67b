/*
 * Finds one wallpaper cell's image and text label by id through mapBindings and keeps them as
 * fields. Code that fills the cell writes to these views directly.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.model.x.launcher.R;

/** One wallpaper cell: its image and the "more" label of the last cell. Layout toolbox_wallpaper_item. */
public final class ToolboxWallpaperItemBinding extends ToolboxBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.text, 2);
    }
    public final android.widget.ImageView image;
    public final android.widget.TextView text;

    public ToolboxWallpaperItemBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Array size 3 covers indices 1 and 2; slot 0 is not read.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ToolboxWallpaperItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.image = (android.widget.ImageView) bindings[1];
        // Each cast throws ClassCastException if the layout's view under that id is of another
        // type.
        this.text = (android.widget.TextView) bindings[2];
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
