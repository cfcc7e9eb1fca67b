/*
 * Holds the three views of one frame row (preview image, name text and selected mark) as final
 * fields that a binding subclass fills from the inflated layout.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/** Binding of edit_widget_theme_item: one frame of the frame editor's list. */
public abstract class WidgetBinding extends ViewDataBinding {
    public final ImageView preview;
    public final TextView name;
    public final ImageView selected;

    public WidgetBinding(Object component, View root, ImageView preview, TextView name, ImageView selected) {
        super(component, root, 0);
        this.preview = preview;
        this.name = name;
        this.selected = selected;
    }
}
