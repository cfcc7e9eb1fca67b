/*
 * Binds CalendarWidget's scheduleItems into fixed-height rows, and a click on any row goes to the
 * widget's onClick. Row height comes from the widget's scheduleHeight, so the widget must notify
 * this adapter when that value changes. Items with no color hide the color dot and move the title
 * container flush left. Colored items restore the margin the layout originally gave.
 */
package app.widget;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.model.x.launcher.R;

public final class ScheduleListAdapter extends RecyclerView.Adapter {
    public final CalendarWidget calendar;
    /**
     * Left margin from the layout, captured from the first bound holder with a container and
     * reused to undo the zeroing for colorless items.
     */
    private Integer containerLeftMargin;

    public ScheduleListAdapter(CalendarWidget calendar) {
        this.calendar = calendar;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ScheduleViewHolder(
                LayoutInflater.from(calendar.getContext()).inflate(
                        R.layout.widget_ios_calendar_schedule_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ScheduleViewHolder scheduleVH = (ScheduleViewHolder) holder;
        ViewGroup.LayoutParams lp = scheduleVH.itemView.getLayoutParams();
        // Forced to the widget's computed height, which is 0 until the widget's first measure.
        lp.height = calendar.scheduleHeight;
        scheduleVH.itemView.setLayoutParams(lp);
        // Rows share the widget's click handler, so tapping an entry acts like tapping the
        // calendar background.
        scheduleVH.itemView.setOnClickListener(calendar);

        ScheduleItem item = calendar.scheduleItems.get(position);
        scheduleVH.title.setText(item.title);
        scheduleVH.title.setTypeface(calendar.typeface);

        if (TextUtils.isEmpty(item.subtitle)) {
            scheduleVH.duration.setVisibility(View.GONE);
        } else {
            scheduleVH.duration.setVisibility(View.VISIBLE);
            scheduleVH.duration.setText(item.subtitle);
        }

        // Captured before any margin change below, so the stored value is the inflated one.
        if (scheduleVH.container != null && containerLeftMargin == null) {
            containerLeftMargin = ((ViewGroup.MarginLayoutParams) scheduleVH.container.getLayoutParams()).leftMargin;
        }

        if (item.color == ScheduleItem.COLOR_INVALID) {
            scheduleVH.color.setVisibility(View.GONE);

            if (scheduleVH.container != null) {
                ViewGroup.MarginLayoutParams titleMP = (ViewGroup.MarginLayoutParams) scheduleVH.container.getLayoutParams();
                titleMP.leftMargin = 0;
            }
        } else {
            scheduleVH.color.setColorFilter(item.color);
            scheduleVH.color.setVisibility(View.VISIBLE);
            if (scheduleVH.container != null && containerLeftMargin != null) {
                ViewGroup.MarginLayoutParams titleMP = (ViewGroup.MarginLayoutParams) scheduleVH.container.getLayoutParams();
                titleMP.leftMargin = containerLeftMargin;
                scheduleVH.container.setLayoutParams(titleMP);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The size is read while holding the list's monitor.
        synchronized (calendar.scheduleItems) {
            return calendar.scheduleItems.size();
        }
    }
}
