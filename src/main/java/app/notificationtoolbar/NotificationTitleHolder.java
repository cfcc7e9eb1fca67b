/*
 * View holder for a title row with a delete icon. The row gets MediaKeyClickListener mode 0 and
 * the icon gets DispatchClickListener mode 11 with this holder. NotificationWorker mode 0 reaches
 * this holder's adapter through a DispatchClickListener's target to cancel and clear every group.
 */
package app.notificationtoolbar;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.x.launcher.R;

import app.widget.DispatchClickListener;

public final class NotificationTitleHolder extends RecyclerView.ViewHolder {

    public final NotificationAdapter adapter;
    public final ImageView deleteIcon;

    public NotificationTitleHolder(NotificationAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        deleteIcon = (ImageView) itemView.findViewById(R.id.notification_title_ivDelete);
        itemView.setOnClickListener(new MediaKeyClickListener(0));

        deleteIcon.setOnClickListener(new DispatchClickListener(this, 11));
    }
}
