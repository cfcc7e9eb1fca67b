package com.welrovan.theme.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;
import com.model.x.launcher.R;

/**
 * Binding of detail_title_bar_layout.xml: the back button of the detail screens' title bar.
 */
public class DetailTitleBarLayoutBinding extends StoreBinding {
    public final ImageView backButton;

    public DetailTitleBarLayoutBinding(View root, DataBindingComponent component) {
        // backButton is looked up once and is null if the layout lacks R.id.back_button.
        super(component, root);
        backButton = root.findViewById(R.id.back_button);
    }
}
