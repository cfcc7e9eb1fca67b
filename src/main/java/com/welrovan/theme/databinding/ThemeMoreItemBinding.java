package com.welrovan.theme.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.model.x.launcher.R;

/**
 * Binding of theme_more_item.xml: the "more" button closing a feed.
 */
public class ThemeMoreItemBinding extends StoreBinding {
    public final TextView moreButton;

    public ThemeMoreItemBinding(View root, DataBindingComponent component) {
        super(component, root);
        moreButton = root.findViewById(R.id.more_button);
    }
}
