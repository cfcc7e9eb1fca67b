/*
 * Holds the radio button of one icon shape choice. It is found by id in the root once, after
 * StoreBinding gets the component and root.
 */
package com.welrovan.theme.databinding;

import android.view.View;
import android.widget.RadioButton;
import androidx.databinding.DataBindingComponent;
import com.model.x.launcher.R;

/**
 * Binding of icon_shape_item.xml: one icon shape choice.
 */
public class IconShapeItemBinding extends StoreBinding {
    public final RadioButton radio;

    public IconShapeItemBinding(View root, DataBindingComponent component) {
        super(component, root);
        radio = root.findViewById(R.id.radio);
    }
}
