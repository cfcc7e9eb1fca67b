/*
 * Exercises the first folder icon on desktop page 0: opening and renaming it, preview styles,
 * capacity, the Prime-gated app adder, the resizable expanded form and the background picker.
 * tools finds the icon; menu calls a row of the folder's long-press menu by its action number,
 * with a drag object holding the folder's info. Preferences are written before the step that reads
 * them. The main looper is idled after each action, and work on other threads is polled with short
 * sleeps.
 */
package com.jallevia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.jallevia.launcher.folder.FolderSuperConfigActivity;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.setting.sub.IconListPreference;
import com.jallevia.launcher.widget.SimpleDropDownAdapter;
import com.model.x.launcher.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/** The home screen's "Tools" folder: open, edit, looks, its size on the desktop and its defaults. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FolderJobsTest {
    @Test
    public void folderOpensClosesAndItsEditRenamesIt() throws Exception {
        // Committed before startHome so the folder is built with this colour.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("pref_folder_background_color", 0x80ff0000).commit();
        Launcher launcher = startHome();
        FolderIcon icon = tools(launcher);

        icon.performClick();
        idle();
        Folder folder = launcher.getWorkspace().getOpenFolder();
        assertEquals(2, folder.getItemCount());
        assertNotNull("the folder colour is laid over its background", folder.getBackground().getColorFilter());
        launcher.closeFolder();
        idle();
        assertNull(launcher.getWorkspace().getOpenFolder());

        // Action 105 opens the rename dialog whose EditText is info_edit_text.
        menu(launcher, icon, 105);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.info_edit_text)).setText("Utilities");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Utilities", icon.mFolderName.getText().toString());
    }

    @Test
    public void previewFollowsTheStyleAndBackgroundSettings() throws Exception {
        Launcher launcher = startHome();
        // Each row gives the style key, the background setting and the expected provider class
        // name suffix; all rows are checked in turn on one launcher.
        String[][] settings = {
                {"stack", "0", "FolderPreviewStyleStackProvider"},
                {"grid2", "1", "FolderPreviewStyleGrid2Provider"},
                {"grid2x3", "2", "FolderPreviewStyleGrid2x3Provider"},
                {"grid3", "6", "FolderPreviewStyleGrid3Provider"},
        };
        for (String[] setting : settings) {
            PreferenceManager.getDefaultSharedPreferences(launcher).edit()
                    .putString("pref_key_folder_preview_style", setting[0])
                    .putString("pref_key_folder_preview_background", setting[1])
                    .putInt("pref_folder_preview_background_color", 0x8000ff00).commit();
            // The icon is looked up anew for each row, and the assertions expect it to follow the
            // new preferences without a restart.
            FolderIcon icon = tools(launcher);
            assertTrue(icon.mPreviewProvider.getClass().getName().endsWith(setting[2]));
            // Background setting 2 leaves no preview drawable; every other value gives a tinted
            // bitmap.
            if ("2".equals(setting[1])) {
                assertNull(icon.mPreviewBackground.getDrawable());
            } else {
                // The edit (105) merges this picture into the folder's icon.
                assertTrue(icon.mPreviewBackground.getDrawable() instanceof BitmapDrawable);
                assertNotNull(icon.mPreviewBackground.getDrawable().getColorFilter());
            }
        }
    }

    @Test
    public void theDesktopsFolderTakesThePreviewStyleTheUserPicks() throws Exception {
        Launcher launcher = startHome();
        // Queues the settings intent that opens on the folder page; nextStarted takes it to build
        // the screen.
        LauncherSetting.startLauncherSetting(launcher, "folder", false);
        LauncherSetting settings = Robolectric.buildActivity(LauncherSetting.class, nextStarted()).setup().get();
        IconListPreference style = (IconListPreference) settings.findPreference("pref_key_folder_preview_style");
        // onClick is reached by reflection to open the style list, and row 2 is chosen in it.
        ReflectionHelpers.callInstanceMethod(style, "onClick");
        ListView rows = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        rows.performItemClick(rows.getAdapter().getView(2, null, rows), 2, 2);
        idle();
        // Row 2 is stored as 3 and summarised as Grid 2×3, and a rebuilt icon uses the Grid2x3
        // provider.
        assertEquals(3, SettingData.getFolderPreviewStyle(launcher));
        assertEquals("Grid 2×3", String.valueOf(style.getSummary()));
        assertTrue(tools(launcher).mPreviewProvider instanceof FolderPreviewStyleProvider$FolderPreviewStyleGrid2x3Provider);
    }

    @Test
    public void folderIsFullAtTheMaxGrid() throws Exception {
        Launcher launcher = startHome();
        FolderIcon icon = tools(launcher);
        ShortcutInfo notes = new ShortcutInfo(new ComponentName("com.example.notes", "com.example.notes.NotesActivity"),
                Launcher.getIconCache(launcher));
        PreferenceManager.getDefaultSharedPreferences(launcher).edit()
                .putInt("pref_max_folder_grid_row_size", 1).putInt("pref_max_folder_grid_column_size", 2).commit();
        // A 1x2 grid holds two items and the folder already has two, so Notes is refused; a 3x3
        // grid holds nine, so Notes is accepted.
        assertFalse(icon.acceptDrop(notes));
        PreferenceManager.getDefaultSharedPreferences(launcher).edit()
                .putInt("pref_max_folder_grid_row_size", 3).putInt("pref_max_folder_grid_column_size", 3).commit();
        assertTrue(icon.acceptDrop(notes));
    }

    @Test
    public void addingAppsIsPrimeGatedAndThePickerResultFillsTheFolder() throws Exception {
        Launcher launcher = startHome();
        FolderIcon icon = tools(launcher);
        icon.performClick();
        idle();
        Folder folder = launcher.getWorkspace().getOpenFolder();
        // Row 0 of the folder's drop-down menu, without Prime, opens the Prime features page
        // instead of the picker.
        new Folder$5(folder).onDropDownItemClick(new SimpleDropDownAdapter.DropDownItem(0, "", 0));
        assertEquals(PrimeFeaturesPrefActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Past the Prime check: the picker comes back with Clock and Notes chosen.
        launcher.requestAddAppsToFolder(icon.mInfo);
        ArrayList<ComponentName> chosen = new ArrayList<>();
        chosen.add(new ComponentName("com.android.deskclock", "com.android.deskclock.DeskClock"));
        chosen.add(new ComponentName("com.example.notes", "com.example.notes.NotesActivity"));
        // The picker's own started intent is answered with the chosen components under
        // intent_key_apps.
        shadowOf(launcher).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().putExtra("intent_key_apps", chosen));
        HomeScreenHost.waitForLoader();
        ArrayList<String> titles = new ArrayList<>();
        for (ShortcutInfo item : icon.mInfo.contents) {
            titles.add(String.valueOf(item.title));
        }
        // The contents become exactly Clock and Notes, so the folder's earlier two apps are no
        // longer in it.
        assertEquals("[Clock, Notes]", titles.toString());
    }

    @Test
    public void superFolderTakesTheGridItsSettingsReturnAndKeepsItsTitleColour() throws Exception {
        Launcher launcher = startHome();
        FolderIcon icon = tools(launcher);
        // Action 108 starts FolderSuperConfigActivity for this folder.
        menu(launcher, icon, 108);
        Intent settings = nextStarted();
        assertEquals(FolderSuperConfigActivity.class.getName(), settings.getComponent().getClassName());
        // OK without a grid picked hands back 1x1: the one-cell folder stays as it is.
        FolderSuperConfigActivity config = Robolectric.buildActivity(FolderSuperConfigActivity.class, settings).setup().get();
        config.findViewById(R.id.ok).performClick();
        // The editor's own result code and intent are passed back, as the system would pass them
        // when it finishes.
        shadowOf(launcher).receiveResult(settings, shadowOf(config).getResultCode(), shadowOf(config).getResultIntent());
        assertEquals(1, icon.mInfo.spanX);
        assertFalse(icon.getExpandLayout() != null && icon.getExpandLayout().getVisibility() == android.view.View.VISIBLE);
        // A 4x1 result keyed by the folder's id widens the folder and shows its expanded layout.
        shadowOf(launcher).receiveResult(settings, Activity.RESULT_OK, new Intent()
                .putExtra("folder_id", (int) icon.mInfo.id).putExtra("spanX", 4).putExtra("spanY", 1));
        assertEquals(4, icon.mInfo.spanX);
        assertEquals(1, icon.mInfo.spanY);
        assertEquals(android.view.View.VISIBLE, icon.getExpandLayout().getVisibility());
        // A 1x1 result collapses the expanded folder to one cell.
        shadowOf(launcher).receiveResult(settings, Activity.RESULT_OK, new Intent()
                .putExtra("folder_id", (int) icon.mInfo.id).putExtra("spanX", 1).putExtra("spanY", 1));
        assertEquals(1, icon.mInfo.spanX);
        assertEquals(android.view.View.GONE, icon.getExpandLayout().getVisibility());

        FolderSuperConfigActivity.setTitleColor(icon, 0xff00ff00);
        // The colour is written on the preferences' own thread.
        for (int i = 0; i < 100 && !launcher.getSharedPreferences(FolderSuperConfigActivity.SUPER_FOLDER_PREF_NAME, 0)
                .contains(FolderSuperConfigActivity.SUPER_FOLDER_TITLE_COLOR + "_" + icon.mInfo.id); i++) {
            // Up to 100 rounds of 20 ms, about two seconds, idling the main looper in each round.
            Thread.sleep(20);
            idle();
        }
        // A new icon built from the same info reads the saved colour, so the colour was stored and
        // not only painted on the old view.
        FolderIcon rebuilt = FolderIcon.fromXml(R.layout.folder_icon, launcher, null, icon.mInfo, null);
        assertEquals(0xff00ff00, rebuilt.mFolderName.getCurrentTextColor());
    }

    @Test
    public void backgroundPickerListsTheServersBackgroundsAndAppliesOne() throws Exception {
        // Started before the launcher so the background list has a server to come from.
        StandInServer.start();
        Launcher launcher = HomeScreenTouches.start(0);
        FolderIcon icon = tools(launcher);
        icon.expandFolder(0);
        // Action 125 opens the background picker dialog, whose list is R.id.rv.
        menu(launcher, icon, 125);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rv);
        // The list shows each background's picture, unpacked from the server's zip.
        for (int i = 0; i < 250 && (list.findViewHolderForAdapterPosition(1) == null
                || list.findViewHolderForAdapterPosition(1).itemView.getBackground() == null); i++) {
            // Waits up to 250 rounds of 20 ms, about five seconds, for item 1 to exist and have a
            // background.
            Thread.sleep(20);
            idle();
        }
        assertEquals(2, list.getAdapter().getItemCount());

        // Tapping item 1 applies that background and closes the dialog.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertFalse(dialog.isShowing());
        // The desktop's 2x2 panel draws Peach's 2x2 picture.
        FolderExpandLayout panel = icon.getExpandLayout();
        int drawn = 0;
        for (int i = 0; i < 250 && drawn != 0xffffab91; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
                Bitmap bitmap = Bitmap.createBitmap(panel.getWidth(), panel.getHeight(), Bitmap.Config.ARGB_8888);
            panel.draw(new Canvas(bitmap));
            // Samples the panel's horizontal centre just below its top edge: for a 400-pixel-wide
            // panel that is x = 200, y = 16 + 2 = 18.
            drawn = bitmap.getPixel(panel.getWidth() / 2, (int) (panel.getWidth() * 0.04f) + 2);
        }
        assertEquals(0xffffab91, drawn);
    }

    private static Launcher startHome() throws InterruptedException {
        // A fresh process: the preferences helper must not keep an earlier test's application.
        prefs.PrefsManager.instance = null;
        HomeScreenHost.installApps();
        return HomeScreenHost.startHome();
    }

    private static FolderIcon tools(Launcher launcher) {
        // Only page 0 is searched, and the first FolderIcon among its items is returned; if there
        // is none, the AssertionError fails the test.
        CellLayout page = (CellLayout) launcher.getWorkspace().getChildAt(0);
        for (int i = 0; i < page.getShortcutsAndWidgets().getChildCount(); i++) {
            if (page.getShortcutsAndWidgets().getChildAt(i) instanceof FolderIcon) {
                return (FolderIcon) page.getShortcutsAndWidgets().getChildAt(i);
            }
        }
        throw new AssertionError("no folder on the first page");
    }

    private static DropTarget$DragObject drag(FolderIcon icon) {
        DropTarget$DragObject drag = new DropTarget$DragObject();
        // Only dragInfo is set, with the folder's info, for the menu rows this test calls.
        drag.dragInfo = icon.mInfo;
        return drag;
    }

    /** A row of the folder's long-press menu, as the menu calls it. */
    private static void menu(Launcher launcher, FolderIcon icon, int action) {
        DropTarget$DragObject drag = drag(icon);
        // The menu's listener is built directly for this folder and called with the action number,
        // which skips the long press; idle then runs what it posted.
        new Workspace$25(launcher.getWorkspace(), icon.mInfo, icon, drag).onActionClick(icon, action, drag);
        idle();
    }

    private static Intent nextStarted() {
        // Pops the next intent started through the application, so each call takes one intent from
        // the queue.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
