/*
 * Previews one wallpaper item from an intent-supplied list, lets the user set that item's image as
 * the system wallpaper, and edits a shared sensitivity preference. start packs the list and index
 * into the intent, and onCreate reads them back, loads the thumbnail with Glide and wires a seek
 * bar. Releasing the bar writes the same value under both the x and y sensitivity keys and
 * broadcasts a change action to this app's own package. The static fields are shared across
 * instances: state follows resume and pause, and selectedIndex carries over between launches.
 */
package com.gallerio.compat;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.liveeffectlib.wallpaper.WallpaperItem;
import com.model.x.launcher.R;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Previews one of the parallax wallpapers (extra_wallpaper_items, starting at selectedIndex), sets
 * it as the wallpaper, and sets how far the desktop wallpaper moves with the phone's tilt.
 * state is 1 while the screen is open.
 */
public class ParallaxWallpaperActivity extends AppCompatActivity {
    /**
     * 1 between onResume and onPause, 0 otherwise; static, so it can be read without an instance.
     */
    public static int state;
    /**
     * Static, so the last index stays as the default when an intent arrives without
     * extra_selected_index.
     */
    public static int selectedIndex;

    public ArrayList<WallpaperItem> items;
    public ImageView preview;

    /** Opens the preview on the wallpaper at that index of the items. */
    public static void start(Context context, ArrayList<WallpaperItem> items, int index) {
        context.startActivity(new Intent(context, ParallaxWallpaperActivity.class)
                .putParcelableArrayListExtra("extra_wallpaper_items", items)
                .putExtra("extra_selected_index", index));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parallax_wallpaper_activity);
        items = getIntent().getParcelableArrayListExtra("extra_wallpaper_items");
        // The default is the previous static value, so a launch without the extra reopens the last
        // chosen item.
        selectedIndex = getIntent().getIntExtra("extra_selected_index", selectedIndex);
        preview = findViewById(R.id.parallax_preview);
        // A missing list or out-of-range index leaves the preview empty instead of throwing.
        if (items != null && selectedIndex >= 0 && selectedIndex < items.size()) {
            Glide.with(this).load(items.get(selectedIndex).thumbnailUrl).centerCrop().into(preview);
        }
        SeekBar sensitivity = findViewById(R.id.parallax_sensitivity);
        // Sensitivity is stored as a float in 0..1 and shown as 0..100, so the default 0.5 shows
        // as 50; only the x key is read, since the listener below writes x and y equal.
        sensitivity.setProgress((int) (PreferenceManager.getDefaultSharedPreferences(this).getFloat("parallax_wallpaper_sensitivity_x", 0.5f) * 100));
        sensitivity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saved only when the finger lifts, not on every progress change; progress 75
                // becomes 0.75.
                float value = seekBar.getProgress() / 100.0f;
                PreferenceManager.getDefaultSharedPreferences(ParallaxWallpaperActivity.this).edit()
                        .putFloat("parallax_wallpaper_sensitivity_x", value)
                        .putFloat("parallax_wallpaper_sensitivity_y", value).apply();
                // setPackage restricts delivery to receivers inside this app.
                sendBroadcast(new Intent("action_parallax_sensitivity_change").setPackage(getPackageName()));
            }
        });
        findViewById(R.id.parallax_set).setOnClickListener(v -> setWallpaper());
    }

    @Override
    protected void onResume() {
        super.onResume();
        state = 1;
    }

    @Override
    protected void onPause() {
        super.onPause();
        state = 0;
    }

    public final void setWallpaper() {
        // Same bounds check as onCreate; with an invalid index the button does nothing.
        if (items == null || selectedIndex < 0 || selectedIndex >= items.size()) {
            return;
        }
        // Loads the item as a Bitmap into a target with no view, so onLoadCleared has nothing to
        // release.
        Glide.with(this).asBitmap().load(items.get(selectedIndex).thumbnailUrl).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                try {
                    WallpaperManager.getInstance(ParallaxWallpaperActivity.this).setBitmap(resource);
                    Toast.makeText(ParallaxWallpaperActivity.this, R.string.set_up_live_wallpaper_successfully, Toast.LENGTH_SHORT).show();
                    // The screen closes only after setBitmap succeeds; on IOException the trace is
                    // printed and the screen stays open with no toast.
                    finish();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }
}
