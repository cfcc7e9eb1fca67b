/*
 * Sets the activity window's decor view system UI visibility to the flags that
 * SDKUtils.getActivityUIFlags computes from the activity's f field, each time it runs.
 */
package dispatch;

import com.ironsource.sdk.controller.ControllerActivity;
import com.ironsource.sdk.utils.SDKUtils;

public final class ActivityUiFlagsRunnable implements Runnable {

    public final ControllerActivity activity;

    public ActivityUiFlagsRunnable(ControllerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getWindow().getDecorView().setSystemUiVisibility(SDKUtils.getActivityUIFlags(activity.f));
    }
}
