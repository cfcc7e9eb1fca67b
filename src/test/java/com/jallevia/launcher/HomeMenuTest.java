/*
 * Checks the long-press menu of each item kind by comparing the exact row list, in order, from
 * longPress, then tapping rows by label and checking their effect. Rows that change the layout are
 * checked against the favourites table through row(). Turning on the desktop-lock preference must
 * make the same long presses return no menu and keep edit mode closed, until the lock dialog's
 * positive button is clicked.
 */
package com.jallevia.launcher;

import static com.jallevia.launcher.HomeScreenTouches.idle;
import static com.jallevia.launcher.HomeScreenTouches.item;
import static com.jallevia.launcher.HomeScreenTouches.longPress;
import static com.jallevia.launcher.HomeScreenTouches.page;
import static com.jallevia.launcher.HomeScreenTouches.row;
import static com.jallevia.launcher.HomeScreenTouches.rows;
import static com.jallevia.launcher.HomeScreenTouches.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.model.x.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

/**
 * The long-press menu of each kind of item (B2), an expanded folder, locating an app of a folder,
 * the dock's gestures (B9), and the desktop lock that refuses all of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeMenuTest {
    @Test
    public void eachItemOffersTheRowsItsActionsServeAndTheLockRefusesThem() throws Exception {
        Launcher launcher = HomeScreenTouches.start(0);
        View settings = item(page(launcher, 0), "Settings");
        // The comparison is exact, so any added, removed or reordered row for an app fails here.
        assertEquals(Arrays.asList("Edit", "App info", "Share", "Parallel app", "Move to app drawer", "Arrange",
                "Uninstall", "Remove"), rows(longPress(launcher, settings)));
        // Arrange enters edit mode. Back and an idle leave it before the next press.
        tap("Arrange");
        assertTrue(launcher.getWorkspace().isInOverviewMode());
        launcher.onBackPressed();
        idle();
        longPress(launcher, settings);
        tap("Parallel app");
        assertTrue(ShadowDialog.getLatestDialog() instanceof ParallelSpaceTipsDialog);
        ShadowDialog.getLatestDialog().dismiss();
        // A launcher shortcut has no app to share, uninstall or hide.
        assertEquals(Arrays.asList("Edit", "Arrange", "Remove"), rows(longPress(launcher, item(page(launcher, 0), "Add icon"))));
        tap("Edit");

        // A dock icon: its gestures are a Prime feature, a Prime user sets them in a dialog.
        View phone = item(launcher.getHotseat().getLayout().getShortcutsAndWidgets(), "Phone");
        // A dock icon gets Dock gestures second and has no Arrange row.
        assertEquals(Arrays.asList("Edit", "Dock gestures", "App info", "Share", "Parallel app", "Move to app drawer",
                "Uninstall", "Remove"), rows(longPress(launcher, phone)));
        // With prime_random_free unset, the row starts the Prime features screen instead of a
        // dialog.
        tap("Dock gestures");
        assertEquals(PrimeFeaturesPrefActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        // After the flag is set to true, the same row opens the dock-gesture dialog, which is
        // recognised by its swipe-up spinner.
        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putBoolean("prime_random_free", true).apply();
        longPress(launcher, phone);
        tap("Dock gestures");
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.dockSwipeUpSpinner));
        ShadowDialog.getLatestDialog().dismiss();

        // A folder of the desktop expands to 2x2 and back; its row keeps the size.
        FolderIcon tools = (FolderIcon) item(page(launcher, 0), "Tools");
        assertEquals(Arrays.asList("Rename", "Folder settings", "Move apps to desktop", "Expand", "Arrange", "Edit",
                "Remove"), rows(longPress(launcher, tools)));
        // Expand opens a sub-choice, and Expand 2 × 2 is the one that writes spanX and spanY of 2
        // to the folder's row.
        tap("Expand");
        tap("Expand 2 × 2");
        assertEquals(2, row(launcher, tools.mInfo.id, "spanX"));
        assertEquals(2, row(launcher, tools.mInfo.id, "spanY"));
        // Once expanded, Collapse replaces Expand, and Title color and Background appear after it.
        assertEquals(Arrays.asList("Rename", "Folder settings", "Move apps to desktop", "Collapse", "Title color",
                "Background", "Arrange", "Edit", "Remove"), rows(longPress(launcher, tools)));
        tap("Title color");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        longPress(launcher, tools);
        tap("Collapse");
        // Collapsing writes spanX back to 1.
        assertEquals(1, row(launcher, tools.mInfo.id, "spanX"));

        // An app of a folder is located: the folder closes and opens again at it.
        launcher.openFolder(tools);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View clock = null;
        // The loop keeps the last child titled Clock, so clock stays null if the folder has none.
        for (View child : tools.mFolder.getItemsInReadingOrder()) {
            clock = "Clock".equals(String.valueOf(((ItemInfo) child.getTag()).title)) ? child : clock;
        }
        assertTrue(rows(longPress(launcher, clock)).contains("Locate on desktop"));
        tap("Locate on desktop");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The open folder must be the same info object, which shows that Locate on desktop
        // reopened this folder.
        assertSame(tools.mInfo, launcher.getWorkspace().getOpenFolder().mInfo);
        launcher.closeFolder();
        idle();

        // The locked desktop neither drags nor edits until it is unlocked.
        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putBoolean("pref_desktop_lock_desktop", true).apply();
        assertNull(longPress(launcher, settings));
        launcher.getWorkspace().getChildAt(0).performLongClick();
        assertFalse(launcher.getWorkspace().isInOverviewMode());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNotNull(longPress(launcher, settings));
    }

    @Test
    public void backClosesTheMenuAndTheDragsExtraPage() throws Exception {
        Launcher launcher = HomeScreenTouches.start(0);
        int pages = launcher.getWorkspace().getChildCount();
        longPress(launcher, item(page(launcher, 0), "Settings"));
        // The long press starts a drag, which adds one page for the drop before any row is tapped.
        assertEquals(pages + 1, launcher.getWorkspace().getChildCount());
        launcher.onBackPressed();
        idle();
        assertFalse(launcher.getWorkspace().mQuickAction.isShowing());
        // Back must close the menu and also remove that extra page, which brings the count back to
        // its start.
        assertEquals(pages, launcher.getWorkspace().getChildCount());
    }
}
