/*
 * Walks the privacy screen through guest mode and app lock with the SettingsSteps helpers. It
 * seeds an unlock pattern and a hidden apps list in preferences, turns guest mode on, picks Notes
 * to hide from guests and checks the hidden apps screen. It then restarts the launcher with the
 * static flag cleared, to show that guest mode is read back from the setting. Next it turns guest
 * mode off through the pattern screen and sets up app lock with its own pattern. Last, it taps the
 * locked Settings icon, which starts only once the app lock pattern is drawn.
 */
package com.jallevia.launcher;

import static com.jallevia.launcher.SettingsSteps.chooseApps;
import static com.jallevia.launcher.SettingsSteps.confirm;
import static com.jallevia.launcher.SettingsSteps.dialog;
import static com.jallevia.launcher.SettingsSteps.drawPattern;
import static com.jallevia.launcher.SettingsSteps.idle;
import static com.jallevia.launcher.SettingsSteps.nextStarted;
import static com.jallevia.launcher.SettingsSteps.returnTo;
import static com.jallevia.launcher.SettingsSteps.shownApps;
import static com.jallevia.launcher.SettingsSteps.startedActivity;
import static com.jallevia.launcher.SettingsSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import com.jallevia.launcher.hide.HideAppsShowActivity;
import com.jallevia.launcher.locker.ChooseLockPattern;
import com.jallevia.launcher.locker.UnlockPatternActivity;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.setting.pref.CommonSecurityAndPrivacyPrefActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The privacy screen's guest mode (apps hidden from guests, request 71; leaving it takes the pattern,
 * 1106, also after a restart) and app lock (its own pattern, 1107; the locked app then starts after it, 1103).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrivacyGuestModeAndAppLockTest {
    /**
     * This is the package/class component form, used as written both in the hidden apps JSON and
     * in the guest preference.
     */
    private static final String NOTES = "com.example.notes/com.example.notes.NotesActivity";

    @Test
    public void guestModeHidesItsAppsUntilThePatternAndAppLockGuardsTheChosenApp() throws Exception {
        HomeScreenHost.installApps();
        Launcher launcher = HomeScreenHost.startHome();
        // The pattern is seeded so the later unlock screen has something to match; commit writes
        // it synchronously before the next step reads it.
        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putString("pref_common_change_unlock_pattern", "1235").commit();
        // Notes and Calculator start out in the hidden apps list before guest mode is touched.
        SettingData.setHideAppsJson(launcher, "[{\"componentName\":\"" + NOTES + "\"},"
                + "{\"componentName\":\"com.android.calculator2/com.android.calculator2.Calculator\"}]", false);
        CommonSecurityAndPrivacyPrefActivity.startPrefActivity(launcher);
        CommonSecurityAndPrivacyPrefActivity privacy = startedActivity(CommonSecurityAndPrivacyPrefActivity.class);

        tap(privacy, privacy.getPreferenceScreen(), "pref_common_enable_guest_mode");
        assertTrue(Launcher.isGuestMode);
        tap(privacy, privacy.getPreferenceScreen(), "pref_common_set_hidden_apps_for_guest_mode");
        returnTo(privacy, chooseApps("Notes"));
        // The guest list is stored as component strings, each followed by a semicolon, so one
        // chosen app gives exactly one entry.
        assertEquals(NOTES + ";", PreferenceManager.getDefaultSharedPreferences(launcher)
                .getString("pref_common_set_hidden_apps_for_guest_mode", ""));
        HideAppsShowActivity.startActivity(launcher, 1001);
        // Of the two hidden apps, the screen started with 1001 lists only Calculator once Notes is
        // hidden for guests.
        assertEquals("[Calculator]", shownApps(startedActivity(HideAppsShowActivity.class)));

        // The launcher's next process starts with the field's initial value and takes guest mode from the setting.
        HomeScreenHost.home.pause().stop().destroy();
        Launcher.isGuestMode = false;
        launcher = HomeScreenHost.startHome();
        assertTrue(Launcher.isGuestMode);

        // Unticking it asks the launcher for the pattern; guest mode lasts until the pattern is drawn.
        tap(privacy, privacy.getPreferenceScreen(), "pref_common_enable_guest_mode");
        // Unticking alone does not end guest mode; the launcher starts the unlock screen instead.
        assertTrue(Launcher.isGuestMode);
        UnlockPatternActivity unlock = startedActivity(UnlockPatternActivity.class);
        assertEquals(1106, unlock.getIntent().getIntExtra("extra_requestcode_tag", 0));
        drawPattern(unlock, "1235");
        // Delivering the unlock result to the launcher is what clears both the static flag and the
        // stored setting.
        returnTo(launcher, unlock);
        assertFalse(Launcher.isGuestMode);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(launcher).getBoolean("pref_common_enable_guest_mode", true));

        // App lock asks for a pattern of its own first, then for the apps it guards.
        tap(privacy, privacy.getPreferenceScreen(), "pref_app_lock");
        // App lock shows a dialog first, and confirming it leads to the pattern chooser.
        confirm(dialog());
        ChooseLockPattern choose = startedActivity(ChooseLockPattern.class);
        // The same pattern is drawn twice, as the chooser asks for a second draw to confirm it.
        drawPattern(choose, "7895");
        drawPattern(choose, "7895");
        // Returning the chooser's result to the privacy screen turns app lock on, and then the app
        // chooser opens.
        returnTo(privacy, choose);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(launcher).getBoolean("pref_common_enable_app_lock", false));
        returnTo(privacy, chooseApps("Settings"));
        assertTrue(Launcher.isAppLock(launcher, new ComponentName("com.android.settings", "com.android.settings.Settings")));

        // Icons on the first page are matched by title; tags that are not ItemInfo are skipped
        // rather than cast.
        ViewGroup page = ((CellLayout) launcher.getWorkspace().getChildAt(0)).getShortcutsAndWidgets();
        for (int i = 0; i < page.getChildCount(); i++) {
            View icon = page.getChildAt(i);
            if (icon.getTag() instanceof ItemInfo && "Settings".equals(String.valueOf(((ItemInfo) icon.getTag()).title))) {
                icon.performClick();
            }
        }
        idle();
        unlock = startedActivity(UnlockPatternActivity.class);
        assertEquals(1103, unlock.getIntent().getIntExtra("extra_requestcode_tag", 0));
        // The unlock pattern 1235 does not open a locked app, so the screen stays open.
        drawPattern(unlock, "1235");
        assertFalse(unlock.isFinishing());
        // Only the app lock's own pattern lets Settings start.
        drawPattern(unlock, "7895");
        assertEquals("com.android.settings", nextStarted().getComponent().getPackageName());
    }
}
