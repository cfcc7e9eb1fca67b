/*
 * Caches the container, title, duration and color views of one schedule row, so binding does not
 * search the view tree again. The container lookup can yield null, and ScheduleListAdapter checks
 * for that before touching its margins.
 */
package app.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.x.launcher.R;

public final class ScheduleViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final TextView duration;
    public final ImageView color;
    public final LinearLayout container;

    public ScheduleViewHolder(View itemView) {
        super(itemView);

        container = itemView.findViewById(R.id.schedule_container);
        title = itemView.findViewById(R.id.schedule_title);
        duration = itemView.findViewById(R.id.schedule_duration);
        color = itemView.findViewById(R.id.schedule_color);
    }
}
