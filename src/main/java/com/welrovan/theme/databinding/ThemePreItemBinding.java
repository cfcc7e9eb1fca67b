package com.welrovan.theme.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;
import com.model.x.launcher.R;

/**
 * Binding of theme_pre_item.xml: one screenshot in the theme detail preview strip.
 */
public class ThemePreItemBinding extends StoreBinding {
    public final ImageView preview;

    public ThemePreItemBinding(View root, DataBindingComponent component) {
        super(component, root);
        preview = root.findViewById(R.id.preview);
    }
}
