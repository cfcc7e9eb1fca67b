/*
 * View holder for a single notification row. It finds the icon, app name, message, time and title
 * views for binding, and sends row clicks to ClickHandler mode 10 with this holder. When the
 * layout's blur background is a BlurView and the adapter has a listener, the blur view gets a
 * drawable built from the notification center's helper with the widget corner radius.
 */
package app.notificationtoolbar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.x.launcher.R;
import com.jallevia.launcher.blur.BlurView;
import com.jallevia.notificationtoolbar.NotificationCenterView;

import app.widget.ClickHandler;

public final class NotificationViewHolder extends RecyclerView.ViewHolder {

    public final NotificationAdapter adapter;

    public final TextView nameView;
    public final ImageView iconView;
    public final TextView messageView;

    public final TextView timeView;
    public final TextView titleView;

    public NotificationViewHolder(NotificationAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        iconView = itemView.findViewById(R.id.notification_item_ivIcon);
        messageView = itemView.findViewById(R.id.notification_item_tvMsg);
        nameView = itemView.findViewById(R.id.notification_item_tvName);

        timeView = itemView.findViewById(R.id.notification_item_tvTime);
        titleView = itemView.findViewById(R.id.notification_item_tvTitle);

        View view = itemView.findViewById(R.id.view_blur_bg);
        // If the layout has no such view, findViewById gives null and instanceof fails, so the
        // step is skipped. Without a listener, the background stays as inflated.
        if (view instanceof BlurView) {
            if (adapter.listener != null) {
                BlurView blurView = (BlurView) view;
                NotificationCenterView centerView = ((NotificationCenterView) adapter.listener.centerView);
                int cornerRadius = centerView.getResources().getDimensionPixelSize(R.dimen.widget_background_corner);
                blurView.createBlurDrawable(centerView.notificationHelper, cornerRadius);
            }
        }
        itemView.setOnClickListener(new ClickHandler(this, 10));
    }
}
