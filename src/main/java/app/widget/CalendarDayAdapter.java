/*
 * Binds the day cells of CalendarWidget's grid. Each cell's label comes from the widget's items
 * list, and the cell whose item equals the widget's today value gets a highlighted background.
 * Every cell uses the widget itself as its click listener, so one handler on the widget receives
 * all day taps.
 */
package app.widget;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.x.launcher.R;

import app.util2.CommonUtils;

/**
 * One cell per entry in calendarWidget.items, sized from the widget's cellWidth and rowHeight.
 */
public final class CalendarDayAdapter extends RecyclerView.Adapter {
    public final CalendarWidget calendarWidget;

    public CalendarDayAdapter(CalendarWidget calendarWidget) {
        this.calendarWidget = calendarWidget;
    }

    @Override
    public int getItemCount() {
        return this.calendarWidget.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DayViewHolder dayViewHolder = (DayViewHolder) holder;
        // The day text takes the smaller of rowHeight and cellWidth as its width. When the cell is
        // wider, equal side margins centre it; for example, cellWidth 60 and rowHeight 40 give
        // width 40 with 10 px margins. Otherwise the margins are left as they were on the recycled
        // view.
        ViewGroup.MarginLayoutParams dayLp = (ViewGroup.MarginLayoutParams) dayViewHolder.dayText.getLayoutParams();
        if (calendarWidget.cellWidth > calendarWidget.rowHeight) {
            dayLp.leftMargin = dayLp.rightMargin = (calendarWidget.cellWidth - calendarWidget.rowHeight) / 2;
        }
        dayLp.width = Math.min(calendarWidget.rowHeight, calendarWidget.cellWidth);
        dayLp.height = calendarWidget.rowHeight;
        dayViewHolder.itemView.setOnClickListener(calendarWidget);
        dayViewHolder.dayText.setLayoutParams(dayLp);
        TextView dayText = dayViewHolder.dayText;
        // Each item is cast to String, so the list must hold strings; a null entry is shown as the
        // text null.
        dayText.setText("" + (String) calendarWidget.items.get(position));
        // First and last columns of the week use the regular typeface
        int dayOfWeek = position % 7;
        dayText.setTypeface(dayOfWeek != 0 && dayOfWeek != 6 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        // Today is matched by comparing the number as text with the item, so "5" matches today 5.
        // The else branch resets both colour and background because holders are recycled.
        if (TextUtils.equals(calendarWidget.today + "", (CharSequence) calendarWidget.items.get(position))) {
            dayText.setTextColor(Color.WHITE);
            dayText.setBackgroundDrawable(calendarWidget.getResources().getDrawable(R.drawable.os_calendar_day_selector));
        } else {
            dayText.setBackgroundDrawable(null);
            dayText.setTextColor(Color.BLACK);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(this.calendarWidget.getContext()).inflate(R.layout.widget_ios_calendar_day_item, parent, false);
        return new DayViewHolder(itemView);
    }
}
