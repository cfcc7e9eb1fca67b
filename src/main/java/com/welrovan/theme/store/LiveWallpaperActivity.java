/*
 * Shows live wallpapers on two swipeable pages, a latest list and a category list, with a tab bar
 * kept in step with the pager in both directions. A background load fills the latest list in the
 * default order and then starts the category load.
 */
package com.welrovan.theme.store;

import app.widget.ClickDispatcher2;
import com.welrovan.theme.databinding.LiveWallpaperTabActivityBinding;
import livewallpaper.WallpaperLoadTask;
import livewallpaper.WallpaperPagerAdapter;
import sort.WallpaperComparator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.liveeffectlib.category.CategoryRecycleView;
import com.liveeffectlib.search.SearchActivity;
import com.liveeffectlib.wallpaper.WallpaperRecyclerView;
import com.model.x.launcher.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LiveWallpaperActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    public static final int DEFAULT_SORT_MODE = 0;
    public WallpaperRecyclerView wallpaperView;
    public CategoryRecycleView categoryView;
    public View wallpaperPage;

    public WallpaperPagerAdapter pagerAdapter;
    public LiveWallpaperTabActivityBinding binding;

    public final ArrayList wallpaperItems = new ArrayList();
    public final ArrayList categoryItems = new ArrayList();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.live_wallpaper_tab_activity);
        pagerAdapter = new WallpaperPagerAdapter();
        // The pages are inflated without a parent and added in order. Page 0 is the wallpaper list
        // and page 1 is the categories, matching the tab indexes used below.
        wallpaperPage = LayoutInflater.from(this).inflate(R.layout.live_wallpaper_view, null);
        wallpaperView = wallpaperPage.findViewById(R.id.wallpaper_recycle_view);
        wallpaperView.showHeader = false;
        wallpaperView.showFooter = false;
        categoryView = (CategoryRecycleView) LayoutInflater.from(this).inflate(R.layout.live_wallpaper_category_view, null);

        pagerAdapter.views.add(wallpaperPage);
        pagerAdapter.views.add(categoryView);
        binding.viewPager.setAdapter(pagerAdapter);

        // Tab clicks move the pager. When the user swipes instead, onPageSelected moves the
        // highlight to match.
        binding.tabBar.addTab(0, getString(R.string.wallpaper_tab_latest), rippleView -> binding.viewPager.setCurrentItem(0));
        binding.tabBar.addTab(1, getString(R.string.theme_categories_tab_name), rippleView -> binding.viewPager.setCurrentItem(1));
        binding.tabBar.attachPager(binding.viewPager);
        binding.tabBar.highlightTab(0);
        binding.viewPager.addOnPageChangeListener(this);
        binding.backButton.setOnClickListener(new ClickDispatcher2(this, 21));
        WallpaperLoadTask wallpaperLoadTask = new WallpaperLoadTask(getApplicationContext());
        // When loading completes, the items are shown in default order, and only then are the
        // categories loaded.
        wallpaperLoadTask.listener = items -> {
            sortWallpapers(this, items, DEFAULT_SORT_MODE);
            categoryView.loadCategories();
        };
        // The load runs asynchronously and reports through the listener above, which keeps a
        // reference to this activity.
        wallpaperLoadTask.execute();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SearchActivity.cachedWallpapers.clear();
    }

    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    public final void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public final void onPageSelected(int i) {
        binding.tabBar.highlightTab(i);
    }

    @Override
    public final void onPageScrollStateChanged(int i) {

    }

    /**
     * Works on a copy, so the caller's list keeps its order. Mode 2 sorts with the comparator,
     * mode 1 shuffles, and any other value, including the default 0, keeps the loaded order. The
     * result replaces the list shown in the activity's wallpaper view.
     */
    public static void sortWallpapers(LiveWallpaperActivity wallpaperPage, ArrayList items, int mode) {
        List sortItems = new ArrayList(items);
        if (mode == 2) {
            Collections.sort(sortItems, new WallpaperComparator(2));
        } else if (mode == 1) {
            Collections.shuffle(sortItems);
        }
        wallpaperPage.wallpaperView.setWallpapers((ArrayList) sortItems);
    }
}
