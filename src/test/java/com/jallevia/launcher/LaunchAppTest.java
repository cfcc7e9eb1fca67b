/*
 * Drives the home screen through real view clicks. It installs the test apps and starts the
 * launcher, then taps the Settings icon on the first page and checks the intent that was started.
 * It then taps the dock's Messages button, ticks the keep box in the chooser and picks Notes.
 * After that, Notes must start, the chooser must close, and the dock item must carry Notes in the
 * same column. The click helper drains the main looper after each tap, so work posted by the click
 * runs before the next assertion.
 */
package com.jallevia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.model.x.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Taps on the home screen: an app icon, and a dock button whose app the user chooses. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchAppTest {
    @Test
    public void tapsStartTheAppOfTheIconOrTheOneChosenForTheDock() throws Exception {
        HomeScreenHost.installApps();
        Launcher launcher = HomeScreenHost.startHome();

        click(((CellLayout) launcher.getWorkspace().getChildAt(0)).getShortcutsAndWidgets(), "Settings");
        // getNextStartedActivity takes the oldest recorded start, so the later read sees only what
        // the chooser started.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(new ComponentName("com.android.settings", "com.android.settings.Settings"), started.getComponent());
        assertEquals(Intent.ACTION_MAIN, started.getAction());

        // No messaging app is installed: the dock button lets the user pick one, and keep it.
        View messages = click(launcher.getHotseat().getLayout().getShortcutsAndWidgets(), "Messages");
        // The chooser is looked up in the launcher's own view tree, so it must already be attached
        // once click has idled the looper.
        ListView list = launcher.findViewById(R.id.choose_apps_list);
        ((CheckBox) launcher.findViewById(R.id.choose_apps_set_default)).setChecked(true);
        // The test does not fix the adapter's order, so Notes' position is searched for rather
        // than assumed.
        int notes = 0;
        while (!"Notes".equals(String.valueOf(((AppInfo) list.getAdapter().getItem(notes)).title))) {
            notes++;
        }
        // No row view is passed; only the position and id, both set to the found index, reach the
        // item click handling.
        list.performItemClick(null, notes, notes);

        started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.notes", "com.example.notes.NotesActivity"), started.getComponent());
        // A null lookup means the chooser's list has been removed from the launcher's view tree.
        assertNull(launcher.findViewById(R.id.choose_apps_list));
        // The same view object now has an ItemInfo titled Notes, and it stays in dock column 1,
        // where Messages was.
        assertEquals("Notes", String.valueOf(((ItemInfo) messages.getTag()).title));
        assertEquals(1, ((ItemInfo) messages.getTag()).cellX);
    }

    /**
     * Returns the clicked view so the caller can read its tag later. Every child's tag is cast to
     * ItemInfo, so a child with any other tag type throws ClassCastException before a match is
     * found.
     */
    private static View click(ViewGroup items, String title) {
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            if (title.equals(String.valueOf(((ItemInfo) item.getTag()).title))) {
                item.performClick();
                // Runs what the click posted to the main looper, such as opening the chooser or
                // starting an activity, before returning.
                shadowOf(Looper.getMainLooper()).idle();
                return item;
            }
        }
        throw new AssertionError(title + " is not shown");
    }
}
