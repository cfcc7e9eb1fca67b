/*
 * Walks the desktop section of LauncherSetting through its grid, icon-size and label-size dialogs
 * using the SettingsSteps helpers. It then checks that each value lands where the launcher reads
 * it: the SettingData getters, the default shared preferences and the rows' summaries. Every tap
 * and confirm runs idle(), so saved values are in place before the assertions read them. A second
 * LauncherSetting, opened on the notification center key, checks the switch's system intent. The
 * desktop page management screen checks the text of its help dialog.
 */
package com.jallevia.launcher;

import static com.jallevia.launcher.SettingsSteps.confirm;
import static com.jallevia.launcher.SettingsSteps.dialog;
import static com.jallevia.launcher.SettingsSteps.nextStarted;
import static com.jallevia.launcher.SettingsSteps.startedActivity;
import static com.jallevia.launcher.SettingsSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.setting.pref.DesktopScreenManagementPrefActivity;
import com.model.x.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The settings that the deep links of widgets open: the desktop's grid, icon-size and label-size
 * dialogs save what the launcher reads; the notification center switch; the desktop page help.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsDialogsTest {
    @Test
    public void desktopDialogsShowAndSaveTheValuesTheLauncherReads() throws Exception {
        HomeScreenHost.installApps();
        Launcher launcher = HomeScreenHost.startHome();
        // The key opens the settings on that sub-screen; startedActivity then brings up the intent
        // the launcher started.
        LauncherSetting.startLauncherSetting(launcher, "desktop");
        LauncherSetting setting = startedActivity(LauncherSetting.class);
        PreferenceScreen desktop = (PreferenceScreen) setting.findPreference("desktop");

        // tap needs the sub-screen that holds the row, here the desktop screen.
        tap(setting, desktop, "pref_desktop_grid_size");
        AlertDialog grid = dialog();
        assertTrue(grid.isShowing());
        ((NumberPicker) grid.findViewById(R.id.picker1)).setValue(6);
        ((NumberPicker) grid.findViewById(R.id.picker2)).setValue(5);
        // picker1 holds rows and picker2 columns, as the getters show: 6 rows and 5 columns.
        confirm(grid);
        assertEquals(6, SettingData.getDesktopGridRow(launcher));
        assertEquals(5, SettingData.getDesktopGridColumn(launcher));
        // The summary reads rows, then columns.
        assertEquals("6 x 5", setting.findPreference("pref_desktop_grid_size").getSummary().toString());

        // With one row more than columns, the icon bar stops at 110%.
        tap(setting, desktop, "pref_desktop_icon_scale");
        AlertDialog icons = dialog();
        ((SeekBar) icons.findViewById(R.id.drawerIconSizeseekBar)).setProgress(160);
        // The label shows the clamped value rather than 160, and confirm stores it as the fraction
        // 1.1.
        assertEquals("110%", ((TextView) icons.findViewById(R.id.drawerIconSizeTextview)).getText().toString());
        confirm(icons);
        assertEquals(1.1f, SettingData.getDesktopIconScale(launcher), 0.001f);

        tap(setting, desktop, "pref_desktop_text_size");
        AlertDialog labels = dialog();
        ((SeekBar) labels.findViewById(R.id.drawerIconSizeseekBar)).setProgress(50);
        // Progress 50 on the label bar gives the scale 1.0, stored as a float and shown as 100%.
        confirm(labels);
        assertEquals(1.0f, PreferenceManager.getDefaultSharedPreferences(launcher).getFloat("pref_desktop_text_size", 0), 0.001f);
        assertEquals("100%", setting.findPreference("pref_desktop_text_size").getSummary().toString());

        // E1e: the notification center switch asks for notification access, and keeps its value.
        LauncherSetting.startLauncherSetting(launcher, "pref_notification_center");
        // A separate settings activity; setting stays open and is used again below.
        LauncherSetting notifications = startedActivity(LauncherSetting.class);
        tap(notifications, (PreferenceScreen) notifications.findPreference("pref_notification_center"), "pref_enable_notification_center");
        // The value is saved even though the test never returns from the access screen.
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", nextStarted().getAction());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(launcher).getBoolean("pref_enable_notification_center", false));

        // E3: the desktop page management screen and its help.
        tap(setting, desktop, "pref_desktop_how_to_add_desktop");
        // The desktop row starts a separate preference activity whose own screen has a row with
        // the same key.
        DesktopScreenManagementPrefActivity pages = startedActivity(DesktopScreenManagementPrefActivity.class);
        tap(pages, pages.getPreferenceScreen(), "pref_desktop_how_to_add_desktop");
        assertTrue(dialog().isShowing());
        // dialog() reads the latest dialog, which is now the help dialog, and its message is the
        // help string.
        assertEquals(pages.getString(R.string.pref_desktop_how_to_add_desktop_content),
                ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
    }
}
