package com.jallevia.launcher;

import static com.jallevia.launcher.HomeScreenTouches.idle;
import static com.jallevia.launcher.HomeScreenTouches.item;
import static com.jallevia.launcher.HomeScreenTouches.itemOrNull;
import static com.jallevia.launcher.HomeScreenTouches.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.view.View;

import androidx.palette.graphics.Palette;
import androidx.test.platform.app.InstrumentationRegistry;

import com.jallevia.launcher.notificationbadge.ShowBadgeListenerService;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.util.AutoChangeColorUtil;
import com.model.x.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import prefs.PrefsManager;

/**
 * What the system and the settings tell the running desktop: notification badges (B10), the
 * default-launcher prompt (A5), wallpaper colours (B11), night mode and another launcher style
 * (A8, A9) that restart it, a reset to the default layout and exit (A7).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeSystemTest {
    @Test
    public void theDesktopFollowsNotificationsSettingsAndTheSystem() throws Exception {
        Launcher launcher = HomeScreenTouches.start(0);
        ItemInfo notes = (ItemInfo) item(page(launcher, 0), "Notes").getTag();

        // Two notifications of Notes badge its icon; one cleared leaves one.
        ShowBadgeListenerService listener = Robolectric.buildService(ShowBadgeListenerService.class).create().get();
        Notification message = new Notification.Builder(launcher, "messages").setSmallIcon(R.drawable.qm_info).build();
        shadowOf(listener).addActiveNotification("com.example.notes", 1, message);
        shadowOf(listener).addActiveNotification("com.example.notes", 2, message);
        listener.onListenerConnected();
        idle();
        assertEquals(2, launcher.getBadgeDataProvider().getBadgeInfoForItem(notes).getNotificationCount());
        StatusBarNotification cleared = listener.getActiveNotifications()[1];
        listener.cancelNotification(cleared.getKey());
        listener.onNotificationRemoved(cleared);
        idle();
        assertEquals(1, launcher.getBadgeDataProvider().getBadgeInfoForItem(notes).getNotificationCount());

        // The prompt to make this the default launcher leads to the system's choice.
        launcher.sendBroadcast(new Intent("com.model.x.launcher.show_set_default_dialog_ios").setPackage(launcher.getPackageName()));
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.set_default_launcher_dialog_go).performClick();
        assertNotNull(shadowOf(launcher).getNextStartedActivity());

        // A colour wallpaper colours the sidebar; a new system wallpaper takes its place.
        launcher.sendBroadcast(new Intent("action_update_color_wallpaper").putExtra("action_update_color_wallpaper_intent_key", 0xff336699));
        idle();
        assertEquals(0xff336699, ((ColorDrawable) launcher.getSlidingMenu().getBackground()).getColor());
        launcher.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        HomeScreenTouches.settle();
        assertEquals(0xffffff, launcher.getSharedPreferences(PrefsManager.getPreferencesName(launcher), 0)
                .getInt("pref_desktop_kk_color_wallpaper", 0));

        // Notes on storage that is taken away keeps its place, and shows there again when it returns.
        String[] packages = {"com.example.notes"};
        launcher.sendBroadcast(new Intent(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE).putExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST, packages));
        HomeScreenTouches.settle();
        assertEquals(notes.id, HomeScreenTouches.row(launcher, notes.id, "_id"));
        launcher.sendBroadcast(new Intent(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE).putExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST, packages));
        HomeScreenTouches.settle();
        assertEquals(notes.id, ((ItemInfo) item(page(launcher, 0), "Notes").getTag()).id);

        // "Restore default" empties the desktop's tables: the next load lays out the default again.
        Robolectric.buildService(LauncherSettingService.class, new Intent().putExtra("extra_clean_data", true)).startCommand(0, 1);
        launcher.getModel().forceReload();
        HomeScreenHost.waitForLoader();
        assertNotNull(itemOrNull(page(launcher, 0), "Add icon"));
        assertNotNull(itemOrNull(page(launcher, 0), "Notes"));

        // Night mode from the control center, and another launcher style, restart the launcher.
        SettingData.setNightModeEnable(launcher, true);
        launcher.sendBroadcast(new Intent("com.model.x.launcher.control_center_change_dark_mode").setPackage(launcher.getPackageName()));
        idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        ShadowProcess.clearKilledProcesses();
        assertTrue(SettingData.setLauncherModel(launcher, "ios", "normal", true));
        Launcher.setLauncherModelChanged();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(launcher);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(launcher);
        idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // "Exit" in the settings closes the desktop.
        assertFalse(launcher.isFinishing());
        Launcher.prepareExitLauncher(launcher, false);
        idle();
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void onTheAndroidStyleADarkWallpaperAfterALightOneGivesTheStatusBarLightIconsAgain() throws Exception {
        Utilities.applyLauncherModel("launcher_model_normal");
        Launcher launcher = HomeScreenTouches.start(0);
        assertTrue(lightStatusBarAfterWallpaper(launcher, 0xFFFFFFA0));
        assertFalse(lightStatusBarAfterWallpaper(launcher, Color.BLACK));
    }

    /**
     * The desktop's answer to a new wallpaper of one colour, from its palette on (the host's
     * WallpaperManager gives the launcher no drawable to work it out from).
     */
    private static boolean lightStatusBarAfterWallpaper(Launcher launcher, int color) throws Exception {
        Bitmap wallpaper = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        wallpaper.eraseColor(color);
        AutoChangeColorUtil.mWallpaperPalette = Palette.from(wallpaper).generate();
        new WallpaperChangeListener(launcher).back(null);
        return (launcher.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
    }
}
