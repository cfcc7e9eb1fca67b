/*
 * Binds CalendarWidget2's events list into schedule rows, taking the title, optional time text and
 * color from each ScheduleEvent. The count is read straight from that list, so the widget must
 * notify this adapter after changing it.
 */
package app.widget;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.model.x.launcher.R;

public final class EventListAdapter extends RecyclerView.Adapter {
    public final CalendarWidget2 widget;

    public EventListAdapter(CalendarWidget2 widget) {
        this.widget = widget;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int n) {
        return new ScheduleViewHolder2(LayoutInflater.from(widget.getContext()).inflate(R.layout.widget_ios_calendar_schedule_item, parent, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ScheduleViewHolder2 viewHolder = (ScheduleViewHolder2) holder;
        ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
        // A verticalOffset of 0 keeps the height given by the inflated layout; any other value
        // overrides it.
        if (widget.verticalOffset != 0) {
            layoutParams.height = widget.verticalOffset;
        }
        viewHolder.itemView.setLayoutParams(layoutParams);
        ScheduleEvent event = (ScheduleEvent) widget.events.get(position);
        viewHolder.titleView.setText(event.title);
        viewHolder.titleView.setTypeface(widget.typeface);
        // Empty or null time hides the duration line, and a recycled row is made visible again
        // when text exists.
        if (TextUtils.isEmpty(event.time)) {
            viewHolder.durationView.setVisibility(View.GONE);
        } else {
            viewHolder.durationView.setVisibility(View.VISIBLE);
            viewHolder.durationView.setText(event.time);
        }
        // The event color is applied as a filter that tints the color view.
        viewHolder.colorView.setColorFilter(event.color);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return widget.events.size();
    }
}
