/*
 * Tab that shows every wallpaper parsed from the stored config, unfiltered, in a grid. onCreate
 * finds the grid and registers item clicks. The first onResume loads the list and builds an
 * OnlineWallpaperAdapter; later calls do nothing until needsRefresh is set again. A tap starts
 * WallpaperSetActivity with the tapped view's tag as its wallpaper extras.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import app.io.FavoriteSync;
import app.store.feed.OnlineWallpaperAdapter;
import app.theme2.WallpaperData;

import com.model.x.launcher.R;

import java.io.Serializable;
import java.util.ArrayList;

public class WallpaperOnLineView extends TabView implements AdapterView.OnItemClickListener {
    public GridView photoGrid;
    public final Context context;
    /**
     * True until the first onResume builds the adapter, and cleared in onDestroy.
     */
    public boolean needsRefresh = true;
    public OnlineWallpaperAdapter adapter;
    public ArrayList wallpapers;

    public WallpaperOnLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.play_wallpaper_online_view, this, true);
    }

    public WallpaperOnLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.play_wallpaper_online_view, this, true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        this.photoGrid = (GridView)this.findViewById(R.id.photo_grid);
        this.photoGrid.setOnItemClickListener(this);
    }

    @Override
    public final void onDestroy() {
        this.needsRefresh = false;
        // Assumes onResume has already created both the list and the adapter.
        this.wallpapers.clear();
        this.adapter.release();
    }

    @Override
    public final void onResume() {
        if(this.needsRefresh) {
            this.loadWallpapers();
            if(this.adapter != null) {
                // The old adapter is released before a new one is built over the same list.
                this.adapter.release();
            }

            this.adapter = new OnlineWallpaperAdapter(this.context, this.wallpapers);
            this.photoGrid.setAdapter(this.adapter);
            this.needsRefresh = false;
        }
    }

    @Override
    public final void onPause() {
    }

    /**
     * refresh() refills the same list object that the existing adapter holds, then notifies it.
     */
    @Override
    public final void refresh() {
        this.loadWallpapers();
        if(this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    public final void loadWallpapers() {
        // The list object is reused, so an adapter already holding it sees the new contents. It is
        // created on first load, and empty or missing JSON leaves it empty.
        if(this.wallpapers != null) {
            this.wallpapers.clear();
        } else {
            this.wallpapers = new ArrayList();
        }

        String json = FavoriteSync.getWallpaperConfig();
        if(json != null && json.length() != 0) {
            // The parsed wallpapers fill the cleared list whenever JSON is present.
            this.wallpapers.addAll(FavoriteSync.parseWallpapers(json));
        }

    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent(this.getContext(), WallpaperSetActivity.class);
        // Each grid item's tag must be a WallpaperData, which is Serializable; it supplies both
        // extras. The set screen is started with request code 1.
        intent.putExtra("wallpaper_data", (Serializable) view.getTag());
        // As WallpaperSetActivity.launch does: the set screen gates a Prime wallpaper by this extra.
        intent.putExtra("isPrimeWallpaper", ((WallpaperData) view.getTag()).isPrime);
        ((Activity)this.getContext()).startActivityForResult(intent, 1);
    }
}
