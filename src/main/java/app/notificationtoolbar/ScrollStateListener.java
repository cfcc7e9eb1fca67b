/*
 * Resizes the notification center's bottom view whenever the list's scroll state changes: 40dp
 * while the list can still scroll down, 60dp once it cannot. onScrolled only defers to the base
 * class.
 */
package app.notificationtoolbar;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jallevia.launcher.Utilities;
import com.jallevia.notificationtoolbar.NotificationCenterView;

public final class ScrollStateListener extends RecyclerView.OnScrollListener {
    public final NotificationCenterView view;

    public ScrollStateListener(NotificationCenterView notificationCenterView) {
        this.view = notificationCenterView;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        NotificationCenterView notificationCenterView = this.view;
        super.onScrollStateChanged(recyclerView, newState);
        try {
            // The cast requires bottomView's params to be RelativeLayout params. Any failure is
            // caught and logged, so scrolling carries on without the resize.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) notificationCenterView.bottomView.getLayoutParams();
            // canScrollVertically(1) tests downward scrolling, and pxFromDp converts with the
            // display metrics so the height matches across screen densities.
            layoutParams.height = recyclerView.canScrollVertically(1) ? Utilities.pxFromDp(40.0f, notificationCenterView.getResources().getDisplayMetrics()) : Utilities.pxFromDp(60.0f, notificationCenterView.getResources().getDisplayMetrics());
            // Setting the params again is what triggers a layout pass with the new height.
            notificationCenterView.bottomView.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
