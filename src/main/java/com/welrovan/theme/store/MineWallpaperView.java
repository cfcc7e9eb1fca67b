package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.drawable.PlaceholderDrawable;
import app.io.FavoriteSync;
import app.store.feed.PickerOption;
import app.store.feed.WallpaperPageHolder;
import app.theme2.ThemeInfo;

/**
 * The user's own wallpapers: a pick-a-photo cell, a system chooser cell, then every wallpaper
 * saved on this device. Long press offers to delete one.
 */
public class MineWallpaperView extends TabView {
    public final Context context;
    public final Activity activity;
    public final RecyclerView recyclerView;
    public final Drawable placeholder;
    /** Thumbnail paths of the saved wallpapers, newest first. */
    public ArrayList<String> localWallpapers = new ArrayList<>();
    public ArrayList<PickerOption> displayItems = new ArrayList<>();
    /** Installed theme apps whose wallpapers are offered as well. */
    public ArrayList<ThemeInfo> themeItems;
    public WallpaperPageHolder adapter;

    public MineWallpaperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.activity = (Activity) context;
        placeholder = new PlaceholderDrawable(context);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** One entry per saved thumbnail, titled with its file name. */
    public static ArrayList<PickerOption> buildDisplayItems(List<String> thumbnails) {
        ArrayList<PickerOption> items = new ArrayList<>();
        for (String path : thumbnails) {
            PickerOption option = new PickerOption();
            option.filePath = path;
            option.title = new File(path).getName().replace(".png", "");
            items.add(option);
        }
        return items;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FavoriteSync.init();
        adapter = new WallpaperPageHolder(this, activity);
        recyclerView.setLayoutManager(adapter.layoutManager);
        recyclerView.addItemDecoration(adapter.helper);
        recyclerView.setAdapter(adapter);
        refresh();
    }

    @Override
    public void refresh() {
        localWallpapers = FavoriteSync.loadLocalWallpapers();
        displayItems = buildDisplayItems(localWallpapers);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        displayItems.clear();
        localWallpapers.clear();
    }

    /** Deletes the wallpaper and its thumbnail, then shows the list without it. */
    public void removeCustomWallpaper(PickerOption option) {
        FavoriteSync.deleteWallpaper(option.title + ".jpg");
        FavoriteSync.deleteThumbnail(option.title + ".png");
        refresh();
    }

    /** A photo picked from the album (request 1) opens in the wallpaper setter. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 1 || resultCode != Activity.RESULT_OK) {
            return;
        }
        if (data != null && data.getData() != null) {
            Intent intent = new Intent(activity, WallpaperSetActivity.class);
            intent.setData(data.getData());
            activity.startActivityForResult(intent, 1);
        } else {
            refresh();
        }
    }
}
