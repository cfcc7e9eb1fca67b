/*
 * Full-screen intro screen whose start label opens the wallpaper preview screen.
 */
package com.midelor.wallpaperwall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.model.x.launcher.R;

import app.listeners.WindowStyler;

public class WallpaperWallGuideActivity extends AppCompatActivity {
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wallpaper_wall_guide_layout);

        WindowStyler.applyCutoutMode(getWindow());
        WindowStyler.applyFullscreenFlags(getWindow());

        final View startLabel = findViewById(R.id.wallpaper_wall_start);
        if (startLabel != null) {
            startLabel.setOnClickListener(v -> {
                // finish() removes the guide from the back stack, so pressing back in the preview
                // does not return here.
                startActivity(new Intent(this, WallpaperWallPreviewActivity.class));
                finish();
            });
        }
    }
}
