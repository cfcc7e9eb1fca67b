package com.jallevia.launcher;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;

/**
 * Kind is set by the constructor: 0 serves a Launcher on the given looper, 1 a WeightWatcher on
 * the creating thread's looper.
 */
final class Launcher$54 extends Handler
{
    final KeyEvent.Callback owner;

    @Override
    public final void handleMessage(Message message)
    {
        switch (kind) {
        case 0:
            super.handleMessage(message);
            if(message.what == 2015) {
                Launcher launcher = (Launcher) owner;
                // Queued 2015 messages are dropped first, so only the newest unread count is
                // pending.
                launcher.mHandler.removeMessages(2015);

                Message message1 = launcher.mHandler.obtainMessage(2015);
                message1.arg1 = Launcher.getGmailUnreadCount(launcher);
                launcher.mHandler.sendMessage(message1);
            }
            break;
        case 1:
            // What 1 starts the refresh loop, 2 stops it by removing pending 3s, and 3 refreshes;
            // other values are ignored.
            int what = message.what;
            WeightWatcher weightwatcher = (WeightWatcher) owner;
            if (what != 1)
            {
                if (what != 2)
                {
                    if (what == 3)
                    {
                        // Refresh the process views and schedule the next refresh
                        int trackedProcesses[] = WeightWatcher.getMemoryTracker(weightwatcher).getTrackedProcesses();
                        int childCount = weightwatcher.getChildCount();
                        boolean needsInit = false;
                        // Views are rebuilt when the tracked count differs or a shown pid is no
                        // longer tracked; otherwise each view updates in place.
                        if (trackedProcesses.length != childCount)
                            needsInit = true;
                        else
                            for (int j = 0; j < childCount; j++)
                            {
                                WeightWatcher$ProcessWatcher processwatcher = (WeightWatcher$ProcessWatcher) weightwatcher.getChildAt(j);
                                int pid = processwatcher.mPid;
                                int k;
                                for (k = 0; k < trackedProcesses.length; k++)
                                    if (trackedProcesses[k] == pid)
                                        break;

                                // A shown process is no longer tracked: rebuild all views
                                if (k >= trackedProcesses.length)
                                {
                                    needsInit = true;
                                    break;
                                }
                                processwatcher.update();
                            }

                        if (needsInit)
                            weightwatcher.initViews();
                        // Each refresh schedules the next one after 5000 ms, until what 2 removes
                        // it.
                        weightwatcher.mHandler.sendEmptyMessageDelayed(3, 5000L);
                    }
                } else
                {
                    weightwatcher.mHandler.removeMessages(3);
                }
            } else
            {
                weightwatcher.mHandler.sendEmptyMessage(3);
            }
            break;
        }
    }

    public Launcher$54(Launcher launcher, Looper looper)
    {
        super(looper);
        kind = 0;
        owner = launcher;
    }

    public Launcher$54(WeightWatcher weightwatcher)
    {
        super();
        kind = 1;
        owner = weightwatcher;
    }
    public final int kind;
}
