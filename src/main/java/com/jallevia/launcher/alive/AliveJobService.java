/*
 * JobService that reopens the launcher after it has stayed stopped for a while. startUploadService
 * cancels any pending job with id 1010 and builds a persisted job for this service that repeats
 * every two hours. It hands that job to PrimeEventDispatcher inside a ScheduleJobTask rather than
 * scheduling it directly. Each onStartJob compares the stored stop time with the clock. It starts
 * the Launcher activity in a new task only when over two hours have passed, no music is active and
 * this app is not in front.
 */
package com.jallevia.launcher.alive;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.preference.PreferenceManager;

import androidx.annotation.RequiresApi;

import com.weather.widget.ScheduleJobTask;
import com.jallevia.launcher.Launcher;
import com.jallevia.launcher.util.UIUtil;

import common.ContextHelper;
import app.event.PrimeEventDispatcher;

import java.util.List;

@RequiresApi(api = 21)
public class AliveJobService extends JobService {
    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final boolean onStartJob(JobParameters params) {
        final Context context = this;
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        AudioManager mAudioManager = (AudioManager) ContextHelper.getAudioService(context);
        // Defaults to -1 when no stop time was ever saved, which makes the elapsed time large
        // enough to pass the time test.
        long lastStopTimes = mPrefs.getLong(Launcher.PREF_LAUNCHER_STOP_TIMES, -1);
        // Bring the launcher back only if it has been stopped for over two hours and nothing is playing
        if (System.currentTimeMillis() - lastStopTimes > 7200000L && mAudioManager != null && !mAudioManager.isMusicActive() && !UIUtil.isSelfFrontProcess(context)) {
            Intent mHomeIntent = new Intent(ContextHelper.getAppContext(context), Launcher.class);
            mHomeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mHomeIntent.putExtra("extra_jbo_start", true);

            // A failed start is ignored, so the job still finishes normally.
            try {
                ContextHelper.startActivity(context, mHomeIntent);
            } catch (Exception ex) {}
        }
        // Returning false tells the system the work is already done.
        return false;
    }

    @Override
    public final boolean onStopJob(JobParameters params) {
        // Returning false asks the system not to reschedule this run if it is stopped early.
        return false;
    }

    public static void startUploadService(Context context) {
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler == null) {
            return;
        }
        List<JobInfo> jobs = jobScheduler.getAllPendingJobs();
        // Job ids are unique within one scheduler, so the loop stops after the first match.
        for (JobInfo info : jobs) {
            if (info.getId() == 1010) {
                jobScheduler.cancel(1010);
                break;
            }
        }

        JobInfo.Builder builder = new JobInfo.Builder(1010, new ComponentName(context, AliveJobService.class));
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        // The system rejects a persisted job unless the app holds the RECEIVE_BOOT_COMPLETED
        // permission.
        builder.setPersisted(true);
        builder.setRequiresCharging(false);
        builder.setPeriodic(7200000L);

        JobInfo jobInfo = builder.build();
        PrimeEventDispatcher.dispatch(new ScheduleJobTask(jobScheduler, jobInfo, 2, context));
    }
}
