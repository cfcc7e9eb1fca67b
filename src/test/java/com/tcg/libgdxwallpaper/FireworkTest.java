/*
 * Builds the firework screen's activity under Robolectric and checks two things: its first
 * wallpaper item points at a bundled asset image that decodes, and its set button asks the system
 * to change the live wallpaper to FireworkLiveWallpaper while marking a set as pending.
 */
package com.tcg.libgdxwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.model.x.launcher.R;

import firework.PageChangeHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The firework wallpaper's screen as far as the host goes: libGDX's native library and EGL are not
 * there, so the show's view is never made (the screen is created, not started).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FireworkTest {
    @Test
    public void fireworkScreenOffersTheBundledBackgroundAndSetsTheShowAsLiveWallpaper() throws Exception {
        // Must be set before the activity is created, so libGDX does not try to load its native
        // library, which the host lacks.
        GdxNativesLoader.disableNativesLoading = true;
        MainActivity firework = Robolectric.buildActivity(MainActivity.class).create().get();
        String bundled = ((PageChangeHandler) firework.wallpaperItems.get(0)).image;
        assertEquals("file:///android_asset/background/default.jpg", bundled);
        // Strips the asset URL prefix to get the path AssetManager expects,
        // background/default.jpg, and decodes it; a missing or undecodable file fails here.
        assertEquals(160, BitmapFactory.decodeStream(firework.getAssets().open(bundled.substring("file:///android_asset/".length()))).getHeight());

        firework.findViewById(R.id.firework_set).performClick();
        Intent set = shadowOf(firework).getNextStartedActivityForResult().intent;
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, set.getAction());
        assertEquals(new ComponentName(firework, FireworkLiveWallpaper.class), set.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertTrue(firework.pendingSetWallpaper);
    }
}
