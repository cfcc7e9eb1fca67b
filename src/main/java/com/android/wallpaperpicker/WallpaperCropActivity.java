package com.android.wallpaperpicker;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.model.x.launcher.R;

import java.io.InputStream;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Shows one picked image full screen and sets it as the wallpaper. The picker extends it; the
 * image sources decoding for it take their reusable bitmaps from {@link #reusableBitmaps}.
 */
public class WallpaperCropActivity extends Activity {
    /** Bitmaps no longer shown, which a decoder may reuse; guarded by itself. */
    public final Set<Bitmap> reusableBitmaps = Collections.newSetFromMap(new WeakHashMap<Bitmap, Boolean>());
    public ImageView cropView;
    /** Shown while an image loads. */
    public View loadingView;
    public Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_picker);
        cropView = findViewById(R.id.picker_crop_view);
        loadingView = findViewById(R.id.picker_progress);
        // This screen shows a single image, so the preview bar is shown and the wallpaper list is
        // hidden.
        findViewById(R.id.picker_preview_bar).setVisibility(View.VISIBLE);
        findViewById(R.id.wallpaper_scroll_container).setVisibility(View.GONE);
        findViewById(R.id.picker_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.picker_apply).setOnClickListener(v -> applyWallpaper());
        Uri uri = getIntent().getData();
        // Without an image, onNoImage decides what happens. By default the screen closes.
        if (uri == null) {
            onNoImage();
            return;
        }
        setCropViewTileSource(uri, null, false);
    }

    /** Called from onCreate when the intent brings no image: there is nothing to crop. */
    protected void onNoImage() {
        finish();
    }

    /** Shows the image at uri; onLoad runs once it is on screen. */
    public void setCropViewTileSource(Uri uri, Runnable onLoad, boolean moveToLeft) {
        imageUri = uri;
        Glide.with(this).load(uri).into(cropView);
        if (loadingView != null) {
            // The loading view is hidden as soon as the load is requested, not when the image
            // arrives.
            loadingView.setVisibility(View.INVISIBLE);
        }
        if (onLoad != null) {
            // Posting runs onLoad on the main thread after this call returns. It does not wait for
            // Glide to finish.
            cropView.post(onLoad);
        }
    }

    /** Sets the shown image as the home screen wallpaper off the main thread, then closes. */
    public void applyWallpaper() {
        // The address is taken now, so the background task sets the image shown at the time of the
        // tap.
        final Uri uri = imageUri;
        if (uri == null) {
            finish();
            return;
        }
        // The application context keeps the manager from holding this activity once it has closed.
        final WallpaperManager manager = WallpaperManager.getInstance(getApplicationContext());
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                manager.setStream(in);
            } catch (Exception e) {
                // The toast is shown on the UI thread, since this catch runs on the pool thread.
                runOnUiThread(() -> Toast.makeText(getApplicationContext(), R.string.image_load_fail, Toast.LENGTH_SHORT).show());
            }
        });
        // The result is set and the screen closes right away, before the wallpaper is set. A
        // failure toast appears after the screen has gone.
        setResult(RESULT_OK);
        finish();
    }
}
