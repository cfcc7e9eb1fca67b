/*
 * Tab of wallpapers flagged isLatest. loadItems refills the shared items list from the stored
 * config, drops entries that are not latest and hides the header when none remain. It then maps
 * each name to its category in titles. onResume builds a LatestWallpaperAdapter over items and
 * titles only while needsRefresh is set. refresh reloads the same two collections in place and
 * notifies the existing adapter.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import androidx.databinding.DataBindingUtil;

import app.util.CollectionUtils;
import app.io.FavoriteSync;
import com.welrovan.theme.databinding.WallpaperLatestViewListBinding;

import com.model.x.launcher.R;

import app.store.feed.LatestWallpaperAdapter;

import app.theme2.WallpaperData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class WallpaperLatestView extends TabView implements AdapterView.OnItemClickListener {
    public final WallpaperLatestViewListBinding binding;
    public final Activity activity;

    public final ArrayList items = new ArrayList();

    /**
     * Starts true so the first onResume builds the adapter. It is cleared afterwards and again in
     * onDestroy.
     */
    public boolean needsRefresh = true;
    public LatestWallpaperAdapter adapter;

    /**
     * Name-to-category map passed to the adapter. A repeated name keeps the category of its last
     * entry.
     */
    public final HashMap titles = new HashMap();

    public WallpaperLatestView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WallpaperLatestView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.activity = (Activity)context;
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        this.binding = DataBindingUtil.inflate(inflater, R.layout.wallpaper_latest_view_list, this, true);
        this.binding.listView.setOnItemClickListener(this);
    }

    @Override
    public final void onDestroy() {
        this.needsRefresh = false;
        this.items.clear();
        this.titles.clear();
        // Relies on onResume having created an adapter before this view is destroyed.
        this.adapter.release();
    }

    @Override
    public final void onResume() {
        if(needsRefresh) {
            loadItems();
            if (this.adapter != null) {
                // The previous adapter is released before it is replaced.
                this.adapter.release();
            }
            this.adapter = new LatestWallpaperAdapter(this.activity, this.items, this.titles);
            this.binding.listView.setAdapter(this.adapter);
            needsRefresh = false;
        }
    }

    @Override
    public final void refresh() {
        this.loadItems();
        if(this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }

    }

    public final void loadItems() {
        this.items.clear();
        this.titles.clear();
        String json = FavoriteSync.getWallpaperConfig();
        if(json != null && json.length() != 0) {
            this.items.addAll(FavoriteSync.parseWallpapers(json));
        }

        Iterator iterator = this.items.iterator();

        while(iterator.hasNext()) {
            WallpaperData data = (WallpaperData)iterator.next();
            if(!data.isLatest) {
                iterator.remove();
            }
        }

        if(CollectionUtils.isEmpty(this.items)) {
            // This code only hides the header; nothing here makes it visible again.
            this.binding.header.setVisibility(View.GONE);
        }

        iterator = this.items.iterator();

        while(iterator.hasNext()) {
            WallpaperData data = (WallpaperData)iterator.next();
            this.titles.put(data.name, data.category);
        }

    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long l) {
        // A tap on an even position disables that row view and makes it unclickable. Odd positions
        // do nothing here.
        if(position % 2 == 0) {
            view.setClickable(false);
            view.setEnabled(false);
        }
    }
}
