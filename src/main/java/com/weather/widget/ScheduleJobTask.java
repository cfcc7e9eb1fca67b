/*
 * When run, hands the stored JobInfo to the stored JobScheduler on whatever thread runs it.
 */
package com.weather.widget;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;

/** Schedules a job off the main thread. */
public final class ScheduleJobTask implements Runnable {
    private final JobScheduler mScheduler;
    private final JobInfo mJob;
    private final int mKind;
    private final Context mContext;

    public ScheduleJobTask(JobScheduler scheduler, JobInfo job, int kind, Context context) {
        mScheduler = scheduler;
        mJob = job;
        mKind = kind;
        mContext = context;
    }

    @Override
    public void run() {
        // With a null scheduler or job, run does nothing.
        if (mScheduler != null && mJob != null) {
            mScheduler.schedule(mJob);
        }
    }
}
