/*
 * Builds its grid on onCreate and, on a tap, starts ThemeEachCategoryActivity for that cell's
 * category name and logs the click. refresh and reloadThemes only ask the adapter to redraw.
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

import com.model.x.launcher.R;

import app.store.feed.ThemeCategoryAdapter;

/**
 * Theme categories tab page: a grid of categories, each opening its own theme list.
 */
public class ThemeCategoryView extends TabView implements AdapterView.OnItemClickListener {
    public final Activity activity;
    public GridView gridView;
    public ThemeCategoryAdapter adapter;

    public ThemeCategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be an Activity, or this cast throws.
        activity = (Activity) context;
        LayoutInflater.from(context).inflate(R.layout.theme_list_view, this, true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Views are looked up here, not in the constructor, so refresh called before onCreate
        // finds a null adapter and does nothing.
        gridView = findViewById(R.id.grid_view);
        gridView.setNumColumns(activity.getResources().getInteger(R.integer.theme_grid_columns_latest));
        adapter = new ThemeCategoryAdapter(activity);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public final void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public final void reloadThemes() {
        refresh();
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, ThemeEachCategoryActivity.class);
        // The tapped position indexes adapter.categoryNames directly, and the name travels under
        // the "wallpaper_data" key.
        intent.putExtra("wallpaper_data", adapter.categoryNames[position]);
        activity.startActivity(intent);
        MobclickThemeReceiver.logEvent(activity.getApplicationContext(), "theme_click_category");
    }
}
