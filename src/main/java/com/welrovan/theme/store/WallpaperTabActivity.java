/*
 * Hosts the wallpaper store as a ViewPager of four views, latest, categories, online and local,
 * each paired with a tab in the bar at the same index. Tab clicks and pager swipes both go through
 * selectTab, which keeps currentPage, the pager and the tab highlight in step. It forwards
 * lifecycle calls to the views and registers a receiver for the online-wallpaper broadcast,
 * removed again in onDestroy.
 */
package com.welrovan.theme.store;

import android.content.Context;
import app.widget.DispatchClickListener;
import app.widget.ActionClickListener;
import app.clicks.ActionReceiver;
import app.io.FavoriteSync;
import app.store.feed.FeedPagerAdapter;
import com.welrovan.theme.databinding.PlayWallpaperActivityBinding;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.welrovan.theme.store.config.WpaperConfigService;
import com.model.x.launcher.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Wallpaper store screen with four pager tabs, "latest", "categories", "online" and "local". It
 * also listens for the online-wallpaper action broadcast.
 */
public class WallpaperTabActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    public static final int NO_FLAGS = 0;
    /**
     * The order of add calls in onCreate fixes each view's pager index, which must match the index
     * given to tabBar.addTab.
     */
    public final ArrayList<View> tabs = new ArrayList();
    public int currentPage;
    public WallpaperLatestView latestView;
    public WallpaperCategoryView categoryView;
    public WallpaperOnLineView onLineView;
    public WallpaperLocalView localView;
    /**
     * Read only in onStart: when true, the latest and category views refresh once and the flag is
     * cleared.
     */
    public boolean pendingRefresh = false;
    public PlayWallpaperActivityBinding binding;

    public ActionReceiver receiver;

    public final void selectTab(int page) {
        // currentPage is updated before setCurrentItem, so when the pager's page-selected callback
        // calls back into this method it finds the same page and returns without looping.
        if (currentPage != page) {
            currentPage = page;
            binding.viewPager.setCurrentItem(page);
            binding.tabBar.highlightTab(currentPage);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so FavoriteSync is set up before any view below is built.
        FavoriteSync.init();
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.play_wallpaper_activity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Unlike the other three views, the latest view gets no onCreate call with the saved
        // state.
        latestView = new WallpaperLatestView(this, null);
        categoryView = new WallpaperCategoryView(this, null, 0);
        categoryView.onCreate(savedInstanceState);
        onLineView = new WallpaperOnLineView(this, null);
        onLineView.onCreate(savedInstanceState);
        localView = new WallpaperLocalView(this, null);
        localView.onCreate(savedInstanceState);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(null);
        }

        tabs.add(latestView);
        binding.tabBar.addTab(0, getString(R.string.theme_feed), rippleView -> selectTab(0));

        tabs.add(categoryView);
        binding.tabBar.addTab(1, getString(R.string.play_wallpaper_tab_categories), rippleView -> selectTab(1));

        tabs.add(onLineView);
        binding.tabBar.addTab(2, getString(R.string.wallpaper_tab_online), rippleView -> selectTab(2));

        tabs.add(localView);
        binding.tabBar.addTab(3, getString(R.string.wallpaper_tab_local), rippleView -> selectTab(3));

        currentPage = 0;
        binding.viewPager.setAdapter(new FeedPagerAdapter(tabs));
        binding.viewPager.setCurrentItem(currentPage);
        binding.tabBar.highlightTab(currentPage);
        binding.viewPager.addOnPageChangeListener(this);

        binding.searchButton.setOnClickListener(new DispatchClickListener(this, 15));

        // The launcher button is shown and wired only when the app's package name is one of these
        // four.
        boolean showGoogleTab = "launcher.pie.launcher".equals(getPackageName()) ||
                "launcher.mi.launcher".equals(getPackageName()) ||
                "launcher.note10.launcher".equals(getPackageName()) ||
                "launcher.d3d.launcher".equals(getPackageName());
        if (showGoogleTab) {
            binding.launcherButton.setVisibility(View.VISIBLE);
            binding.launcherButton.setOnClickListener(new ActionClickListener(this, 18));
        }

        binding.tabBar.attachPager(binding.viewPager);

        WpaperConfigService.start(this);
        receiver = new ActionReceiver(this, 3);
        IntentFilter filter = new IntentFilter("com.welrovan.theme_WALLPAPER_ONLINE_ACTION");
        // The overload with flags exists from API 26; there the receiver is registered as not
        // exported, so only broadcasts from inside this app reach it.
        if (Build.VERSION.SDK_INT >= 26) this.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else this.registerReceiver(receiver, filter);

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result goes to the local view alone, whatever the request code.
        localView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Only the latest and local views get onDestroy; unregisterReceiver sits in a try so a
        // failure there is ignored.
        if (latestView != null) {
            latestView.onDestroy();
        }
        if (localView != null) {
            localView.onDestroy();
        }

        try {
            unregisterReceiver(receiver);
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int page) {
        selectTab(page);

    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Runs on every start, including a return from a child activity, so the latest and online
        // views resume each time the screen comes back.
        if (latestView != null) {
            latestView.onResume();
        }
        if (onLineView != null) {
            onLineView.onResume();
        }

        if (pendingRefresh) {
            if (latestView != null) {
                latestView.refresh();
            }
            if (categoryView != null) {
                categoryView.refresh();
            }
            pendingRefresh = false;
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

}
