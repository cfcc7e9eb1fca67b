/*
 * Caches the title, duration and color views of one schedule list row, so they are looked up once
 * when the holder is created and reused on each later bind.
 */
package app.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.x.launcher.R;

public final class ScheduleViewHolder2 extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView durationView;
    public final ImageView colorView;

    public ScheduleViewHolder2(View view) {
        super(view);
        this.titleView = (TextView)view.findViewById(R.id.schedule_title);
        this.durationView = (TextView)view.findViewById(R.id.schedule_duration);
        this.colorView = (ImageView)view.findViewById(R.id.schedule_color);
    }
}
