/*
 * Runnable that, if lifecycle.b is zero when it runs, sets lifecycle.c, posts BackgroundNotifyTask
 * and records PAUSED; lifecycle.f() is called either way. Setting c lets the next resume that
 * brings b to 1 post ForegroundNotifyTask.
 */
package app.lifecycle;

import com.ironsource.environment.thread.IronSourceThreadManager;
import com.ironsource.lifecycle.b_2;
import com.ironsource.m8_2;

public final class PauseTask implements Runnable {

    public final b_2 lifecycle;

    public PauseTask(final b_2 lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public void run() {
        if (lifecycle.b == 0) {
            lifecycle.c = true;
            IronSourceThreadManager.INSTANCE.postMediationBackgroundTask(new BackgroundNotifyTask(lifecycle));
            lifecycle.e = m8_2.PAUSED;
        }

        lifecycle.f();
    }
}
