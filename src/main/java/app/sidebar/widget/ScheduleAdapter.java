/*
 * Binds the schedule entries held by a CalendarWidget into RecyclerView rows. The widget supplies
 * the item list, row height, title typeface and click listener, and the adapter reads them again
 * on every bind. Each row is inflated into a ScheduleViewHolder whose title, duration text and
 * colour marker come from one SuggestionItem.
 */
package app.sidebar.widget;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.model.x.launcher.R;

public final class ScheduleAdapter extends RecyclerView.Adapter {

    @NonNull
    public final CalendarWidget widget;

    public ScheduleAdapter(@NonNull CalendarWidget widget) {
        this.widget = widget;
    }

    @Override
    public final int getItemCount() {
        // Locks on the widget's list, so the size read matches any writer that also synchronizes
        // on it.
        synchronized (widget.scheduleItems) {
            return widget.scheduleItems.size();
        }
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int pos) {
        ScheduleViewHolder holder = (ScheduleViewHolder) viewHolder;
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Every row is forced to the widget's itemHeight, overriding the height in the inflated
        // layout.
        lp.height = this.widget.itemHeight;
        holder.itemView.setLayoutParams(lp);
        holder.itemView.setOnClickListener(widget);
        // The list must hold only SuggestionItem objects at bound positions, or this cast throws.
        SuggestionItem s = (SuggestionItem) widget.scheduleItems.get(pos);

        holder.titleView.setText(s.title);
        // A title equal to the no-events-today string keeps the default typeface; real events use
        // the widget's title typeface.
        holder.titleView.setTypeface(TextUtils.equals(
                widget.getResources().getString(R.string.calendar_no_events_today),
                s.title) ? null : widget.titleTypeface);

        if (TextUtils.isEmpty(s.subtitle)) {
            holder.durationView.setVisibility(View.GONE);
        } else {
            holder.durationView.setVisibility(View.VISIBLE);
            holder.durationView.setText(s.subtitle);
        }

        View container = holder.container;
        ImageView colorView = holder.colorView;
        // A colour of 0 means no marker: the dot is hidden and the text container sits flush left.
        // Any other value tints the dot and indents the container by the row padding.
        if (s.color == 0) {
            colorView.setVisibility(View.GONE);
            if (container != null) {
                ((ViewGroup.MarginLayoutParams) container.getLayoutParams()).leftMargin = 0;
            }
        } else {
            colorView.setColorFilter(s.color);
            colorView.setVisibility(View.VISIBLE);
            if (container != null) {
                ((ViewGroup.MarginLayoutParams) container.getLayoutParams()).leftMargin = (int) widget.getResources().getDimension(R.dimen.widget_row_padding);
            }
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int pos) {
        LayoutInflater inflater = LayoutInflater.from(widget.getContext());
        return new ScheduleViewHolder(inflater.inflate(R.layout.widget_ios_calendar_schedule_item, viewGroup, false));
    }
}
