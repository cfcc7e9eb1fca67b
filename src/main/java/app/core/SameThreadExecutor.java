package app.core;

import java.util.concurrent.Executor;

/** An internal executor implementation that runs synchronously on the calling thread. */
public final class SameThreadExecutor implements Executor {

    @Override
    public final void execute(Runnable command) {
        command.run();
    }
}
