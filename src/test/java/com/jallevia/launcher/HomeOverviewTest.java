/*
 * Exercises edit mode and tidying on a desktop holding eleven extra apps, so it has two pages.
 * Edit mode opens with a long click on a page and sets the default page from its home button.
 * Tidying runs through the tidy button and its dialog. The launcher process ends after a tidy, so
 * tidy() waits for Robolectric to record the kill. Each tidy check then reads the favourites table
 * directly, because the views on screen belong to the launcher as it was before the rewrite.
 */
package com.jallevia.launcher;

import static com.jallevia.launcher.HomeScreenTouches.idle;
import static com.jallevia.launcher.HomeScreenTouches.item;
import static com.jallevia.launcher.HomeScreenTouches.page;
import static com.jallevia.launcher.HomeScreenTouches.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import com.model.x.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The edit (overview) mode of a long press on the desktop (B3) with its default-page button and
 * tips, a drop from the drawer, and tidying the desktop (B4).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeOverviewTest {
    @Test
    public void editModeSetsTheDefaultPageADrawerDropLandsAndTidyingRewritesTheRows() throws Exception {
        Launcher launcher = HomeScreenTouches.start(11);
        Workspace workspace = launcher.getWorkspace();
        // The default-page button stores the current page, so page 1 is made current first and 1
        // is the expected value.
        workspace.setCurrentPage(1);
        workspace.getChildAt(1).performLongClick();
        // A full second of looper time lets the edit-mode transition finish before its buttons are
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(workspace.isInOverviewMode());
        assertTrue(launcher.findViewById(R.id.overview_home_button).isShown());
        launcher.findViewById(R.id.overview_home_button).performClick();
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(launcher).getInt("pref_workspace_default_page", 0));
        launcher.findViewById(R.id.overview_tips_button).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        launcher.onBackPressed();
        idle();
        assertFalse(workspace.isInOverviewMode());

        // An app dragged out of the drawer lands on the desktop, which then comes back in full.
        launcher.showAllApps(false, true);
        idle();
        // The drawer's Notes icon is found by the title in its tag, not by view id.
        View drawerNotes = DesktopWidgets.find(launcher.mAppsCustomizeContent,
                v -> v.getTag() instanceof ItemInfo && "Notes".equals(String.valueOf(((ItemInfo) v.getTag()).title)));
        drawerNotes.performLongClick();
        idle();
        // Only an up is sent at the workspace's centre in drag-layer coordinates, which ends the
        // drag that the long click started.
        HomeScreenTouches.touch(launcher.getDragLayer(), HomeScreenTouches.centre(launcher.getDragLayer(), workspace),
                MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(launcher.isAllAppsVisible());
        assertFalse(workspace.isInOverviewMode());
        // A drop must not launch the app, so no activity start is queued.
        assertNull(shadowOf(launcher).getNextStartedActivity());

        // Tidying rewrites the rows of the pages after the first, then the launcher starts over; two
        // folders there with the default title are laid out first.
        ItemInfo last = (ItemInfo) page(launcher, 1).getChildAt(page(launcher, 1).getChildCount() - 1).getTag();
        CellLayout second = (CellLayout) workspace.getChildAt(1);
        int[] cell = new int[2];
        FolderInfo[] folders = new FolderInfo[2];
        for (int i = 0; i < folders.length; i++) {
            second.findCellForSpan(cell, 1, 1);
            // -100 is the container used for desktop items, matching the query below. Each folder
            // takes the first free 1×1 cell that findCellForSpan reports.
            folders[i] = launcher.addFolder(second, -100L, workspace.getScreenIdForPageIndex(1), cell[0], cell[1]).getFolderInfo();
        }
        tidy(launcher);
        assertEquals(workspace.getScreenIdForPageIndex(1), row(launcher, last.id, "screen"));
        // A cellX sum of 1 and a cellY sum of 0 mean the two folders sit at (0,0) and (1,0), in
        // either order.
        assertEquals(1L, row(launcher, folders[0].id, "cellX") + row(launcher, folders[1].id, "cellX"));
        assertEquals(0L, row(launcher, folders[0].id, "cellY") + row(launcher, folders[1].id, "cellY"));
    }

    @Test
    public void tidyingPlacesNoIconUnderAWidgetsLowerRow() throws Exception {
        // A fresh process: the launcher's state must not be an earlier test's.
        ReflectionHelpers.setField(LauncherAppState.INSTANCE, "mValue", null);
        Launcher launcher = HomeScreenTouches.start(11);
        Workspace workspace = launcher.getWorkspace();
        workspace.setCurrentPage(1);
        ItemInfo widget = (ItemInfo) DesktopWidgets.add(launcher, 8041).getTag();
        // The widget must be two rows tall for the lower-row check to mean anything.
        assertEquals(2, widget.spanY);
        CellLayout second = (CellLayout) workspace.getChildAt(1);
        int[] cell = new int[2];
        for (int i = 0; i < 3; i++) {
            second.findCellForSpan(cell, 1, 1);
            launcher.addFolder(second, -100L, widget.screenId, cell[0], cell[1]);
        }
        tidy(launcher);
        List<String> covered = new ArrayList<>();
        // The query selects desktop rows on the widget's screen whose cell falls inside its
        // rectangle, leaving out the widget itself. For example, a widget at cellX 0, cellY 1 with
        // spans 4 and 2 checks cellX 0–3 and cellY 1–2.
        try (Cursor c = launcher.getContentResolver().query(LauncherSettings$Favorites.CONTENT_URI, new String[] {"title"},
                "container = ? and screen = ? and cellX between ? and ? and cellY between ? and ? and _id != ?",
                new String[] {"-100", String.valueOf(widget.screenId), String.valueOf(widget.cellX), String.valueOf(widget.cellX + widget.spanX - 1),
                        String.valueOf(widget.cellY), String.valueOf(widget.cellY + widget.spanY - 1), String.valueOf(widget.id)}, null)) {
            while (c.moveToNext()) {
                covered.add(c.getString(0));
            }
        }
        // An empty list means that no title landed under any of the widget's cells.
        assertEquals(new ArrayList<String>(), covered);
    }

    /** Long-presses the desktop, taps tidy and confirms, then waits until the launcher restarts. */
    private static void tidy(Launcher launcher) throws InterruptedException {
        // Page 0 is long-clicked to open edit mode, where the tidy button lives.
        launcher.getWorkspace().getChildAt(0).performLongClick();
        launcher.findViewById(R.id.overview_tidy_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.material_dialog_positive).performClick();
        // The loop polls up to 100 times at 50 ms each, about 5 s, for the process kill that ends
        // the tidy.
        for (int wait = 0; wait < 100 && !ShadowProcess.wasKilled(android.os.Process.myPid()); wait++) {
            Thread.sleep(50);
        }
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
