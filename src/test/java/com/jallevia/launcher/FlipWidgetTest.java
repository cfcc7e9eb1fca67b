/*
 * Adds flip widget type 8089 to the desktop, opens its settings sheet through the long-press
 * quick-action menu and picks widget type 8060 from the sheet's list. The sheet's stored widget
 * ids and a BatteryWidgetView found inside the flip show that the pick took effect.
 */
package com.jallevia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.jallevia.launcher.mode.WidgetItem;
import com.jallevia.widget.flip.FlipWidgetConfigBottomSheet;
import com.jallevia.widget.flip.FlipWidgetView;
import com.model.x.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.widget2.BatteryWidgetView;

/** The flip widget's settings sheet, from its menu, puts another widget into it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FlipWidgetTest {
    @Test
    public void theSettingsSheetAddsAWidgetToTheFlip() throws Exception {
        Launcher launcher = DesktopWidgets.startHome();
        FlipWidgetView flip = (FlipWidgetView) DesktopWidgets.add(launcher, 8089);
        // An empty flip shows the flip_widget_empty text, which proves the starting state before
        // anything is added.
        assertNotNull(DesktopWidgets.text(flip, launcher.getString(R.string.flip_widget_empty)));

        DesktopWidgets.quickAction(flip, R.string.quickmenu_widget_settings);
        DesktopWidgets.idle(1);
        // The sheet is found by its fragment tag, and its root view is searched for the controls
        // below.
        FlipWidgetConfigBottomSheet sheet = (FlipWidgetConfigBottomSheet) launcher.getSupportFragmentManager().findFragmentByTag("FlipWidgetFrame");
        View root = sheet.getView();
        // The first bg view with a click listener is tapped before the widget list is searched.
        DesktopWidgets.find(root, v -> v.getId() == R.id.bg && v.hasOnClickListeners()).performClick();
        DesktopWidgets.idle(1);
        DesktopWidgets.find(root, v -> v.getTag() instanceof WidgetItem && ((WidgetItem) v.getTag()).launcherWidgetInfo != null
                && ((WidgetItem) v.getTag()).launcherWidgetInfo.appWidgetId == 8060).performClick();
        DesktopWidgets.idle(1);
        // Exactly one widget id is stored after the single pick.
        assertEquals(1, FlipWidgetConfigBottomSheet.getWidgetIds(sheet).size());
        assertNotNull(DesktopWidgets.find(flip, v -> v instanceof BatteryWidgetView));
    }
}
