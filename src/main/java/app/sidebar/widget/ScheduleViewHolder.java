/*
 * Holds the four child views of a schedule row. They are looked up by id once, when the holder is
 * built, so that ScheduleAdapter can fill them on each bind without searching the layout again.
 */
package app.sidebar.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.model.x.launcher.R;

public final class ScheduleViewHolder extends RecyclerView.ViewHolder {

    @NonNull
    public final TextView titleView;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView durationView;
    @NonNull
    public final ImageView colorView;

    public ScheduleViewHolder(@NonNull View v) {
        super(v);
        titleView = v.findViewById(R.id.schedule_title);
        container = v.findViewById(R.id.schedule_container);
        durationView = v.findViewById(R.id.schedule_duration);
        colorView = v.findViewById(R.id.schedule_color);
    }
}
