/*
 * Opens the settings hub from the edit mode's settings button and taps its rows one by one. Each
 * tap is checked by the intent it starts, a file it writes or the dialog it shows. About's rows
 * start view intents for the terms, privacy and store pages, and rating leaves a marker file.
 * More's backup copies launcher.db into a backup folder. Restore brings back the preference value
 * saved with it, and the launcher is started again a second later. Exit only shows a dialog.
 */
package com.jallevia.launcher;

import static com.jallevia.launcher.SettingsSteps.dialog;
import static com.jallevia.launcher.SettingsSteps.idle;
import static com.jallevia.launcher.SettingsSteps.nextStarted;
import static com.jallevia.launcher.SettingsSteps.startedActivity;
import static com.jallevia.launcher.SettingsSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.ListView;

import com.jallevia.launcher.util.FileUtil;
import com.model.x.launcher.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The settings hub from the edit mode's settings button: the Prime entry, About's terms, privacy
 * and rate rows, and More's backup, restore and exit.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsAboutAndMoreTest {
    @Test
    public void aboutOpensThePagesAndRatesMoreBacksUpAndRestores() throws Exception {
        HomeScreenHost.installApps();
        Launcher launcher = HomeScreenHost.startHome();
        launcher.findViewById(R.id.settings_button).performClick();
        // The settings button's work is posted, so the looper is advanced a second before the
        // started activity is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LauncherSetting setting = startedActivity(LauncherSetting.class);
        PreferenceScreen root = setting.getPreferenceScreen();

        tap(setting, root, "pref_prime");
        assertEquals(PrimeFeaturesPrefActivity.class.getName(), nextStarted().getComponent().getClassName());

        tap(setting, root, "about");
        PreferenceScreen about = (PreferenceScreen) setting.findPreference("about");
        tap(setting, about, "pref_terms_of_service");
        Intent page = nextStarted();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(setting.getString(R.string.terms_url), page.getDataString());
        tap(setting, about, "pref_privacy_policy");
        assertEquals(setting.getString(R.string.privacy_url), nextStarted().getDataString());
        tap(setting, about, "pref_rate");
        // The rate row opens the store page for this package and leaves a .rate marker in the base
        // path.
        assertEquals("market://details?id=" + setting.getPackageName(), nextStarted().getDataString());
        assertTrue(new File(FileUtil.getBasePath(), ".rate").exists());

        // Backup and restore need the storage permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(setting, root, "more");
        PreferenceScreen more = (PreferenceScreen) setting.findPreference("more");
        // The dock icon count is set to 4 before the backup, so the restore can later be shown to
        // bring 4 back.
        PreferenceManager.getDefaultSharedPreferences(setting).edit().putString("pref_dock_icons", "4").commit();
        tap(setting, more, "pref_more_backup");
        // One backup run gives exactly one backup folder, and that folder holds a copy of
        // launcher.db.
        File[] backups = new File(FileUtil.getBaseBackupPath()).listFiles();
        assertEquals(1, backups.length);
        assertTrue(new File(backups[0], "launcher.db").exists());

        // The value is changed to 5 after the backup, so finding 4 in the prefs file after the
        // restore proves it came from the backup.
        PreferenceManager.getDefaultSharedPreferences(setting).edit().putString("pref_dock_icons", "5").commit();
        tap(setting, more, "pref_more_restore");
        ListView list = dialog().getListView();
        // The restore dialog lists backups by folder name, and the first entry is the backup just
        // made.
        assertEquals(backups[0].getName(), list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        idle();
        // The prefs file is read from disk, so the check sees what the restore wrote rather than
        // an in-memory value.
        File prefs = new File(setting.getApplicationInfo().dataDir, "shared_prefs/" + setting.getPackageName() + "_preferences.xml");
        assertTrue(new String(Files.readAllBytes(prefs.toPath()), StandardCharsets.UTF_8)
                .contains("<string name=\"pref_dock_icons\">4</string>"));
        // A second later the launcher restarts with what was restored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The launcher's own activity is the next start, one second after the restore.
        assertEquals(Launcher.class.getName(), nextStarted().getComponent().getClassName());

        tap(setting, more, "pref_more_exit_launcher");
        // Exit does not close anything at once; it only shows a dialog.
        assertTrue(dialog().isShowing());
    }
}
