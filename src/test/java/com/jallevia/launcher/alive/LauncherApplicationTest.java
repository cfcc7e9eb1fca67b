/*
 * Checks what the launcher's Application provides, using the Robolectric application. The Prime
 * rate dialog shows only once. Starting the app schedules a persisted periodic job. That job's
 * AliveJobService restarts Launcher only after a long enough stop. A boot broadcast starts
 * Launcher only when another home activity resolves. Two helpers support the tests:
 * stoppedMinutesAgo writes the stop time that the job reads, and awaitJob polls the scheduler for
 * job 1010.
 */
package com.jallevia.launcher.alive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.jallevia.launcher.Launcher;
import com.jallevia.launcher.LauncherApplication;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the application sets up and offers: the Prime rate prompt, the
 * keep-alive job and the boot relaunch.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherApplicationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void primeRatePromptShowsOnceToAUserWhoIsNotPrime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The first call returns true and shows a dialog. The second call on the same activity
        // returns false, so the prompt is not shown again.
        assertTrue(((LauncherApplication) app).showPrimeRateDialog(activity));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(((LauncherApplication) app).showPrimeRateDialog(activity));
    }

    @Test
    public void startSchedulesThePersistedTwoHourJob() throws Exception {
        // awaitJob polls instead of reading once, so a job that is scheduled shortly after start
        // still counts.
        JobInfo job = awaitJob();
        assertEquals(new ComponentName(app, AliveJobService.class), job.getService());
        assertTrue(job.isPersisted());
        assertTrue(job.isPeriodic());
        // 2 h × 60 min × 60 000 ms = 7 200 000 ms, the two-hour period.
        assertEquals(7200000L, job.getIntervalMillis());
    }

    @Test
    public void jobRelaunchesALauncherStoppedForOverTwoHours() {
        // The launcher is not the front process.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.emptyList());
        AliveJobService service = Robolectric.setupService(AliveJobService.class);

        // A 60-minute stop is under two hours, so onStartJob returns false and nothing is started.
        stoppedMinutesAgo(60);
        assertFalse(service.onStartJob(null));
        assertNull(shadowOf(app).getNextStartedActivity());

        // 121 minutes is 7 260 000 ms, just past 7 200 000, so this time the service starts
        // Launcher with extra_jbo_start set to true.
        stoppedMinutesAgo(121);
        service.onStartJob(null);
        Intent relaunch = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(app, Launcher.class), relaunch.getComponent());
        assertTrue(relaunch.getBooleanExtra("extra_jbo_start", false));
    }

    @Test
    public void bootStartsTheLauncherOnlyWhenAnotherHomeAppIsTheDefault() {
        // No other home activity is registered yet, so the boot broadcast starts nothing. Idling
        // the main looper lets the receiver run before the check.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        // Registers a home activity from another package as an answer for MAIN with HOME. The
        // second boot broadcast then starts Launcher with extra_boot set to 1.
        ResolveInfo other = new ResolveInfo();
        other.activityInfo = new ActivityInfo();
        other.activityInfo.packageName = "com.android.launcher3";
        other.activityInfo.name = "com.android.launcher3.Launcher";
        other.activityInfo.applicationInfo = new ApplicationInfo();
        other.activityInfo.applicationInfo.packageName = "com.android.launcher3";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), other);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(app, Launcher.class), started.getComponent());
        assertEquals(1, started.getIntExtra("extra_boot", 0));
    }

    /**
     * Stores now minus minutes × 60 000 ms under Launcher.PREF_LAUNCHER_STOP_TIMES. For example,
     * 60 minutes gives now minus 3 600 000. commit writes synchronously, so the next onStartJob
     * reads the new value.
     */
    private void stoppedMinutesAgo(int minutes) {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putLong(Launcher.PREF_LAUNCHER_STOP_TIMES, System.currentTimeMillis() - minutes * 60000L).commit();
    }

    /**
     * Polls the JobScheduler for job id 1010 up to 200 times at 10 ms, about two seconds. If the
     * job never appears, it throws an AssertionError.
     */
    private JobInfo awaitJob() throws InterruptedException {
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        for (int i = 0; i < 200; i++) {
            JobInfo job = scheduler.getPendingJob(1010);
            if (job != null) {
                return job;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("job 1010 was not scheduled");
    }
}
