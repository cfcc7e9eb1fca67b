/*
 * Drives the app drawer through broadcasts and its settings screens, then reads the drawer's
 * titles back in page order to check what it shows and how it sorts. Each test starts through the
 * private startHome, which first clears singletons and the static folder list that an earlier test
 * in the same JVM could leave behind. Every change is followed by broadcast or a main-looper idle,
 * so the launcher's loader has finished before an assertion. The sort test also polls for launch
 * counts recorded off the main thread. The custom-order test runs the reorder screen and hands its
 * result back to the launcher.
 */
package com.jallevia.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import com.jallevia.draggablegridviewpager.DraggableGridViewPagerTestActivity;
import com.jallevia.launcher.data.DrawerResortManager;
import com.jallevia.launcher.data.DrawerSortByFavoriteManager;
import com.jallevia.launcher.setting.sub.IconListPreference;
import com.model.x.launcher.R;

import java.util.ArrayList;

import app.util2.PrimeHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The app drawer: what it shows, its sort modes and settings, and the user's own order. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawerJobsTest {
    /**
     * Flattened package/class names: CLOCK is parsed with ComponentName.unflattenFromString, and
     * NOTES is written into the hidden-apps preference's JSON.
     */
    private static final String CLOCK = "com.android.deskclock/com.android.deskclock.DeskClock";
    private static final String NOTES = "com.example.notes/com.example.notes.NotesActivity";

    @Test
    public void drawerShowsItsFoldersButNotHiddenApps() throws Exception {
        // Committed before startHome so the launcher reads these values at its start: Notes goes
        // into the hidden list and the drawer grid is 2 columns by 2 rows.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("hide_app_update_0", false)
                .putString("pref_hide_apps_new", "[{\"componentName\":\"" + NOTES + "\",\"userHandle\":0}]")
                .putInt("pref_drawer_grid_cloumn_size", 2).putInt("pref_drawer_grid_row_size", 2).commit();
        Launcher launcher = startHome();
        broadcast(new Intent("com.model.x.launcher.ACTION_ALL_APPS"));
        // Notes is missing because the preference hid it.
        assertEquals("[Calculator, Calendar, Clock, Phone, Settings, X Launcher]", shown(launcher).toString());
        // Six apps at four per page need two pages: 6 / 4 rounded up is 2.
        assertEquals("four to a page, as set", 2, launcher.mAppsCustomizeContent.getChildCount());

        // The drawer settings' new folder comes back as this broadcast.
        ArrayList<ComponentName> apps = new ArrayList<>();
        apps.add(ComponentName.unflattenFromString(CLOCK));
        apps.add(new ComponentName("com.android.calculator2", "com.android.calculator2.Calculator"));
        // The folder's title comes from intent_key_title and its apps from intent_key_apps.
        broadcast(new Intent("com.model.x.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT").putExtra("intent_key_apps", apps)
                .putExtra("intent_key_title", "Utils"));
        // Clock and Calculator now sit inside Utils, so five items remain at the top level, with
        // the folder first.
        assertEquals("[Utils, Calendar, Phone, Settings, X Launcher]", shown(launcher).toString());

        // A drawer tap starts the app's activity; the started intent's package shows that Phone
        // was launched.
        tap(launcher, "Phone");
        assertEquals("com.android.dialer", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getComponent().getPackageName());
    }

    @Test
    public void drawerFoldersRowTakesAFreeUserToPrimeAndAPrimeUserToANewFolder() throws Exception {
        // The normal style, read from the settings at the launcher's start; its drawer settings offer folders.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_launcher_model", "launcher_model_normal").commit();
        // The style is also applied in memory before startHome, so the settings screen built next
        // already offers the folders row.
        Utilities.applyLauncherModel("launcher_model_normal");
        Launcher launcher = startHome();
        // setup() takes the settings activity through create, start and resume, so its preference
        // screen exists before SettingsSteps.tap.
        ActivityController<DrawerPrefActivity> screen = Robolectric.buildActivity(DrawerPrefActivity.class).setup();
        DrawerPrefActivity settings = screen.get();
        SettingsSteps.tap(settings, settings.getPreferenceScreen(), "pref_drawer_folders");
        // Without Prime, the folders row opens the Prime features page instead of the app picker.
        assertEquals(PrimeFeaturesPrefActivity.class.getName(), SettingsSteps.nextStarted().getComponent().getClassName());

        // Prime bought on that page; back on the drawer settings the row picks the folder's apps.
        PrimeHelper.markPurchased(settings);
        // The test uses a pause and resume of the same screen so that it sees the purchase before
        // the second tap.
        screen.pause().resume();
        SettingsSteps.tap(settings, settings.getPreferenceScreen(), "pref_drawer_folders");
        SettingsSteps.returnTo(settings, SettingsSteps.chooseApps("Clock", "Calculator"));
        broadcast(new Intent("com.model.x.launcher.ACTION_ALL_APPS"));
        // An untitled folder shows as an empty string ahead of the apps; Notes is shown here
        // because this test hides nothing.
        assertEquals("the untitled folder first", "[, Calendar, Notes, Phone, Settings, X Launcher]", shown(launcher).toString());

        // A second untitled folder; the launcher's next process reads both back from the database.
        SettingsSteps.tap(settings, settings.getPreferenceScreen(), "pref_drawer_folders");
        SettingsSteps.returnTo(settings, SettingsSteps.chooseApps("Notes", "Calendar"));
        // To act as a new process, the home activity is destroyed, the model's loaded state is
        // reset and the static folders are cleared, so the next start must read both folders from
        // the database.
        HomeScreenHost.home.pause().stop().destroy();
        launcher.getModel().resetLoadedState(true, true);
        LauncherModel.sAppsFolders.clear();
        launcher = HomeScreenHost.startHome();
        broadcast(new Intent("com.model.x.launcher.ACTION_ALL_APPS"));
        // The two untitled folders hold Clock, Calculator, Notes and Calendar, which leaves two
        // empty titles, then Phone, Settings and X Launcher.
        assertEquals("[, , Phone, Settings, X Launcher]", shown(launcher).toString());
    }

    @Test
    public void drawerSortsByTheModeChosenInItsSettings() throws Exception {
        Launcher launcher = startHome();
        broadcast(new Intent("com.model.x.launcher.ACTION_ALL_APPS"));
        assertEquals("[Calculator, Calendar, Clock, Notes, Phone, Settings, X Launcher]", shown(launcher).toString());

        // Install times are set on the drawer's own AppInfo objects: Clock gets 2000 and every
        // other app 1000.
        for (AppInfo app : launcher.mAppsCustomizeContent.getApps()) {
            app.firstInstallTime = "Clock".contentEquals(app.title) ? 2000 : 1000;
        }
        // The assertion shows that row 1 orders by install time, newest first; the apps with equal
        // times keep name order after Clock.
        chooseSort(1);
        assertEquals("[Clock, Calculator, Calendar, Notes, Phone, Settings, X Launcher]", shown(launcher).toString());

        // Settings is launched twice and Notes once, so sorting by use should give Settings, then
        // Notes.
        tap(launcher, "Settings");
        tap(launcher, "Settings");
        tap(launcher, "Notes");
        // Launches are counted off the main thread.
        for (int i = 0; i < 100 && DrawerSortByFavoriteManager.getInstance(launcher).getRecentsFavoriteList(-1).size() < 2; i++) {
            // Waits up to 100 rounds of 20 ms, about two seconds, until the recents list holds
            // both launched apps.
            Thread.sleep(20);
        }
        chooseSort(2);
        // Row 2 sorts by use: Settings (2 launches), Notes (1), then the apps never launched, in
        // name order.
        assertEquals("[Settings, Notes, Calculator, Calendar, Clock, Phone, X Launcher]", shown(launcher).toString());
    }

    @Test
    public void customOrderIsSavedByTheReorderScreen() throws Exception {
        Launcher launcher = startHome();
        // The customSort broadcast makes the launcher start the reorder screen; that intent is
        // taken from the started-activity queue to build the screen.
        broadcast(new Intent("com.model.x.launcher.customSort"));
        Intent reorder = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DraggableGridViewPagerTestActivity screen = Robolectric.buildActivity(DraggableGridViewPagerTestActivity.class, reorder)
                .setup().get();
        // Calculator is dragged from the first place to the last.
        screen.pager.reorderListener.onRearrange(0, screen.apps.size() - 1);
        // Done saves the order the drag left behind.
        screen.findViewById(R.id.done).performClick();
        // The sort mode is written on the settings' writer thread.
        HomeScreenTouches.settle();
        // The reorder screen's intent is delivered back to the launcher with RESULT_OK, as if the
        // screen had returned.
        shadowOf(launcher).receiveResult(reorder, Activity.RESULT_OK, null);
        broadcast(new Intent("com.model.x.launcher.ACTION_ALL_APPS"));
        // Moving index 0 to index size - 1 puts Calculator last and moves every other app one
        // place forward.
        assertEquals("[Calendar, Clock, Notes, Phone, Settings, X Launcher, Calculator]", shown(launcher).toString());
    }

    private static Launcher startHome() throws InterruptedException {
        // A fresh process: the preferences helper must not keep an earlier test's application.
        prefs.PrefsManager.instance = null;
        // The managers' singletons are cleared by field, so this test builds fresh ones bound to
        // the current application and cannot see launch counts or orders from a previous test.
        ReflectionHelpers.setStaticField(DrawerSortByFavoriteManager.class, "sInstance", null);
        ReflectionHelpers.setStaticField(DrawerResortManager.class, "sInstance", null);
        LauncherModel.sAppsFolders.clear();
        HomeScreenHost.installApps();
        return HomeScreenHost.startHome();
    }

    private static void broadcast(Intent intent) throws InterruptedException {
        // Setting the package sends the broadcast only to this app's receivers; waitForLoader then
        // lets the work it triggers finish before the caller asserts.
        RuntimeEnvironment.getApplication().sendBroadcast(intent.setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        HomeScreenHost.waitForLoader();
    }

    /** Picks row which of the sort setting in the drawer settings, as a user taps it. */
    private static void chooseSort(int which) throws InterruptedException {
        // A new drawer settings screen is built on each call; the sort preference's onClick is
        // reached by reflection to open its list dialog, and the row at index which is clicked as
        // a user would click it.
        DrawerPrefActivity settings = Robolectric.buildActivity(DrawerPrefActivity.class).setup().get();
        IconListPreference sort = (IconListPreference) settings.findPreference("pref_apps_sort_new_second");
        ReflectionHelpers.callInstanceMethod(sort, "onClick");
        ListView rows = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        rows.performItemClick(rows.getAdapter().getView(which, null, rows), which, which);
        // The groups-change broadcast is sent so the drawer applies the new sort before the caller
        // reads it.
        broadcast(new Intent("com.model.x.launcher.ACTION_GROUPS_CHANGE"));
    }

    /** Titles of the drawer's items, page by page. */
    private static ArrayList<String> shown(Launcher launcher) {
        ArrayList<String> titles = new ArrayList<>();
        // Titles are collected in the order mapOverItems visits them; String.valueOf turns an
        // untitled folder's empty title into "".
        launcher.mAppsCustomizeContent.mapOverItems(false, (view, info) -> titles.add(String.valueOf(info.title)));
        return titles;
    }

    private static void tap(Launcher launcher, String title) {
        ArrayList<View> views = new ArrayList<>();
        launcher.mAppsCustomizeContent.mapOverItems(false, (view, info) -> {
            if (title.contentEquals(info.title)) {
                views.add(view);
            }
        });
        // Only the first match is clicked; with no match, views is empty and get(0) throws, which
        // fails the test.
        views.get(0).performClick();
        // Runs the work the click posted to the main looper before the caller checks what was
        // started.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
