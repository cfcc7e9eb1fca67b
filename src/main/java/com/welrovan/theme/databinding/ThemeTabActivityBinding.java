package com.welrovan.theme.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;
import com.model.x.launcher.R;
import com.welrovan.theme.store.ThemeTab;

/**
 * Binding of theme_tab_activity.xml: a store tab strip with sort and search buttons over its pages.
 */
public class ThemeTabActivityBinding extends StoreBinding {
    public final ThemeTab tabBar;
    public final ImageView sortButton;
    public final ImageView searchButton;
    public final ViewPager viewPager;

    public ThemeTabActivityBinding(View root, DataBindingComponent component) {
        super(component, root);
        tabBar = root.findViewById(R.id.indicator_layout);
        sortButton = root.findViewById(R.id.theme_sort);
        searchButton = root.findViewById(R.id.theme_search);
        viewPager = root.findViewById(R.id.viewpage);
    }
}
