/*
 * Bound service that hands out a binder holding this service. Through it, callers can list this
 * app's process ids and ask for each one's total PSS.
 */
package com.jallevia.launcher;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Debug;
import android.os.IBinder;

import java.util.List;

/** A development service that reports the memory used by the launcher's processes. */
public class MemoryTracker extends Service {
    /**
     * One binder is built per service instance and returned to every bind.
     */
    private final MemoryTracker$MemoryTrackerInterface mBinder = new MemoryTracker$MemoryTrackerInterface(this);

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /** The pids of this app's running processes. */
    public int[] getTrackedProcesses() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // When the system returns no list, only the calling process's own pid is reported.
        if (processes == null) {
            return new int[]{android.os.Process.myPid()};
        }
        int count = 0;
        // The array is sized for every running process, filled only with pids whose uid matches
        // this app's uid, then copied down to the matching count.
        int[] pids = new int[processes.size()];
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.uid == android.os.Process.myUid()) {
                pids[count++] = info.pid;
            }
        }
        int[] result = new int[count];
        System.arraycopy(pids, 0, result, 0, count);
        return result;
    }

    /** The proportional set size of pid, in kilobytes. */
    public long getMemoryInfo(int pid) {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        Debug.MemoryInfo[] info = am.getProcessMemoryInfo(new int[]{pid});
        // getTotalPss is in kilobytes; a null or empty result gives 0.
        return info != null && info.length > 0 ? info[0].getTotalPss() : 0L;
    }
}
