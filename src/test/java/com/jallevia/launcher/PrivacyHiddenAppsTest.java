/*
 * Follows hidden apps from the common settings screen. Notes is chosen on the hidden apps screen
 * and leaves the desktop. The lock row sends a free user to Prime and leaves the setting off. An
 * unlock pattern is then set through its error cases, which are too short and mismatched. Once the
 * lock is switched on in preferences, the hidden apps row opens the unlock screen. That screen
 * rejects a wrong pattern with a toast and finishes with RESULT_OK on the right one, after which
 * the hidden apps screen opens with Notes.
 */
package com.jallevia.launcher;

import static com.jallevia.launcher.SettingsSteps.chooseApps;
import static com.jallevia.launcher.SettingsSteps.drawPattern;
import static com.jallevia.launcher.SettingsSteps.nextStarted;
import static com.jallevia.launcher.SettingsSteps.returnTo;
import static com.jallevia.launcher.SettingsSteps.shownApps;
import static com.jallevia.launcher.SettingsSteps.startedActivity;
import static com.jallevia.launcher.SettingsSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.TextView;

import com.jallevia.launcher.hide.HideAppsShowActivity;
import com.jallevia.launcher.locker.ChooseLockPattern;
import com.jallevia.launcher.locker.UnlockPatternActivity;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.setting.pref.CommonSecurityAndPrivacyPrefActivity;
import com.model.x.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Hidden apps from the settings: chosen apps leave the desktop and show on the hidden apps screen;
 * once they are locked, that screen opens only after the right pattern (request 1101).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrivacyHiddenAppsTest {
    @Test
    public void hiddenAppsLeaveTheDesktopAndOpenThroughThePatternOnceLocked() throws Exception {
        HomeScreenHost.installApps();
        Launcher launcher = HomeScreenHost.startHome();
        // The settings activity is started on its common screen, whose PreferenceScreen the rows
        // below are tapped on.
        LauncherSetting.startLauncherSetting(launcher, "common");
        LauncherSetting setting = startedActivity(LauncherSetting.class);
        PreferenceScreen common = (PreferenceScreen) setting.findPreference("common");

        tap(setting, common, "pref_hide_apps");
        HideAppsShowActivity hidden = startedActivity(HideAppsShowActivity.class);
        // With no lock set, the row opens the hidden apps screen directly, using request code
        // 1001.
        assertEquals(1001, hidden.getIntent().getIntExtra("extra_request_code", 0));
        // The edit button opens the app chooser that returnTo answers with Notes.
        hidden.findViewById(R.id.hide_app_edit_button).performClick();
        returnTo(hidden, chooseApps("Notes"));
        assertEquals("[Notes]", shownApps(hidden));
        // Locking them is a Prime option: the row of the screen behind the tip sends a free user to Prime.
        hidden.findViewById(R.id.hide_app_tip_button).performClick();
        HideAppsSettingActivity hideSettings = startedActivity(HideAppsSettingActivity.class);
        tap(hideSettings, hideSettings.getPreferenceScreen(), "pref_common_lock_hidden_app");
        // For a free user the lock row only starts the Prime screen, so the setting stays false.
        assertEquals(PrimeFeaturesPrefActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(SettingData.getCommonLockHiddenApp(launcher));
        // Waiting for the loader lets the desktop reload without Notes before describe reads it.
        HomeScreenHost.waitForLoader();
        assertFalse(HomeScreenHost.describe(launcher).contains("Notes"));

        // The pattern: too short, then two that differ, then the same twice.
        CommonSecurityAndPrivacyPrefActivity.startPrefActivity(launcher);
        CommonSecurityAndPrivacyPrefActivity privacy = startedActivity(CommonSecurityAndPrivacyPrefActivity.class);
        tap(privacy, privacy.getPreferenceScreen(), "pref_common_change_unlock_pattern");
        ChooseLockPattern choose = startedActivity(ChooseLockPattern.class);
        TextView message = choose.findViewById(R.id.messageText);
        // A pattern of three points is rejected as too short.
        drawPattern(choose, "123");
        assertEquals(choose.getString(R.string.choose_lock_pattern_too_short), message.getText().toString());
        drawPattern(choose, "1235");
        drawPattern(choose, "1236");
        // Two different draws in a row count as a mismatch, and the chooser starts over rather
        // than finishing.
        assertEquals(choose.getString(R.string.choose_lock_pattern_mismatch), message.getText().toString());
        drawPattern(choose, "1235");
        drawPattern(choose, "1235");
        // Two equal draws finish the chooser and store the pattern as the digit string.
        assertTrue(choose.isFinishing());
        assertEquals("1235", SettingData.getCommonChangeUnlockPattern(launcher));

        // The lock is switched on directly, because the Prime route above left it off.
        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putBoolean("pref_common_lock_hidden_app", true).commit();
        tap(setting, common, "pref_hide_apps");
        UnlockPatternActivity unlock = startedActivity(UnlockPatternActivity.class);
        assertEquals(1101, unlock.getIntent().getIntExtra("extra_requestcode_tag", 0));
        // A wrong pattern shows the failure toast and keeps the screen open for another try.
        drawPattern(unlock, "1236");
        assertEquals(unlock.getString(R.string.unlock_false_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(unlock.isFinishing());
        drawPattern(unlock, "1235");
        assertTrue(unlock.isFinishing());
        // RESULT_OK, delivered by returnTo, is what lets the settings go on to open the hidden
        // apps screen.
        assertEquals(Activity.RESULT_OK, shadowOf(unlock).getResultCode());
        returnTo(setting, unlock);
        hidden = startedActivity(HideAppsShowActivity.class);
        assertEquals("[Notes]", shownApps(hidden));
    }
}
