/*
 * Builds ToolboxActivity over the running launcher, taps tools by their title text and checks what
 * each one starts or changes. The tap helper finds the text view that shows the title, clicks its
 * parent, then idles. The edit-screen tool is tapped last, because it finishes the toolbox and
 * puts the launcher's workspace in overview mode.
 */
package com.jallevia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import com.jallevia.launcher.setting.data.SettingData;
import com.model.x.launcher.R;
import com.welrovan.toolboxlib.ToolboxActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The toolbox's tools: the system's app list, hidden apps, the desktop lock and the home screen's edit mode. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolboxTest {
    @Test
    public void toolsOpenTheirScreensSwitchTheLockAndEditTheHomeScreen() throws Exception {
        Launcher launcher = DesktopWidgets.startHome();
        ToolboxActivity toolbox = Robolectric.buildActivity(ToolboxActivity.class,
                new Intent(launcher, ToolboxActivity.class)).setup().get();

        tap(toolbox, R.string.tool_box_app_manager);
        // The system's app list is checked by its action alone.
        assertEquals(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS, shadowOf(toolbox).getNextStartedActivity().getAction());
        tap(toolbox, R.string.menu_hide_app);
        assertEquals(HideAppsSettingActivity.class.getName(), shadowOf(toolbox).getNextStartedActivity().getComponent().getClassName());
        tap(toolbox, R.string.tool_box_desktop_lock);
        // The lock tool changes the setting directly and starts no screen.
        assertTrue(SettingData.getDesktopLockDesktop(launcher));

        tap(toolbox, R.string.tool_box_edit_screen);
        assertTrue(toolbox.isFinishing());
        // The change shows on the launcher itself, not on the toolbox.
        assertTrue(launcher.mWorkspace.isInOverviewMode());
    }

    /**
     * Clicks the parent of the text view that shows the title, then runs DesktopWidgets.idle(1) so
     * the tool's effect is in place before the caller checks it.
     */
    private static void tap(ToolboxActivity toolbox, int title) {
        ((android.view.View) DesktopWidgets.text(toolbox.binding.getRoot(), toolbox.getString(title)).getParent()).performClick();
        DesktopWidgets.idle(1);
    }
}
