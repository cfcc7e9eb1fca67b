/*
 * Runnable that calls a() on every listener in lifecycle.f; onResume posts it when lifecycle.b
 * reaches 1 while lifecycle.c is set.
 */
package app.lifecycle;

import com.ironsource.l8_2;
import com.ironsource.lifecycle.b_2;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ForegroundNotifyTask implements Runnable {

    public final b_2 lifecycle;

    public ForegroundNotifyTask(final b_2 lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public void run() {
        for (l8_2 listener : (CopyOnWriteArrayList<l8_2>) lifecycle.f) {
            listener.a();
        }
    }
}
