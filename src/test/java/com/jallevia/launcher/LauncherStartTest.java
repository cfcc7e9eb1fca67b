package com.jallevia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.model.x.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import prefs.PrefsManager;
import sidebar.SidebarFragment;

/**
 * The home screen after the first start. The launcher's loader thread lives once per process, as on
 * a phone, so a test class starts the launcher once (surefire gives each class its own JVM).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherStartTest {
    /**
     * Cells are [x,y]. Folders list their apps in order. The dock is a single row.
     */
    private static final String HOME = "Page 1:\n"
            + "  [0,0] Settings\n"
            + "  [1,0] Notes\n"
            + "  [0,1] Calendar\n"
            + "  [1,1] Add icon\n"
            + "  [2,1] Tools (folder: Clock Calculator)\n"
            + "  [3,1] Toolbox (folder: Toolbox)\n"
            + "Dock:\n"
            + "  [0,0] Phone\n"
            + "  [1,0] Messages\n"
            + "  [2,0] Browser\n"
            + "  [3,0] Camera\n";

    @Test
    public void firstStartShowsTheDefaultLayoutTheDockAndThePhonesOtherAppsKeepsThemOnReloadAndOpensTheSidebar() throws Exception {
        HomeScreenHost.installApps();
        Launcher launcher = HomeScreenHost.startHome();
        // Play Store, Gmail, Gallery and Contacts are not installed and stay out; Notes, which the
        // layout does not name, takes the first free cell; the dock's missing apps become choosers.
        assertEquals(HOME, HomeScreenHost.describe(launcher));
        // The installed dialer is remembered as the dock's phone app.
        assertEquals("com.android.dialer;com.android.dialer.DialtactsActivity;", launcher.getSharedPreferences(
                PrefsManager.getPreferencesName(launcher), 0).getString("pref_more_missed_call_count_dock_default", null));

        // After a reload the items come from storage, so the same text shows the first start's
        // layout was saved and not only shown.
        launcher.getModel().forceReload();
        HomeScreenHost.waitForLoader();
        assertEquals(HOME, HomeScreenHost.describe(launcher));

        // The sidebar page behind the desktop.
        launcher.showMenu();
        // Opening the menu is posted, so the looper must run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher.getSlidingMenu().isMenuShowing());
        Fragment sidebar = launcher.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
        assertTrue(sidebar instanceof SidebarFragment);
        // The fragment must be resumed and visible, not only attached.
        assertTrue(sidebar.isResumed());
        assertTrue(sidebar.getView().isShown());
    }
}
