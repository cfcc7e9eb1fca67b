package com.gallerio.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import app.widget.WeatherClockWidget;

import com.jallevia.launcher.HomeScreenHost;
import com.jallevia.launcher.Launcher;
import com.jallevia.widget.ParallaxWallpaperDisplayWidgetView;
import com.liveeffectlib.wallpaper.WallpaperItem;
import com.model.x.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSeekBar;

import standin.StandInServer;

/** The parallax widget's wallpaper opens the parallax screen, which sets its sensitivity and the wallpaper. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ParallaxWallpaperTest {
    @Test
    public void widgetTapOpensTheParallaxScreenWhichSetsSensitivityAndWallpaper() throws Exception {
        StandInServer server = StandInServer.start();
        HomeScreenHost.installApps();
        Launcher launcher = HomeScreenHost.startHome();
        ParallaxWallpaperDisplayWidgetView widget = (ParallaxWallpaperDisplayWidgetView) new WeatherClockWidget(launcher).getChildAt(0);
        WallpaperItem item = new WallpaperItem("Aurora", WallpaperItem.TYPE_EFFECT);
        item.thumbnailUrl = server.address() + "files.example/wallpapers/Aurora.jpg";
        widget.items.add(new WallpaperItem("Dunes", WallpaperItem.TYPE_EFFECT));
        widget.items.add(item);
        widget.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY));
        widget.layout(0, 0, 1000, 700);
        RecyclerView list = widget.recyclerView;
        list.getChildAt(1).performClick();

        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(1, open.getIntExtra("extra_selected_index", -1));
        ParallaxWallpaperActivity parallax = Robolectric.buildActivity(ParallaxWallpaperActivity.class, open).setup().get();
        SeekBar sensitivity = parallax.findViewById(R.id.parallax_sensitivity);
        sensitivity.setProgress(80);
        ((ShadowSeekBar) shadowOf(sensitivity)).getOnSeekBarChangeListener().onStopTrackingTouch(sensitivity);
        assertEquals(0.8f, PreferenceManager.getDefaultSharedPreferences(parallax).getFloat("parallax_wallpaper_sensitivity_y", 0), 0.001f);
        java.util.List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("action_parallax_sensitivity_change", sent.get(sent.size() - 1).getAction());

        parallax.findViewById(R.id.parallax_set).performClick();
        WallpaperManager manager = WallpaperManager.getInstance(parallax);
        for (int i = 0; i < 100 && !parallax.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(parallax.isFinishing());
        assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }
}
