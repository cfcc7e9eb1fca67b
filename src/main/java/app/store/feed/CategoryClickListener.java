/*
 * Starts WallpaperEachCategoryActivity for the category at a fixed position, taking the context
 * and the category names from the adapter.
 */
package app.store.feed;

import android.content.Intent;
import android.view.View;

import com.welrovan.theme.store.WallpaperEachCategoryActivity;

/**
 * Opens the wallpapers of one category; the category name goes in the "wallpaper_data" extra.
 */
public final class CategoryClickListener implements View.OnClickListener {
    public final WallpaperCategoryAdapter adapter;
    public final int position;

    public CategoryClickListener(WallpaperCategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, WallpaperEachCategoryActivity.class);
        // The index is captured when the listener is built, not read from the view at click time.
        // A position outside categoryNames throws here.
        intent.putExtra("wallpaper_data", adapter.categoryNames[position]);
        adapter.context.startActivity(intent);
    }
}
