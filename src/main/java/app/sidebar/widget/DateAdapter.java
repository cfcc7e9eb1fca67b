/*
 * Fills a seven-column month grid with the strings in the CalendarWidget's days list, one square
 * TextView per entry. Each bind sizes the cell from the widget's cell dimensions and picks the
 * typeface by column. It sets the colors by comparing the cell text with the widget's selected and
 * today day numbers.
 */
package app.sidebar.widget;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.model.x.launcher.R;

import app.search2.ActionClickListener;
import app.util2.CommonUtils;

public final class DateAdapter extends RecyclerView.Adapter {
    public final CalendarWidget widget;

    public DateAdapter(CalendarWidget calendarWidget) {
        this.widget = calendarWidget;
    }

    @Override
    public final int getItemCount() {
        return this.widget.days.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        DayViewHolder dayViewHolder = (DayViewHolder) viewHolder;
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) dayViewHolder.dayView.getLayoutParams();
        String str = (String) this.widget.days.get(dayViewHolder.getAbsoluteAdapterPosition());
        dayViewHolder.itemView.setOnClickListener(new ActionClickListener(this, str, 1));
        // Cells are square with the shorter cell side; when a cell is taller than wide, the spare
        // height is split between top and bottom margins, e.g. width 40 and height 50 give a 40 by
        // 40 square with 5 above and 5 below.
        marginLayoutParams.height = Math.min(this.widget.cellWidth, this.widget.cellHeight);
        marginLayoutParams.width = Math.min(this.widget.cellWidth, this.widget.cellHeight);
        if (this.widget.cellWidth < this.widget.cellHeight) {
            marginLayoutParams.topMargin = (this.widget.cellHeight - this.widget.cellWidth) / 2;
            marginLayoutParams.bottomMargin = (this.widget.cellHeight - this.widget.cellWidth) / 2;
        }
        dayViewHolder.dayView.setLayoutParams(marginLayoutParams);
        dayViewHolder.dayView.setText("" + (String) this.widget.days.get(i));
        // The first and last column of every row (i % 7 of 0 or 6) use the regular face; all
        // others are bold.
        dayViewHolder.dayView.setTypeface((i % 7 == 0 || i % 7 == 6) ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD);
        // The selected day wins over today: it gets white text on the selector background and the
        // method returns before today's color is tried.
        if (TextUtils.equals(CommonUtils.appendInt(new StringBuilder(), this.widget.selectedDay, ""), (CharSequence) this.widget.days.get(i))) {
            dayViewHolder.dayView.setTextColor(-1);
            dayViewHolder.dayView.setBackgroundDrawable(this.widget.getResources().getDrawable(R.drawable.os_calendar_day_selector));
            return;
        }
        // Recycled holders may still carry the selector from a previously selected cell.
        dayViewHolder.dayView.setBackgroundDrawable(null);
        dayViewHolder.dayView.setTextColor(TextUtils.equals(CommonUtils.appendInt(new StringBuilder(), this.widget.todayDay, ""), (CharSequence) this.widget.days.get(i)) ? -56798 : -16777216);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new DayViewHolder(LayoutInflater.from(this.widget.getContext()).inflate(R.layout.widget_ios_calendar_day_item, viewGroup, false));
    }
}
