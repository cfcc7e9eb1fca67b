/*
 * Clears FLAG_KEEP_SCREEN_ON from the activity's window when run, so the screen can turn off
 * again; KeepScreenOnRunnable sets the same flag.
 */
package dispatch;

import android.view.WindowManager;

import com.ironsource.sdk.controller.ControllerActivity;

public final class KeepScreenOffRunnable implements Runnable {

    public final ControllerActivity activity;

    public KeepScreenOffRunnable(ControllerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
