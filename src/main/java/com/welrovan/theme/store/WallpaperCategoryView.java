/*
 * A TabView page listing wallpaper categories in a data-bound RecyclerView. The constructor
 * inflates the layout, onCreate creates the adapter and installs its layout manager and item
 * decoration, and refresh tells the adapter to redraw its rows.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.model.x.launcher.R;

import com.welrovan.theme.databinding.WallpaperCategoryViewBinding;

import app.store.feed.WallpaperCategoryAdapter;

public class WallpaperCategoryView extends TabView {
    public final Activity activity;
    public final WallpaperCategoryViewBinding binding;
    public WallpaperCategoryAdapter adapter;

    public WallpaperCategoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WallpaperCategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be an Activity; any other context makes this cast throw.
        activity = (Activity)context;
        LayoutInflater inflater = LayoutInflater.from(activity);
        binding = DataBindingUtil.inflate(inflater,
                R.layout.wallpaper_category_view, this, true);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // refresh has no effect until this has run, since the adapter does not exist before.
        adapter = new WallpaperCategoryAdapter(activity);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(adapter.layoutManager);
        binding.recyclerView.addItemDecoration(adapter.itemDecoration);
    }

    @Override
    public final void refresh() {
        // Null before onCreate, in which case nothing is redrawn.
        if(adapter!=null)
            adapter.notifyDataSetChanged();
    }
}
