/*
 * Activity callbacks that update counters and flags on a shared b_2 object and post listener
 * notifications to the mediation background thread. Each post is gated by a flag that is cleared
 * in the same step, and PauseTask is what sets lifecycle.c back to true.
 */
package app.lifecycle;

import android.app.Activity;

import com.ironsource.environment.thread.IronSourceThreadManager;
import com.ironsource.lifecycle.b_2;
import com.ironsource.m8_2;

public final class LifecycleCallbacks implements ActivityCallbacks {

    public final b_2 lifecycle;

    public LifecycleCallbacks(final b_2 lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public void onActivityStarted(final Activity activity) {
        lifecycle.a++;
        // Only the start that brings lifecycle.a to 1 while d is set posts StartedNotifyTask;
        // clearing d blocks a repeat until something sets it again.
        boolean firstActivityStarted = lifecycle.a == 1 && lifecycle.d;

        if (firstActivityStarted) {
            IronSourceThreadManager.INSTANCE.postMediationBackgroundTask(new StartedNotifyTask(lifecycle));
            lifecycle.d = false;
            lifecycle.e = m8_2.STARTED;
        }
    }

    @Override
    public void onActivityPaused(final Activity activity) {
    }

    @Override
    public void onResume(final Activity activity) {
        lifecycle.b++;
        if (lifecycle.b == 1) {
            if (lifecycle.c) {
                IronSourceThreadManager.INSTANCE.postMediationBackgroundTask(new ForegroundNotifyTask(lifecycle));
                lifecycle.c = false;
                lifecycle.e = m8_2.RESUMED;
            } else {
                // A resume with no pending c flag notifies nobody and instead removes the task
                // held in lifecycle.g from the UI thread.
                IronSourceThreadManager.INSTANCE.removeUiThreadTask(lifecycle.g);
            }
        }
    }
}
