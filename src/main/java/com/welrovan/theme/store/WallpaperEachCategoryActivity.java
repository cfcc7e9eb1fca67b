/*
 * Lists the wallpapers of one category named by the "wallpaper_data" extra. It parses the stored
 * wallpaper config through FavoriteSync and keeps only entries whose category equals the trimmed
 * name, ignoring case. That list goes to a WallpaperHost adapter, which also supplies the list's
 * layout manager and item decoration. onDestroy resets each item held by the adapter and then
 * drops the adapter's list.
 */
package com.welrovan.theme.store;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.util.CollectionUtils;
import app.io.FavoriteSync;
import app.store.feed.WallpaperHost;

import com.model.x.launcher.R;
import com.umeng.analytics.MobclickAgent;

import app.launcher.tasks.WindowUtil;

import com.welrovan.theme.databinding.WallpaperEachCategoryActivityBinding;

import app.theme2.WallpaperData;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 分类壁纸页面
 */
public class WallpaperEachCategoryActivity extends AppCompatActivity implements View.OnClickListener{
    public static final int DEFAULT_VALUE = 0;
    public String categoryName;
    public ArrayList wallpapers;
    public WallpaperHost adapter;
    public WallpaperEachCategoryActivityBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // FavoriteSync is initialised before any config is read further down in onCreate.
        FavoriteSync.init();
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.wallpaper_each_category_activity);
        // 设置状态栏样式
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            WindowUtil.setStatusBarWhite(window);
        }

        CollectionUtils.initActivity(this);

        // The extra must be a String, or the cast throws. A null name is only dereferenced when
        // there is config to filter.
        categoryName = (String) getIntent().getSerializableExtra("wallpaper_data");
        binding.titleText.setText(categoryName);
        binding.finishIcon.setOnClickListener(this);

        // A fresh activity has no list yet, so this branch normally creates an empty one. That
        // list is replaced below when config exists.
        if(wallpapers != null) {
            wallpapers.clear();
        } else {
            wallpapers = new ArrayList();
        }

        String json = FavoriteSync.getWallpaperConfig();
        if(json != null && json.length() != 0) {
            // The filter removes entries from this copy, not from the list parseWallpapers
            // returned.
            wallpapers = new ArrayList(FavoriteSync.parseWallpapers(json));
            Iterator iterator = wallpapers.iterator();

            while(iterator.hasNext()) {
                WallpaperData wallpaperData = (WallpaperData)iterator.next();
                // Only the name is trimmed. A name of " Nature " matches a category "nature", but
                // a category "Nature " with a trailing space does not match.
                if(!wallpaperData.category.equalsIgnoreCase(categoryName.trim())) {
                    iterator.remove();
                }
            }
        }

        adapter = new WallpaperHost(this, wallpapers);
        binding.wallpaperList.setAdapter(adapter);
        binding.wallpaperList.setLayoutManager(adapter.layoutManager);
        binding.wallpaperList.addItemDecoration(adapter.itemDecoration);

        // An analytics event is logged each time this screen is created.
        MobclickThemeReceiver.logEvent(getApplicationContext(), "theme_wallpaper_click_category_para");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases every item and then drops the adapter's list. The adapter must not be used
        // after this.
        wallpapers.clear();
        WallpaperHost host = adapter;
        Iterator iterator = host.items.iterator();

        while(iterator.hasNext()) {
            WallpaperData wallpaperData = (WallpaperData)iterator.next();
            wallpaperData.reset();
        }

        host.items.clear();
        host.items = null;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.finish_icon) {
            finish();
        }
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
}
