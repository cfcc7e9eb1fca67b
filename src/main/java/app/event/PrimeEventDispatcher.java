package app.event;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs work off the main thread: loading, parsing and scheduling that must not block the UI.
 * Tasks run one after another in the order they were handed in.
 */
public final class PrimeEventDispatcher {
    /**
     * One thread and an unbounded queue keep tasks in order; a slow task delays every later one.
     */
    private static final ExecutorService EXECUTOR = new ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(), runnable -> {
                Thread thread = new Thread(runnable, "launcher-worker");
                // A daemon thread, so a pending task never keeps the JVM from exiting.
                thread.setDaemon(true);
                return thread;
            });

    private PrimeEventDispatcher() {
    }

    public static void dispatch(Runnable task) {
        EXECUTOR.execute(task);
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
