package toast;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.WindowManager;

/**
 * Stands in for a Toast's internal handler on Android 7.x: it hands each message to the original
 * handler and swallows the BadTokenException thrown when the toast's window is already gone.
 */
public final class ToastHandlerProxy extends Handler {
    private final Handler origin;

    public ToastHandlerProxy(int kind, Handler origin) {
        // Uses the original handler's looper so messages stay on its thread, or the main looper
        // when there is no original.
        super(origin != null ? origin.getLooper() : Looper.getMainLooper());
        this.origin = origin;
    }

    @Override
    public void handleMessage(Message msg) {
        // With no original handler the message is dropped.
        if (origin == null) return;
        try {
            // Only BadTokenException is swallowed; any other exception still propagates.
            origin.handleMessage(msg);
        } catch (WindowManager.BadTokenException ignored) {
        }
    }
}
