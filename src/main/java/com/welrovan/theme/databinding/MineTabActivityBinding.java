/*
 * Finds the MINE tab's ThemeTab bar and ViewPager by id once, after StoreBinding gets the root.
 */
package com.welrovan.theme.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;
import com.model.x.launcher.R;
import com.welrovan.theme.store.ThemeTab;

/**
 * Binding of mine_tab_activity.xml: the MINE store tab: tabs and pages.
 */
public class MineTabActivityBinding extends StoreBinding {
    public final ThemeTab indicatorLayout;
    public final ViewPager viewpage;

    public MineTabActivityBinding(View root, DataBindingComponent component) {
        super(component, root);
        indicatorLayout = root.findViewById(R.id.indicator_layout);
        // The pager's id is viewpage.
        viewpage = root.findViewById(R.id.viewpage);
    }
}
