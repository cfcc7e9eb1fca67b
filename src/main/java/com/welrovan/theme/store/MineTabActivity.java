/*
 * Hosts a four-page "mine" screen in a ViewPager (themes, static wallpapers, live wallpapers and
 * icon packs) and keeps a ThemeTab strip in step with it. onCreate builds each page view, gives it
 * the applied theme's package name and calls its own onCreate. It then adds the pages to the pages
 * list in tab order and wires up the adapter, the tabs and a broadcast receiver. Swipes and tab
 * taps both end in selectPage, which keeps currentPage, the pager and the tab highlight in
 * agreement. Lifecycle calls are passed on to the page views, and onResume and onStart reload them
 * when the applied theme changes or pendingRefresh is set.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import dispatch.AnimatorBinding;


import com.liveeffectlib.wallpaper.MineWallpaperRecyclerView;
import com.model.x.launcher.R;
import com.umeng.analytics.MobclickAgent;
import com.weather.widget.BluetoothStateReceiver;

import app.io.FavoriteSync;

import app.launcher.TaggedHolder;

import java.util.ArrayList;

import app.theme.ThemeUtils;

import app.store.feed.FeedPagerAdapter;

import app.util.ActivityUtil;

public class MineTabActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    /**
     * Page views in display order. Each one's index is its page index and, when the live wallpaper
     * page is present, also its tab position.
     */
    public final ArrayList pages = new ArrayList();
    public View liveWallpaperContainer;
    public TabView themeView;
    public MineIconPackView iconPackView;
    public MineWallpaperView wallpaperView;
    public MineWallpaperRecyclerView wallpaperRecyclerView;
    public ThemeTab tabIndicator;
    public ViewPager viewPager;
    /**
     * Index of the selected page; selectPage compares against it to skip repeat selections.
     */
    public int currentPage;
    /**
     * Theme package name read at create time and on each resume, used to spot a change of applied
     * theme.
     */
    public String currentThemeName;
    /**
     * When true, the next onStart refreshes the theme, icon pack and wallpaper pages once and then
     * clears it.
     */
    public boolean pendingRefresh;
    public BluetoothStateReceiver themeChangeReceiver;

    public final void selectPage(int position) {
        // The equality test also stops a loop: onPageSelected calls back into this method, but
        // currentPage is already set before setCurrentItem, so the second call falls through. The
        // null test covers calls made before onCreate has found the pager.
        if (this.currentPage != position && this.viewPager != null) {
            this.currentPage = position;
            this.viewPager.setCurrentItem(this.currentPage);
            this.tabIndicator.highlightTab(this.currentPage);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        FavoriteSync.init();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_tab_activity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Read before any page is built, so each page can mark the applied theme from its first
        // load.
        this.currentThemeName = ThemeUtils.getThemePackageName(this);
        this.themeView = (TabView) LayoutInflater.from(this).inflate(R.layout.mine_theme_container, null);
        this.themeView.setCurrentPackage(this.currentThemeName);
        this.themeView.onCreate(savedInstanceState);
        this.iconPackView = new MineIconPackView(this);
        this.iconPackView.setCurrentPackage(this.currentThemeName);
        this.iconPackView.onCreate(savedInstanceState);
        this.wallpaperView = new MineWallpaperView(this, null);
        this.wallpaperView.onCreate(savedInstanceState);
        this.liveWallpaperContainer = LayoutInflater.from(this).inflate(R.layout.mine_live_wallpaper_view, null);
        this.wallpaperRecyclerView = this.liveWallpaperContainer.findViewById(R.id.mine_wallpaper_recycle_view);
        // All four fields are set before loadWallpapers is called, so they are in place for that
        // first load.
        this.wallpaperRecyclerView.isMinePage = true;
        this.wallpaperRecyclerView.showFavorite = true;
        this.wallpaperRecyclerView.showDownload = true;
        this.wallpaperRecyclerView.wallpaperType = 0;
        this.wallpaperRecyclerView.loadWallpapers();
        Window window = getWindow();
        if (window != null) {
            // Clearing the window background leaves only the layout's own background to draw.
            window.setBackgroundDrawable(null);
        }
        this.tabIndicator = findViewById(R.id.indicator_layout);
        this.viewPager = findViewById(R.id.viewpage);
        this.pages.add(this.themeView);
        this.pages.add(this.wallpaperView);
        // pages must be filled in tab order, because FeedPagerAdapter receives this list and tabs
        // address pages by index.
        if (this.liveWallpaperContainer != null) {
            this.pages.add(this.liveWallpaperContainer);
        }
        this.pages.add(this.iconPackView);
        this.tabIndicator.addTab(0, getString(R.string.play_wallpaper_tab_theme), new AnimatorBinding(this, 14));
        this.tabIndicator.addTab(1, getString(R.string.play_wallpaper_tab_wallpaper), rippleView -> selectPage(1));
        if (this.liveWallpaperContainer != null) {
            this.tabIndicator.addTab(2, getString(R.string.play_wallpaper_tab_live), rippleView -> selectPage(2));
        }
        this.tabIndicator.addTab(3, getString(R.string.play_wallpaper_tab_iconpack), new TaggedHolder(this, 16));
        // Only extra value 3 opens the icon pack page; any other value, or none, opens page 0.
        // With all four pages present, indexOf returns 3.
        int currentTheme = getIntent().getIntExtra("EXTRA_CURRENT_THEME", 0);
        if (currentTheme == 3) {
            this.currentPage = this.pages.indexOf(this.iconPackView);
        } else {
            this.currentPage = 0;
        }
        this.viewPager.setAdapter(new FeedPagerAdapter(this.pages));
        this.viewPager.setCurrentItem(this.currentPage);
        this.tabIndicator.highlightTab(this.currentPage);
        // Set alongside highlightTab so the tab strip's own selected position starts equal to the
        // pager's.
        this.tabIndicator.selectedPosition = this.currentPage;
        // The listener is added after the initial setCurrentItem, so the starting page does not go
        // through onPageSelected.
        this.viewPager.addOnPageChangeListener(this);
        this.tabIndicator.attachPager(this.viewPager);
        this.themeChangeReceiver = new BluetoothStateReceiver(this, 6);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.welrovan.themeaction_uninstalled_theme");
        filter.addAction("com.welrovan.themeaction_installed_theme");
        filter.addAction("action_download_and_apply_theme");
        filter.addAction("action_mine_data_change");
        filter.addAction("action_favorite_data_change");
        try {
            // From API 26 the flags overload is used with RECEIVER_NOT_EXPORTED, so only
            // broadcasts from this app reach the receiver. A failure to register is printed
            // instead of stopping creation.
            if (Build.VERSION.SDK_INT >= 26) this.registerReceiver(this.themeChangeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            else this.registerReceiver(this.themeChangeReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the theme, icon pack and wallpaper pages in this order; the live
        // wallpaper page gets none.
        this.themeView.onActivityResult(requestCode, resultCode, data);
        this.iconPackView.onActivityResult(requestCode, resultCode, data);
        this.wallpaperView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The null checks allow destruction after a partial onCreate.
        if (this.themeView != null) {
            this.themeView.onDestroy();
        }
        if (this.iconPackView != null) {
            this.iconPackView.onDestroy();
        }
        if (this.wallpaperView != null) {
            this.wallpaperView.onDestroy();
        }
        // Pairs with the registration made in onCreate.
        this.unregisterReceiver(this.themeChangeReceiver);
        ActivityUtil.releaseActivity(this);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Swipes land here; selectPage then moves the tab highlight.
        this.selectPage(position);
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // TextUtils.equals treats two nulls as equal, so a change is seen only when the name
        // really differs. The icon pack page is updated together with the theme page because both
        // are given the applied package.
        if (this.themeView != null) {
            String themeName = ThemeUtils.getThemePackageName(this);
            if (!TextUtils.equals(this.currentThemeName, themeName)) {
                this.currentThemeName = themeName;
                this.themeView.setCurrentPackage(themeName);
                this.themeView.refresh();
                if (this.iconPackView != null) {
                    this.iconPackView.setCurrentPackage(themeName);
                    this.iconPackView.refresh();
                }
            }
        }

        MobclickAgent.onResume(this);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The theme page runs its own start first, which may load its list, before any pending
        // refresh reloads all three pages.
        if (this.themeView != null) {
            this.themeView.onStart();
        }

        if (this.pendingRefresh) {
            this.themeView.refresh();
            this.iconPackView.refresh();
            this.wallpaperView.refresh();
            this.pendingRefresh = false;
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Only the theme page takes part in start and stop.
        if (this.themeView != null) {
            this.themeView.onStop();
        }
    }
}
