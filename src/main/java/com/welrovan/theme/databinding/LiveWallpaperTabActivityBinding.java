/*
 * Finds the live wallpaper store's title bar, back button, ThemeTab bar and classic ViewPager by
 * id once, after StoreBinding gets the root.
 */
package com.welrovan.theme.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;
import com.model.x.launcher.R;
import com.welrovan.theme.store.ThemeTab;

/**
 * Binding of live_wallpaper_tab_activity.xml: the live wallpaper store: title, tabs and pages.
 */
public class LiveWallpaperTabActivityBinding extends StoreBinding {
    public final RelativeLayout titleBar;
    public final ImageView backButton;
    public final ThemeTab tabBar;
    public final ViewPager viewPager;

    public LiveWallpaperTabActivityBinding(View root, DataBindingComponent component) {
        super(component, root);
        titleBar = root.findViewById(R.id.title_bar);
        backButton = root.findViewById(R.id.back_button);
        // The tab bar comes from the id indicator_layout, the same id MineTabActivityBinding uses.
        tabBar = root.findViewById(R.id.indicator_layout);
        viewPager = root.findViewById(R.id.view_pager);
    }
}
