/*
 * Drives two app pickers on the home screen that HomeScreenHost starts, and checks what they
 * return. Each test installs the apps in HomeScreenHost.APPS, starts the launcher and passes those
 * same apps to the shadow LauncherApps service through listInLauncherApps. The picker loads its
 * rows off the main thread, so both tests poll its loaded flag while idling the main looper. The
 * first test also switches eye protection on and checks the saved preference and the brightness
 * filter view. The second writes hidden-app preferences before the launcher starts and expects the
 * picker to leave that app out.
 */
package com.jallevia.launcher;

import static com.jallevia.launcher.SettingsSteps.startedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.IncrementalStatesInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.jallevia.launcher.util.UIUtil;
import com.jallevia.launcher.widget.SimpleDropDownAdapter;
import com.model.x.launcher.R;
import com.welrovan.select.activities.SelectAppsActivity;
import com.welrovan.sidebar.QuaveTroActivity;

import java.util.ArrayList;
import java.util.Arrays;

import app.apps.AppItem;
import app.brightness.BrightnessHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The app picker as the free-style widget opens it (its rows load in the background, at most the
 * given count is picked), and eye protection as the control center's settings button opens it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsAppPickerAndEyeCareTest {
    @Test
    public void appPickerLoadsTheAppsAndKeepsToItsCountAndEyeProtectionShowsTheFilter() throws Exception {
        HomeScreenHost.installApps();
        Launcher launcher = HomeScreenHost.startHome();
        // Registered after the launcher is up and before either picker starts, so the picker's
        // background load finds every installed app.
        listInLauncherApps(launcher);

        // No apps are preselected, and at most 2 may be picked.
        SelectAppsActivity.start(launcher, new ArrayList<>(), 2);
        SelectAppsActivity picker = startedActivity(SelectAppsActivity.class);
        // Polls at most 50 times at 100 ms, about 5 seconds. The sleep lets the background load
        // run, and idle() runs what it posted to the main thread. If loading takes longer, the
        // loop ends and the assertions below fail rather than hang.
        for (int i = 0; i < 50 && !picker.loaded; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ViewGroup page = (ViewGroup) picker.pagedView.getChildAt(0);
        // One row per installed app on page 0, so every app fits on the first page.
        assertEquals(HomeScreenHost.APPS.length, page.getChildCount());
        // Three taps against a limit of two: the third is refused, so the result holds only two
        // apps.
        for (int i = 0; i < 3; i++) {
            page.getChildAt(i).performClick();
        }
        picker.findViewById(R.id.app_select_ok).performClick();
        // The confirm button sets the activity result, which the shadow keeps for reading back.
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Arrays.asList("com.android.calculator2", "com.android.calendar"), result.getSerializableExtra("extra_selected"));

        // Grants the draw-over-other-apps permission in the shadow settings before the eye
        // protection screen is opened.
        ShadowSettings.setCanDrawOverlays(true);
        launcher.startActivity(new Intent(launcher, QuaveTroActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        QuaveTroActivity eyes = startedActivity(QuaveTroActivity.class);
        ((CompoundButton) eyes.findViewById(R.id.quavetro_switch).findViewById(R.id.quavetro_row_toggle)).setChecked(true);
        // The toggle saves its state in the default shared preferences, and BrightnessHelper's
        // instance then holds a filter view.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(launcher).getBoolean("pref_eye_protection", false));
        assertNotNull(BrightnessHelper.getInstance(launcher).filterView);
    }

    @Test
    public void theLibrarysNewFolderPickerLeavesOutTheHiddenApps() throws Exception {
        // commit() writes synchronously, so the hide flag and the JSON list naming the dialer are
        // stored before the launcher starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("hide_app_update_0", false)
                .putString("pref_hide_apps_new", "[{\"componentName\":\"com.android.dialer/com.android.dialer.DialtactsActivity\",\"userHandle\":0}]")
                .commit();
        // A fresh process: the picker has loaded no apps yet.
        SelectAppsActivity.cachedApps = null;
        // This list and cachedApps are static and survive between tests in the same JVM. Clearing
        // both makes the picker build its rows anew from the installed apps.
        AppItem.allApps.clear();
        HomeScreenHost.installApps();
        Launcher launcher = HomeScreenHost.startHome();
        listInLauncherApps(launcher);

        // A swipe up bound to the App Library, then its "Create folder".
        UIUtil.startGestureAction(UIUtil.GESTURE_SWIPE_UP, launcher, 17, null, null);
        ((OSAppLibraryLayout) DesktopWidgets.find(launcher.getDragLayer(), v -> v instanceof OSAppLibraryLayout))
                .onDropDownItemClick(new SimpleDropDownAdapter.DropDownItem(201, "", 0));
        // Started by the drop-down item above, not by SelectAppsActivity.start.
        SelectAppsActivity picker = startedActivity(SelectAppsActivity.class);
        // Same 5-second poll as in the first test.
        for (int i = 0; i < 50 && !picker.loaded; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // With the dialer hidden, the page holds one row fewer than there are installed apps.
        assertEquals("all but Phone", HomeScreenHost.APPS.length - 1, ((ViewGroup) picker.pagedView.getChildAt(0)).getChildCount());
    }

    /** A phone's launcher apps service lists the installed apps; Robolectric's needs them given. */
    private static void listInLauncherApps(Context context) throws Exception {
        // Under Robolectric this service is shadowed, and addActivity below fills its list.
        LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
        for (String[] app : HomeScreenHost.APPS) {
            // Built from the installed activity's ActivityInfo, marked as not loading at full
            // progress, for the current user.
            LauncherActivityInfoInternal internal = new LauncherActivityInfoInternal(
                    context.getPackageManager().getActivityInfo(new ComponentName(app[0], app[1]), 0),
                    new IncrementalStatesInfo(false, 1f, 0L), Process.myUserHandle());
            // This LauncherActivityInfo constructor is not in the public SDK, so it is called by
            // reflection.
            LauncherActivityInfo info = ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                    ClassParameter.from(Context.class, context), ClassParameter.from(LauncherActivityInfoInternal.class, internal));
            shadowOf(launcherApps).addActivity(Process.myUserHandle(), info);
        }
    }
}
