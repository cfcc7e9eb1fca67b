/*
 * Checks the control center panel as attached to the launcher: it fills the drag layer, a second
 * open reuses the same panel, a remove broadcast detaches it, and each of its five switches does
 * its action. Each switch is tried on a newly opened panel through open(), which also asserts that
 * the panel is present and showing. The settings actions, the Bluetooth permission and the
 * rotation state are prepared before home starts.
 */
package com.welrovan.controlcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.Settings;

import com.jallevia.launcher.HomeScreenHost;
import com.jallevia.launcher.Launcher;
import com.jallevia.launcher.setting.data.SettingData;
import com.model.x.launcher.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The control center inside the launcher: it opens over the desktop, closes, and its switches work. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ControlCenterPanelTest {
    @Test
    public void openedTheControlCenterCoversTheDesktopLeavesItOnCloseAndEverySwitchWorksOnEachOpening() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingData.setIsFirstRunWelcome(app, false);
        HomeScreenHost.installApps();
        IntentFilter settings = new IntentFilter("android.settings.WIFI_SETTINGS");
        settings.addAction("android.settings.DATA_ROAMING_SETTINGS");
        settings.addCategory(Intent.CATEGORY_DEFAULT);
        // Gives the two settings actions an activity that answers them in the default category, so
        // starting them resolves as on a device.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(
                new ComponentName("com.android.settings", "com.android.settings.Settings"), settings);
        // Lets the Bluetooth switch turn the adapter on where BLUETOOTH_CONNECT is required.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        // Rotation starts off, so the rotate switch's toggle shows up as the value becoming 1.
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        Launcher launcher = HomeScreenHost.startHome();

        ControlCenterPanel panel = open(launcher);
        // The panel must match the drag layer in both width and height, covering the whole
        // desktop.
        assertEquals(launcher.getDragLayer().getWidth(), panel.getWidth());
        assertEquals(launcher.getDragLayer().getHeight(), panel.getHeight());
        // Opened again while open, the same panel is attached anew.
        assertSame(panel, open(launcher));
        launcher.sendBroadcast(new Intent("com.model.x.launcher.remove_control_center_panel").setPackage(launcher.getPackageName()));
        // A second of idling lets the removal run before the lookup by id.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(launcher.findViewById(R.id.control_center_panel));

        // Each switch does its work and closes the panel; the next opening brings a working one.
        open(launcher).wifiSwitch.performClick();
        assertEquals("android.settings.WIFI_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
        open(launcher).dataSwitch.performClick();
        assertEquals("android.settings.DATA_ROAMING_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
        open(launcher).airSwitch.performClick();
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), "airplane_mode_on"));
        open(launcher).rotateSwitch.performClick();
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION));
        open(launcher).bluetoothSwitch.performClick();
        // The test polls up to 100 times, 10 ms apart, about one second in all, since the adapter
        // may be turned on after the click returns.
        for (int i = 0; i < 100 && !BluetoothAdapter.getDefaultAdapter().isEnabled(); i++) {
            Thread.sleep(10);
        }
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        // Idling lets the closing finish; the Bluetooth switch, too, leaves no panel attached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(launcher.findViewById(R.id.control_center_panel));
    }

    /**
     * Unlike the open helpers in the other tests, this one fails at once when the panel is missing
     * or not showing.
     */
    private static ControlCenterPanel open(Launcher launcher) {
        launcher.sendBroadcast(new Intent("com.model.x.launcher.open_control_center").setPackage(launcher.getPackageName()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ControlCenterPanel panel = launcher.findViewById(R.id.control_center_panel);
        assertNotNull(panel);
        assertTrue(panel.isShowing);
        return panel;
    }
}
