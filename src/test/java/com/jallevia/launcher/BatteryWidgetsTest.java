package com.jallevia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.Color;
import android.os.BatteryManager;

import com.model.x.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.widget.NotifyControlWidget;
import app.widget2.BatteryWidgetView;

/** The battery and notify-control widgets show the battery level; a full page takes no more widgets. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BatteryWidgetsTest {
    @Test
    public void batteryRingsFollowTheLevelAndAFullPageRefusesAWidget() throws Exception {
        Launcher launcher = DesktopWidgets.startHome();
        BatteryWidgetView battery = (BatteryWidgetView) DesktopWidgets.add(launcher, 8060);
        launcher.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 37).putExtra(BatteryManager.EXTRA_SCALE, 100));
        DesktopWidgets.idle(1);
        assertEquals("37%", battery.percentText.getText().toString());
        // Out of night mode the percentage is black, as the widget's icons are.
        assertEquals(Color.BLACK, battery.percentText.getCurrentTextColor());
        assertEquals(37 * 3.6f, battery.batteryView.sweepAngle, 0.01f);
        // The widget covers its 2×2 cells.
        CellLayout page = (CellLayout) launcher.mWorkspace.getChildAt(0);
        assertEquals(2 * page.getCellWidth(), battery.getWidth());
        assertEquals(2 * page.getCellHeight(), battery.getHeight());

        DesktopWidgets.quickAction(battery, R.string.quickmenu_remove);
        NotifyControlWidget notify = (NotifyControlWidget) DesktopWidgets.add(launcher, 8062);
        assertEquals(37 * 3.6f, notify.batteryView.sweepAngle, 0.01f);

        // The page is full now: a clock is refused with a message.
        assertNull(DesktopWidgets.add(launcher, 8001));
        assertEquals(launcher.getString(R.string.out_of_space), ShadowToast.getTextOfLatestToast());
    }
}
