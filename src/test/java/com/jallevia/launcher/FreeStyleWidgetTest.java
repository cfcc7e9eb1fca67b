/*
 * Drives the free-style widget's setup through its own screens under Robolectric. Adding the
 * widget starts a style chooser, and the ring style forwards to a settings screen for a result.
 * Handing that result back to the chooser lets the widget land on the desktop. The placed widget
 * must carry the id the settings screen was started with, and its menu's settings row starts that
 * screen again for the same id.
 */
package com.jallevia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.SeekBar;

import com.jallevia.widget.freestyle.FreeStyleSelectStyleActivity;
import com.jallevia.widget.freestyle.FreeStyleSettingActivity;
import com.model.x.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import app.freestyle.ItemCallback;

/** The free-style widget is set up through its style and settings screens, which its menu opens again. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreeStyleWidgetTest {
    @Test
    public void theRingStyleIsSetUpAddedAndOpensItsSettingsFromTheMenu() throws Exception {
        Launcher launcher = DesktopWidgets.startHome();
        // The add returns no view here, because the launcher starts the style chooser instead, and
        // that intent builds the next activity.
        assertNull(DesktopWidgets.add(launcher, 8091));
        FreeStyleSelectStyleActivity select = Robolectric.buildActivity(FreeStyleSelectStyleActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        select.findViewById(R.id.ring_style).performClick();
        // The ring style asks for settings by starting an activity for a result, so the request
        // intent and its appWidgetId come from this record.
        ShadowActivity.IntentForResult forSettings = shadowOf(select).getNextStartedActivityForResult();
        FreeStyleSettingActivity settings = Robolectric.buildActivity(FreeStyleSettingActivity.class, forSettings.intent).setup().get();
        ((SeekBar) settings.findViewById(R.id.application_count)).setProgress(2);
        settings.findViewById(R.id.ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        // The chooser gets the result by hand, with null data, so the id checked below is read
        // from the request intent and not from any reply.
        shadowOf(select).receiveResult(forSettings.intent, Activity.RESULT_OK, null);
        DesktopWidgets.idle(1);

        ItemCallback widget = (ItemCallback) DesktopWidgets.onDesktop(launcher, 8091);
        // A default of -1 on a missing extra makes the comparison fail instead of passing by
        // chance.
        assertEquals(forSettings.intent.getIntExtra("appWidgetId", -1), widget.widgetId);
        DesktopWidgets.quickAction(widget, R.string.quickmenu_widget_settings);
        // The settings row of the widget's menu starts the settings screen directly from the
        // launcher, not for a result.
        Intent edit = shadowOf(launcher).getNextStartedActivity();
        assertEquals(FreeStyleSettingActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(widget.widgetId, edit.getIntExtra("appWidgetId", -1));
    }
}
