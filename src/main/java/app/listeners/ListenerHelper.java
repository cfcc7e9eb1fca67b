package app.listeners;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread after what is already queued there. */
public final class ListenerHelper {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ListenerHelper() {
    }

    /**
     * Callable from any thread; the runnable runs later on the main thread, never inline.
     */
    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
