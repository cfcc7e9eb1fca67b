package com.welrovan.theme.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.model.x.launcher.R;

/**
 * Binding of theme_feed_view.xml: a store feed list.
 */
public class ThemeFeedViewBinding extends StoreBinding {
    public final RecyclerView list;

    public ThemeFeedViewBinding(View root, DataBindingComponent component) {
        super(component, root);
        list = root.findViewById(R.id.list);
    }
}
