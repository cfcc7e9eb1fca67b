/*
 * When the new flags have neither hide-navigation nor immersive-sticky set, it removes any pending
 * copy of the activity's i from g and posts i again after 500 ms. Repeated changes therefore leave
 * a single delayed run.
 */
package dispatch;

import android.view.View;

import com.ironsource.sdk.controller.OpenUrlActivity;

public final class OpenUrlUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {

    public final OpenUrlActivity activity;

    public OpenUrlUiVisibilityListener(OpenUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        if ((visibility & (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)) == 0) {
            activity.g.removeCallbacks(activity.i);
            activity.g.postDelayed(activity.i, 500);
        }
    }
}
