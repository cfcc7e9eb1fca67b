/*
 * OpenGL ES 2 surface view that draws with a WallpaperRenderer and turns taps into switch requests
 * on it. It forwards pause and resume so the renderer follows the view's GL lifecycle.
 */
package com.midelor.wallpaperwall.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

import prefs.PrefsManager;

import wallpaperwall.preview.WallpaperRenderer;

public class WallGLSurfaceView extends GLSurfaceView {
    public final WallpaperRenderer renderer;

    public WallGLSurfaceView(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);

        this.renderer = new WallpaperRenderer(context);
        // Starts visible so taps request a switch from the very first touch.
        renderer.visible = true;
        setEGLContextClientVersion(2);
        // Uses 8 bits for each color and alpha channel, 16-bit depth and no stencil; the surface
        // format below matches this 8888 layout.
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        getHolder().setFormat(PixelFormat.RGBA_8888);
        setPreserveEGLContextOnPause(true);
        // Must come after the version and config setters, since GLSurfaceView rejects those once a
        // renderer is set.
        setRenderer(renderer);
    }

    @Override
    public final boolean onTouchEvent(@NonNull final MotionEvent event) {
        // Only ACTION_DOWN acts, but returning true for every event keeps the rest of the gesture
        // coming to this view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // When not visible, a tap only counts if the stored interval is -1
            if (!renderer.visible) {
                final PrefsManager prefs = PrefsManager.getInstance(renderer.context);
                final HashMap preferencesCache = prefs.preferencesCache;
                SharedPreferences preferences = (SharedPreferences) preferencesCache.get("wallpaper_wall_prefs");
                if (preferences == null) {
                    preferences = prefs.context.getSharedPreferences("wallpaper_wall_prefs", 0);
                    preferencesCache.put("wallpaper_wall_prefs", preferences);
                }
                // With no stored value the 600000 default applies, so a hidden renderer ignores
                // taps.
                if (preferences.getLong("interval_times", 600000L) != -1L) {
                    return true;
                }
            }
            renderer.switchRequested = true;
        }
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        renderer.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        renderer.onResume();
    }
}
