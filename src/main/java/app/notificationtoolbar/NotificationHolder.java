/*
 * View holder for a notification group's title row, tied to the adapter that created it. It looks
 * up the delete button, the show-less area and the app name label, and keeps only the label as a
 * field for binding. The row is wired to ColorPickerClickListener mode 1, show-less to
 * DispatchClickListener mode 10 and delete to ActionClickListener mode 11; the last two are given
 * this holder.
 */
package app.notificationtoolbar;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.extra.preferencelib.preferences.colorpicker.ColorPickerClickListener;
import com.model.x.launcher.R;

import app.widget.ActionClickListener;
import app.widget.DispatchClickListener;

public final class NotificationHolder extends RecyclerView.ViewHolder {

    public final NotificationAdapter adapter;
    public final TextView appNameView;
    public NotificationHolder(NotificationAdapter adapter, View v_notification_group_title) {
        super(v_notification_group_title);
        this.adapter = adapter;
        ImageView deleteView = v_notification_group_title.findViewById(R.id.notification_group_title_ivDelete);
        LinearLayout hideView = v_notification_group_title.findViewById(R.id.notification_group_title_showLess);
        appNameView = v_notification_group_title.findViewById(R.id.notification_group_title_tvAppName);
        v_notification_group_title.setOnClickListener(new ColorPickerClickListener(1));
        hideView.setOnClickListener(new DispatchClickListener(this, 10));
        deleteView.setOnClickListener(new ActionClickListener(this, 11));
    }
}
