/*
 * Finds the wallpaper detail screen's views by id once, in the constructor, and keeps them in
 * final fields. The root and component go to StoreBinding first.
 */
package com.welrovan.theme.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.model.x.launcher.R;

/**
 * Binding of layout_wallpaper_new_detail_activity.xml: wallpaper detail: preview strip, detail pager and download bar.
 */
public class LayoutWallpaperNewDetailActivityBinding extends StoreBinding {
    public final RecyclerView headerRecyclerView;
    /**
     * Both pagers are androidx ViewPager2, not the classic ViewPager used by the store tab
     * bindings.
     */
    public final ViewPager2 bottomViewPager;
    public final ViewPager2 wallpaperViewPager;
    /**
     * Typed as a plain View, so callers reach only View methods without a cast.
     */
    public final View titleBar;

    public LayoutWallpaperNewDetailActivityBinding(View root, DataBindingComponent component) {
        super(component, root);
        headerRecyclerView = root.findViewById(R.id.header_recycler_view);
        bottomViewPager = root.findViewById(R.id.bottom_view_pager);
        wallpaperViewPager = root.findViewById(R.id.wallpaper_view_pager);
        titleBar = root.findViewById(R.id.title_bar);
    }
}
