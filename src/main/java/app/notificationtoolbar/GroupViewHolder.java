/*
 * Holds the views of one grouped notification row. It takes the icon and the message, name,
 * number, time and title texts from the row layout. If the row's background view is a BlurView and
 * the adapter has a listener, it sets up a rounded blur drawable from the notification center's
 * helper. Finally it installs a click dispatcher on the whole row.
 */
package app.notificationtoolbar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.x.launcher.R;
import com.jallevia.launcher.blur.BlurView;
import com.jallevia.notificationtoolbar.NotificationCenterView;

import app.notificationcenter.AnimatorContainer;
import app.widget.ClickDispatcher2;

public final class GroupViewHolder extends RecyclerView.ViewHolder {
    public final NotificationAdapter adapter;
    public final TextView messageText;
    public final TextView nameText;
    public final TextView numberText;
    public final TextView timeText;
    public final TextView titleText;
    public final ImageView iconView;

    public GroupViewHolder(NotificationAdapter notificationAdapter, View view) {
        super(view);
        this.adapter = notificationAdapter;
        this.iconView = (ImageView) view.findViewById(R.id.notification_group_ivIcon);
        this.messageText = (TextView) view.findViewById(R.id.notification_group_tvMsg);
        this.nameText = (TextView) view.findViewById(R.id.notification_group_tvName);
        this.numberText = (TextView) view.findViewById(R.id.notification_group_tvNumber);
        this.timeText = (TextView) view.findViewById(R.id.notification_group_tvTime);
        this.titleText = (TextView) view.findViewById(R.id.notification_group_tvTitle);

        // The blur is only set up when the view found is a BlurView and the adapter's listener is
        // not null; otherwise the row keeps its layout background.
        View blurContainer = view.findViewById(R.id.view_blur_bg);
        if (blurContainer instanceof BlurView blurView) {
            AnimatorContainer animatorContainer = notificationAdapter.listener;
            if (animatorContainer != null) {
                NotificationCenterView centerView = (NotificationCenterView) animatorContainer.centerView;
                // The corner radius is read in pixels from the widget_background_corner dimension
                // of the center view's resources.
                int corner = centerView.getResources().getDimensionPixelSize(R.dimen.widget_background_corner);
                blurView.createBlurDrawable(centerView.notificationHelper, corner);
            }
        }

        // The click listener is bound to this holder, so the dispatcher can reach its views and
        // adapter.
        view.setOnClickListener(new ClickDispatcher2(this, 8));
    }

}
