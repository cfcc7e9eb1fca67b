package com.liveeffectlib.wallpaper;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.model.x.launcher.R;

import java.util.ArrayList;

import app.teaching.TeachingClickListener;

/**
 * The live wallpapers of one category ("extra_title", items in "extra_wallpaper_items"), opened
 * from the category list; tapping one opens its preview.
 */
public class WallpaperListActivity extends AppCompatActivity {
    /** Request code of a preview started from this list. */
    public static int requestCode = 1003;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_effect_wallpaper_list_activity);
        ((TextView) findViewById(R.id.wallpaper_list_title)).setText(getIntent().getStringExtra("extra_title"));
        findViewById(R.id.wallpaper_list_back).setOnClickListener(new TeachingClickListener(this, 1));
        WallpaperRecyclerView list = findViewById(R.id.wallpaper_list);
        // The header is turned off here. The end note stays on, but only shows when the list has
        // items.
        list.showHeader = false;
        ArrayList<WallpaperItem> items = getIntent().getParcelableArrayListExtra("extra_wallpaper_items");
        // Without items the grid stays empty.
        if (items != null) {
            list.setWallpapers(items);
        }
    }
}
