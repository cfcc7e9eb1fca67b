/*
 * Static helpers that set constraints on a JobScheduler JobInfo.Builder, read fixed keys from a
 * job's PersistableBundle extras, write to or set the volume of an AudioTrack, and mark a
 * JobService job finished. No state is shared between them, and each call stands alone.
 */
package app.ui.compat;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.content.res.TypedArray;
import android.media.AudioTrack;
import android.os.PersistableBundle;

import android.app.job.JobService;

import java.nio.ByteBuffer;

public abstract class JobAndAudioCompat {

    public static void setNetworkAny(JobInfo.Builder jobInfo) {
        jobInfo.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
    }

    /**
     * PersistableBundle.getInt returns 0 when the key is absent, so a missing entry reads the same
     * as a stored zero.
     */
    public static int getRequirements(PersistableBundle extras) {
        return extras.getInt("requirements");
    }

    public static void setRequiresCharging(JobInfo.Builder builder) {
        builder.setRequiresCharging(true);
    }

    public static void setRequiresDeviceIdle(JobInfo.Builder builder) {
        builder.setRequiresDeviceIdle(true);
    }

    /**
     * Reads the value type of whatever attribute sits at fixed position 11 of the TypedArray, so
     * the array must have been obtained with at least twelve attributes.
     */
    public static int getAttributeType(TypedArray array) {
        return array.getType(11);
    }

    /**
     * A non-blocking write can copy fewer than sz bytes, or return a negative error code, so the
     * caller must check the returned count before moving on.
     */
    public static int writeAudio(AudioTrack track, ByteBuffer byteBuffer, int sz) {
        return track.write(byteBuffer, sz, AudioTrack.WRITE_NON_BLOCKING);
    }

    public static int getAttemptNumber(PersistableBundle extras) {
        return extras.getInt("attemptNumber");
    }

    /**
     * Returns null when the key is absent.
     */
    public static String getBackendName(PersistableBundle extras) {
        return extras.getString("backendName");
    }

    public static void setNetworkUnmetered(JobInfo.Builder jobInfo) {
        jobInfo.setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED);
    }

    /**
     * The job is not run until at least timeMs milliseconds have passed after scheduling.
     */
    public static void setMinimumLatency(JobInfo.Builder jobInfo, long timeMs) {
        jobInfo.setMinimumLatency(timeMs);
    }

    public static void setTrackVolume(AudioTrack track, float volume) {
        track.setVolume(volume);
    }

    /**
     * Passing false tells the scheduler not to reschedule the job.
     */
    public static void finishJob(JobService job, JobParameters parms) {
        job.jobFinished(parms, false);
    }

    public static int getPriority(PersistableBundle extras) {
        return extras.getInt("priority");
    }

    public static String getExtras(PersistableBundle extras) {
        return extras.getString("extras");
    }
}
