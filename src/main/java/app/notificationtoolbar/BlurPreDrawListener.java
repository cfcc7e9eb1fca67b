/*
 * Rebuilds the blur background of every visible row in the notification center's list just before
 * each frame is drawn.
 */
package app.notificationtoolbar;

import android.view.View;
import android.view.ViewTreeObserver;

import com.model.x.launcher.R;
import com.jallevia.launcher.blur.BlurView;
import com.jallevia.notificationtoolbar.NotificationCenterView;

public final class BlurPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final NotificationCenterView view;

    public BlurPreDrawListener(NotificationCenterView notificationCenterView) {
        this.view = notificationCenterView;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        NotificationCenterView notificationCenterView = this.view;
        // Nothing happens until the view has a notificationHelper, because it is the source each
        // BlurView builds its drawable from.
        if (notificationCenterView.notificationHelper != null) {
            // Only children currently attached to the RecyclerView are visited, so a row bound
            // later gets its blur on a following pre-draw pass.
            for (int i = 0; i < notificationCenterView.recyclerView.getChildCount(); i++) {
                View child = notificationCenterView.recyclerView.getChildAt(i).findViewById(R.id.view_blur_bg);
                if (child instanceof BlurView) {
                    int cornerRadius = notificationCenterView.getResources().getDimensionPixelSize(R.dimen.widget_background_corner);
                    ((BlurView) child).createBlurDrawable(notificationCenterView.notificationHelper, cornerRadius);
                }
            }
        }
        // Returning true lets the pending draw go ahead; false would cancel this frame.
        return true;
    }
}
