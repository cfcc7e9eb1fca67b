package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** An internal executor implementation that posts tasks to the main thread. */
public final class MainThreadExecutor implements Executor {

    public final Handler handler;

    public MainThreadExecutor() {
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void execute(Runnable command) {
        handler.post(command);
    }
}
