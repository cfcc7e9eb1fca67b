/*
 * Places the parallax widget through DesktopWidgets, whose host wraps
 * ParallaxWallpaperDisplayWidgetView as its first child. Clicking it starts the parallax screen,
 * which is built from the started intent. Moving the sensitivity bar and ending the drag must
 * store the progress over 100 as the y sensitivity and broadcast a sensitivity change.
 */
package com.gallerio.compat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.SeekBar;

import androidx.preference.PreferenceManager;

import app.widget.WeatherClockWidget;

import com.jallevia.launcher.DesktopWidgets;
import com.jallevia.launcher.Launcher;
import com.jallevia.widget.ParallaxWallpaperDisplayWidgetView;
import com.model.x.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSeekBar;

/** The parallax widget, placed from the widget list, opens the parallax screen, which sets its sensitivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ParallaxWallpaperTest {
    @Test
    public void theWidgetPlacedFromTheListOpensTheParallaxScreenWhichSetsSensitivity() throws Exception {
        Launcher launcher = DesktopWidgets.startHome();
        WeatherClockWidget host = (WeatherClockWidget) DesktopWidgets.add(launcher, 8092);
        ParallaxWallpaperDisplayWidgetView widget = (ParallaxWallpaperDisplayWidgetView) host.getChildAt(0);
        widget.performClick();

        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ParallaxWallpaperActivity parallax = Robolectric.buildActivity(ParallaxWallpaperActivity.class, open).setup().get();
        SeekBar sensitivity = parallax.findViewById(R.id.parallax_sensitivity);
        // setProgress alone ends no drag, so onStopTrackingTouch is called through the shadow's
        // listener; 80 is expected to be stored as 0.8.
        sensitivity.setProgress(80);
        ((ShadowSeekBar) shadowOf(sensitivity)).getOnSeekBarChangeListener().onStopTrackingTouch(sensitivity);
        assertEquals(0.8f, PreferenceManager.getDefaultSharedPreferences(parallax).getFloat("parallax_wallpaper_sensitivity_y", 0), 0.001f);
        // Only the last broadcast is checked, since others may have been sent earlier.
        java.util.List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("action_parallax_sensitivity_change", sent.get(sent.size() - 1).getAction());
    }
}
