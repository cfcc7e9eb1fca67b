package com.jallevia.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The home screen after the first start, and a tap on one of its icons. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherStartTest {
    private Launcher launcher;

    @Before
    public void startHome() throws Exception {
        HomeScreenHost.installApps();
        launcher = HomeScreenHost.startHome();
    }

    @Test
    public void firstStartShowsTheDefaultLayoutTheDockAndThePhonesOtherApps() {
        // Play Store, Gmail, Gallery and Contacts are not installed and stay out; Notes, which the
        // layout does not name, takes the first free cell; the dock's missing apps become choosers.
        assertEquals("Page 1:\n"
                + "  [0,0] Settings\n"
                + "  [1,0] Notes\n"
                + "  [0,1] Calendar\n"
                + "  [1,1] Tools (folder: Clock Calculator)\n"
                + "Dock:\n"
                + "  [0,0] Phone\n"
                + "  [1,0] Messages\n"
                + "  [2,0] Browser\n"
                + "  [3,0] Camera\n", HomeScreenHost.describe(launcher));
    }

    @Test
    public void tapOnAnIconStartsThatApp() {
        ViewGroup page = ((CellLayout) launcher.getWorkspace().getChildAt(0)).getShortcutsAndWidgets();
        View settings = null;
        for (int i = 0; i < page.getChildCount(); i++) {
            if ("Settings".equals(String.valueOf(((ItemInfo) page.getChildAt(i).getTag()).title))) {
                settings = page.getChildAt(i);
            }
        }
        settings.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(new ComponentName("com.android.settings", "com.android.settings.Settings"), started.getComponent());
        assertEquals(Intent.ACTION_MAIN, started.getAction());
    }
}
