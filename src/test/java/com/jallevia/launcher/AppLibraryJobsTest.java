package com.jallevia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.setting.pref.LibrarySettingActivity;
import com.jallevia.launcher.setting.sub.HomeStylePreference;
import com.jallevia.launcher.setting.sub.LibraryStatePreference;
import com.jallevia.launcher.util.UIUtil;
import com.jallevia.launcher.widget.SimpleDropDownAdapter;
import com.model.x.launcher.R;
import com.welrovan.select.activities.SelectAppsActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The App Library page: reached by its settings' swipe up or home style, its folders, a new folder. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLibraryJobsTest {
    @Test
    public void swipeUpChosenInTheLibrarySettingsOpensTheLibraryWithItsFolders() throws Exception {
        Launcher launcher = startHome();
        LibrarySettingActivity settings = Robolectric.buildActivity(LibrarySettingActivity.class).setup().get();
        LibraryStatePreference state = (LibraryStatePreference) settings.findPreference("pref_library_state");
        View row = state.getView(null, settings.getListView());
        // This button chooses swipe up to open the library.
        row.findViewById(R.id.display_mode_light).performClick();
        // The choice is written on the preferences' own thread.
        HomeScreenTouches.settle();

        // Runs the swipe-up gesture as the launcher would.
        UIUtil.startGestureAction(UIUtil.GESTURE_SWIPE_UP, launcher, 0, null, null);
        // The library builds its folders on the loader, so the test waits for it.
        HomeScreenHost.waitForLoader();
        OSAppLibraryLayout library = library(launcher);
        // The suggestions, then the category folder that every app of this phone falls in.
        assertEquals(2, folders(library, 2));
        // The library's shortcut list for the apps installed above.
        assertEquals(7, LauncherModel.getAppLibraryShortcuts(launcher).size());

        // "Create folder": the picked apps become a folder of their own.
        library.onDropDownItemClick(new SimpleDropDownAdapter.DropDownItem(201, "", 0));
        // "Create folder" first starts the app picker.
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SelectAppsActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        picked.add("com.example.notes");
        // The picker's answer holds the chosen package names under "extra_selected".
        shadowOf(launcher).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("extra_selected", picked));
        HomeScreenHost.waitForLoader();
        // The picked app adds one folder.
        assertEquals(3, folders(library, 3));
    }

    @Test
    public void desktopOnlyHomeStyleOpensTheLibraryInsteadOfTheDrawer() throws Exception {
        Launcher launcher = startHome();
        LibrarySettingActivity settings = Robolectric.buildActivity(LibrarySettingActivity.class).setup().get();
        HomeStylePreference style = (HomeStylePreference) settings.findPreference("pref_home_style");
        style.getView(null, settings.getListView()).findViewById(R.id.home_screen_desktop_button).performClick();
        // The choice is written on the preferences' own thread.
        for (int i = 0; i < 100 && !SettingData.isDisableAllApps(launcher); i++) {
            // Up to 100 × 20 ms = 2 s.
            Thread.sleep(20);
        }

        // With the drawer disabled, asking for all apps must show the library and stay on the
        // workspace.
        launcher.showAllApps(true, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(library(launcher));
        assertEquals(Launcher$State.WORKSPACE, launcher.mState);
    }

    private static Launcher startHome() throws InterruptedException {
        // A fresh process: the preferences helper must not keep an earlier test's application.
        prefs.PrefsManager.instance = null;
        // Apps are installed before the home screen starts, so its first load sees them.
        HomeScreenHost.installApps();
        return HomeScreenHost.startHome();
    }

    /** The library's folder count, once its background rebuild has reached expected or given up. */
    private static int folders(OSAppLibraryLayout library, int expected) throws InterruptedException {
        // Up to 100 polls of 20 ms, idling the main looper so posted adapter updates land. The
        // count is returned even on timeout, so the assert shows the real value.
        for (int i = 0; i < 100 && library.adapter.getItemCount() != expected; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return library.adapter.getItemCount();
    }

    private static OSAppLibraryLayout library(Launcher launcher) {
        // The library is a child of the drag layer. The method returns null when no library is
        // shown.
        for (int i = 0; i < launcher.getDragLayer().getChildCount(); i++) {
            if (launcher.getDragLayer().getChildAt(i) instanceof OSAppLibraryLayout) {
                return (OSAppLibraryLayout) launcher.getDragLayer().getChildAt(i);
            }
        }
        return null;
    }
}
