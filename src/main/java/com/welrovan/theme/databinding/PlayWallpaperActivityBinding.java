/*
 * Finds the wallpaper store's tab bar, two buttons and pager by id once, after the root and
 * component go to StoreBinding.
 */
package com.welrovan.theme.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;
import com.model.x.launcher.R;
import com.welrovan.theme.store.ThemeTab;

/**
 * Binding of play_wallpaper_activity.xml: the wallpaper store: tabs, search and pages.
 */
public class PlayWallpaperActivityBinding extends StoreBinding {
    public final ThemeTab tabBar;
    public final ImageView launcherButton;
    public final ImageView searchButton;
    public final ViewPager viewPager;

    public PlayWallpaperActivityBinding(View root, DataBindingComponent component) {
        super(component, root);
        tabBar = root.findViewById(R.id.indicator_layout);
        launcherButton = root.findViewById(R.id.launcher_button);
        searchButton = root.findViewById(R.id.search_button);
        // Stored as viewPager but looked up under the id viewpage, as in MineTabActivityBinding.
        viewPager = root.findViewById(R.id.viewpage);
    }
}
