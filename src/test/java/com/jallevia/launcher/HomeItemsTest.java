package com.jallevia.launcher;

import static com.jallevia.launcher.HomeScreenTouches.idle;
import static com.jallevia.launcher.HomeScreenTouches.item;
import static com.jallevia.launcher.HomeScreenTouches.itemOrNull;
import static com.jallevia.launcher.HomeScreenTouches.longPress;
import static com.jallevia.launcher.HomeScreenTouches.page;
import static com.jallevia.launcher.HomeScreenTouches.row;
import static com.jallevia.launcher.HomeScreenTouches.rows;
import static com.jallevia.launcher.HomeScreenTouches.settle;
import static com.jallevia.launcher.HomeScreenTouches.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.jallevia.launcher.setting.data.SettingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.model.x.launcher.R;

import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;

/**
 * What the menu's rows do to a desktop app and its database row: moving it between pages (the
 * drag's extra page gone by then), hiding it in the drawer, removing it with undo.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeItemsTest {
    @Test
    public void menuRowsMoveHideAndRemoveAnAppWithItsRow() throws Exception {
        // Eleven more apps fill the first page and begin a second.
        Launcher launcher = HomeScreenTouches.start(11);
        Workspace workspace = launcher.getWorkspace();
        // With eleven apps added there are two pages before any drag.
        assertEquals(2, workspace.getChildCount());
        View settings = item(page(launcher, 0), "Settings");
        List<String> rows = rows(longPress(launcher, settings));
        assertTrue(rows.toString(), rows.contains("Move to second screen") && rows.contains("Move to last screen"));
        // An app already on the first page has no row to move it there.
        assertFalse(rows.contains("Move to first screen"));
        // The drag added a page for its drop; the row acts once the drag is over.
        assertEquals(3, workspace.getChildCount());
        tap("Move to last screen");
        // With the drop page gone, two pages remain.
        assertEquals(2, workspace.getChildCount());
        assertNull(itemOrNull(page(launcher, 0), "Settings"));
        ItemInfo moved = (ItemInfo) item(page(launcher, 1), "Settings").getTag();
        assertEquals(workspace.getScreenIdForPageIndex(1), moved.screenId);
        // The database column holds a screen id, not a page index, so it is compared through
        // getScreenIdForPageIndex.
        assertEquals(workspace.getScreenIdForPageIndex(1), row(launcher, moved.id, "screen"));
        // The user turns to the second page for it.
        turnTo(workspace, 1);
        // This long press comes from page 1, where the first-screen row now shows.
        longPress(launcher, item(page(launcher, 1), "Settings"));
        tap("Move to first screen");
        moved = (ItemInfo) item(page(launcher, 0), "Settings").getTag();
        assertEquals(workspace.getScreenIdForPageIndex(0), row(launcher, moved.id, "screen"));

        // Moved to the drawer: the app is hidden and its desktop row goes.
        turnTo(workspace, 0);
        ItemInfo calendar = (ItemInfo) item(page(launcher, 0), "Calendar").getTag();
        longPress(launcher, item(page(launcher, 0), "Calendar"));
        tap("Move to app drawer");
        settle();
        assertTrue(SettingData.getHideAppsJson(launcher).contains("com.android.calendar/com.android.calendar.AllInOneActivity"));
        assertNull(itemOrNull(page(launcher, 0), "Calendar"));
        // Hiding keeps the app in the drawer but leaves no desktop row.
        assertEquals(-1L, row(launcher, calendar.id, "screen"));

        // Removed: undo brings the icon back; after three seconds the row is deleted.
        turnTo(workspace, 1);
        View notes = item(page(launcher, 1), "Notes");
        longPress(launcher, notes);
        tap("Remove");
        // During the undo time the icon is only hidden and its row is kept.
        assertEquals(View.GONE, notes.getVisibility());
        // The undo bar is the latest popup window shown.
        View undo = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        undo.findViewById(R.id.tv_revoke).performClick();
        idle();
        assertEquals(View.VISIBLE, notes.getVisibility());
        ItemInfo notesInfo = (ItemInfo) notes.getTag();
        assertEquals(notesInfo.screenId, row(launcher, notesInfo.id, "screen"));
        longPress(launcher, notes);
        tap("Remove");
        // Four seconds passes the three-second undo window, so the row is deleted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(itemOrNull(page(launcher, 1), "Notes"));
        assertEquals(-1L, row(launcher, notesInfo.id, "screen"));
    }

    /** Turns the desktop to page, as a swipe does once its scroll is drawn. */
    private static void turnTo(Workspace workspace, int page) {
        workspace.snapToPageImmediately(page);
        workspace.computeScroll();
        idle();
    }
}

