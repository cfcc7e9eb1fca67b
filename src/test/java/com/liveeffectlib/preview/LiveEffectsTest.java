package com.liveeffectlib.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.DataParser;

import com.liveeffectlib.wallpaper.LiveEffectWallpaperService;
import com.liveeffectlib.wallpaper.WallpaperRecyclerView;
import com.welrovan.theme.store.LiveWallpaperActivity;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/** Live effects from the store's live tab: preview, download, apply, and the effect editor's settings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveEffectsTest {
    @Test
    public void aLiveWallpaperOfTheListIsDownloadedAndSetAsTheLiveWallpaper() throws Exception {
        StandInServer.start();
        // The store's live tab, as its host starts it.
        LiveWallpaperActivity live = Robolectric.buildActivity(LiveWallpaperActivity.class).setup().get();
        WallpaperRecyclerView list = live.wallpaperView;
        waitFor(() -> list.wallpapers.size() == 2);
        RecyclerView.ViewHolder bubbles = list.adapter.onCreateViewHolder(list, 0);
        list.adapter.onBindViewHolder(bubbles, 0);
        bubbles.itemView.performClick();

        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertEquals("bubbles", preview.wallpaperItem.name);
        preview.downloadButton.performClick();
        waitFor(() -> preview.downloadButton.state == 3);
        // Downloaded, it is set at once.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));

        Intent set = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, set.getAction());
        assertEquals(new ComponentName(preview, LiveEffectWallpaperService.class),
                set.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertEquals("bubbles", DataParser.getPrefs(preview).getString("pref_live_wallpaper_name", null));
        assertEquals(1, LiveEffectWallpaperService.currentFiles(preview).size());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
