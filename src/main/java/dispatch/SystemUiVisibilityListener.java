/*
 * When the new flags have neither hide-navigation nor immersive-sticky set, it removes any pending
 * copy of the activity's i from h and posts i again after 500 ms. Repeated changes therefore leave
 * a single delayed run.
 */
package dispatch;

import android.view.View;

import com.ironsource.sdk.controller.ControllerActivity;

public final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {

    public final ControllerActivity activity;

    public SystemUiVisibilityListener(ControllerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        if ((visibility & (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)) == 0) {
            activity.h.removeCallbacks(activity.i);
            activity.h.postDelayed(activity.i, 500);
        }
    }
}
