/*
 * Adds FLAG_KEEP_SCREEN_ON to the activity's window when run, keeping the screen on while the
 * window is visible; KeepScreenOffRunnable clears it.
 */
package dispatch;

import android.view.WindowManager;

import com.ironsource.sdk.controller.ControllerActivity;

public final class KeepScreenOnRunnable implements Runnable {

    public final ControllerActivity activity;

    public KeepScreenOnRunnable(ControllerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
