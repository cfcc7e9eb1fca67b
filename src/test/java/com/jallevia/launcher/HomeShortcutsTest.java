/*
 * Tests that an app sent to the desktop by broadcast, and a pinned shortcut installed twice under
 * two names, show up on page 0, and that the pin survives until its last copy is removed. The
 * launcher is driven through HomeScreenTouches' long-press menu, with HomeScreenHost.waitForLoader
 * between steps so the worker and main threads finish. The PinnedShortcuts shadow replaces
 * LauncherApps' shortcut calls and keeps the pinned ids in one static list, which the test seeds
 * before installing and checks after each removal.
 */
package com.jallevia.launcher;

import static com.jallevia.launcher.HomeScreenTouches.itemOrNull;
import static com.jallevia.launcher.HomeScreenTouches.longPress;
import static com.jallevia.launcher.HomeScreenTouches.page;
import static com.jallevia.launcher.HomeScreenTouches.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.os.Looper;
import android.os.UserHandle;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLauncherApps;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Items other apps and the launcher's own menus put on the desktop (B6): an app sent to the
 * desktop, an app's pinned shortcut, which stays pinned while a copy of it is left.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = HomeShortcutsTest.PinnedShortcuts.class)
public class HomeShortcutsTest {
    @Test
    public void sentAndPinnedShortcutsLandOnTheDesktopAndThePinGoesWithTheLastCopy() throws Exception {
        // start(0) installs only the host's apps; remove() asserts that Notes is on page 0 before
        // taking it away.
        Launcher launcher = HomeScreenTouches.start(0);
        remove(launcher, "Notes");
        assertNull(itemOrNull(page(launcher, 0), "Notes"));
        // The action is built from the launcher's own package name, and setPackage limits delivery
        // to that package; the componentName extra names the Notes activity that HomeScreenHost
        // installed.
        launcher.sendBroadcast(new Intent(launcher.getPackageName() + ".ACTION_SEND_TO_DESKTOP")
                .setPackage(launcher.getPackageName())
                .putExtra("componentName", new ComponentName("com.example.notes", "com.example.notes.NotesActivity")));
        // The wait lets the worker add the item and the main thread bind it before the view is
        // looked up.
        HomeScreenHost.waitForLoader();
        assertNotNull(itemOrNull(page(launcher, 0), "Notes"));

        // Notes pinned its "compose" shortcut; it is on the desktop twice, under two names.
        PinnedShortcuts.sPinned.add("compose");
        Intent compose = new Intent("com.model.x.launcher.DEEP_SHORTCUT").setPackage("com.example.notes")
                .putExtra("shortcut_id", "compose");
        // Both passes install the same shortcut intent, so the two desktop items share one
        // shortcut id and differ only in title.
        for (String name : new String[] {"Compose", "New note"}) {
            new InstallShortcutReceiver().onReceive(launcher, new Intent(InstallShortcutReceiver.ACTION_INSTALL_SHORTCUT)
                    .putExtra(Intent.EXTRA_SHORTCUT_INTENT, compose).putExtra(Intent.EXTRA_SHORTCUT_NAME, name));
            // Waiting inside the loop lets each install be written and bound before the next one
            // starts.
            HomeScreenHost.waitForLoader();
        }
        // The asserts expect the pin to stay while "New note" still holds the id, and the pin list
        // to be empty once no copy is left.
        remove(launcher, "Compose");
        assertEquals(Collections.singletonList("compose"), PinnedShortcuts.sPinned);
        remove(launcher, "New note");
        assertEquals(Collections.emptyList(), PinnedShortcuts.sPinned);
    }

    /** Removes an icon with the menu and lets its undo notice run out. */
    private static void remove(Launcher launcher, String title) {
        // Only page 0 is searched.
        View icon = itemOrNull(page(launcher, 0), title);
        assertNotNull(icon);
        longPress(launcher, icon);
        tap("Remove");
        // Advances the main looper's simulated clock by four seconds, running every task posted
        // within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    /** The system's pinned shortcuts of Notes, which Robolectric's LauncherApps does not keep. */
    @Implements(LauncherApps.class)
    public static class PinnedShortcuts extends ShadowLauncherApps {
        /**
         * Static, so the test body and the shadow instance that Robolectric creates share one
         * list.
         */
        static final List<String> sPinned = new ArrayList<>();

        @Implementation
        @Override
        protected List<ShortcutInfo> getShortcuts(LauncherApps.ShortcutQuery query, UserHandle user) {
            // A new list on each call, with one ShortcutInfo per pinned id that uses the id as its
            // short label; the query and the user are ignored.
            List<ShortcutInfo> shortcuts = new ArrayList<>();
            for (String id : sPinned) {
                shortcuts.add(new ShortcutInfo.Builder(RuntimeEnvironment.getApplication(), id).setShortLabel(id).build());
            }
            return shortcuts;
        }

        @Implementation
        @Override
        protected void pinShortcuts(String packageName, List<String> ids, UserHandle user) {
            // Replaces rather than adds, since pinShortcuts takes the full set of pins to keep, so
            // an empty ids list unpins everything; the package name is ignored.
            sPinned.clear();
            sPinned.addAll(ids);
        }
    }
}
