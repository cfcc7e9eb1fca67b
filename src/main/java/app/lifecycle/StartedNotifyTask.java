/*
 * Runnable that calls c() on every listener in lifecycle.f and is posted by onActivityStarted; the
 * copy-on-write list is iterated as a snapshot, so listeners may change meanwhile.
 */
package app.lifecycle;

import com.ironsource.l8_2;
import com.ironsource.lifecycle.b_2;

import java.util.concurrent.CopyOnWriteArrayList;

public final class StartedNotifyTask implements Runnable {

    public final b_2 lifecycle;

    public StartedNotifyTask(final b_2 lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public void run() {
        for (l8_2 listener : (CopyOnWriteArrayList<l8_2>) lifecycle.f) {
            listener.c();
        }
    }
}
