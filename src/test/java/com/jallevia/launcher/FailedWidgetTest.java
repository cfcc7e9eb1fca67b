/*
 * Puts a Robolectric shadow on CalendarWidget2 whose constructor throws while the static broken
 * flag is set. The test adds widget type 8021 while construction still works and expects one
 * database row. It then sets the flag and forces a reload, and checks that the desktop still loads
 * without that widget. A second add must leave the row count at one.
 */
package com.jallevia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import app.widget.CalendarWidget2;

/** A widget whose view fails to build (as with a missing font) neither writes a row nor stops the desktop's load. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "app.widget", shadows = FailedWidgetTest.BrokenCalendar.class)
public class FailedWidgetTest {
    /**
     * Static, because the shadow is created per widget object and has to read the switch the test
     * sets.
     */
    static boolean broken;

    @Implements(CalendarWidget2.class)
    public static class BrokenCalendar extends ShadowViewGroup {
        @RealObject
        CalendarWidget2 real;

        @Implementation
        protected void __constructor__(Context context) {
            if (broken) {
                throw new RuntimeException("Font asset not found");
            }
            // With the flag off, the real constructor runs through Shadow.invokeConstructor, so
            // the widget builds normally.
            Shadow.invokeConstructor(CalendarWidget2.class, real, ReflectionHelpers.ClassParameter.from(Context.class, context));
        }
    }

    @Test
    public void aFailedWidgetLeavesNoRowAndTheDesktopStillLoads() throws Exception {
        Launcher launcher = DesktopWidgets.startHome();
        assertNotNull(DesktopWidgets.add(launcher, 8021));
        assertEquals(1, rows(launcher));

        broken = true;
        launcher.getModel().forceReload();
        HomeScreenHost.waitForLoader();
        assertNull(DesktopWidgets.onDesktop(launcher, 8021));
        // The Settings icon is still shown, so the reload went on past the failed widget.
        assertNotNull(DesktopWidgets.text(launcher.mWorkspace, "Settings"));

        assertNull(DesktopWidgets.add(launcher, 8021));
        // Still one row: the failed add wrote nothing.
        assertEquals(1, rows(launcher));
    }

    private static int rows(Launcher launcher) throws InterruptedException {
        HomeScreenHost.waitForLoader();
        // Counts favorites rows whose appWidgetId is 8021 after the loader settles;
        // try-with-resources closes the cursor.
        try (Cursor c = launcher.getContentResolver().query(LauncherSettings$Favorites.CONTENT_URI, null,
                "appWidgetId=8021", null, null)) {
            return c.getCount();
        }
    }
}
