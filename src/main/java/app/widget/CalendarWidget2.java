/*
 * Shows a calendar widget face with today's weekday name and day number above a short list of
 * today's events, read from the system calendar provider. initViews inflates the layout and
 * connects a RecyclerView to an adapter built on this widget. Each time the window becomes
 * visible, onWindowVisibilityChanged refreshes the date texts and calls onUpdateData. onUpdateData
 * either fills the events list or shows a permission hint, and then notifies the adapter.
 * onMeasure sizes the calendar area from the widget's cell span and stores verticalOffset,
 * rebinding the list when that value changes.
 */
package app.widget;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.provider.CalendarContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.model.x.launcher.R;
import com.jallevia.launcher.CellLayout;
import com.jallevia.launcher.Utilities;
import com.jallevia.launcher.util.AppUtil;

import app.listeners.PermissionRequester;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class CalendarWidget2 extends BaseWidget {
    /**
     * Filled by onUpdateData: after a successful query it holds one or two events, or a single
     * placeholder when nothing matched.
     */
    public final ArrayList events = new ArrayList();
    public EventListAdapter adapter;
    public ViewGroup calendarParent;
    public TextView weekView;
    public TextView dayView;
    public TextView permissionView;
    public RecyclerView scheduleList;
    public Typeface typeface;
    /**
     * Space left under the week and day texts, recomputed in onMeasure; it stays 0 until the first
     * measure pass.
     */
    public int verticalOffset = 0;

    public CalendarWidget2(Context context) { super(context);}

    @Override
    public final String getWidgetName() {
        return this.getResources().getString(R.string.os_calendar);
    }

    @Override
    public final void initViews() {
        super.initViews();
        this.widgetContainer.gradientStartColor = -1;
        this.widgetContainer.gradientEndColor = -1;
        // The layout is inflated into widgetContainer, so every findViewById below depends on this
        // call running first.
        LayoutInflater.from(this.launcher).inflate(R.layout.widget_ios_calendar_layout, this.widgetContainer);
        this.calendarParent = (ViewGroup)this.findViewById(R.id.calendar_parent);
        this.weekView = (TextView)this.findViewById(R.id.calendar_week);
        this.dayView = (TextView)this.findViewById(R.id.calendar_day);
        this.permissionView = (TextView)this.findViewById(R.id.schedule_permission);
        this.typeface = Typeface.createFromAsset(this.launcher.getAssets(), "fonts/Aileron-Bold.ttf");
        this.dayView.setTypeface(this.typeface);
        this.scheduleList = (RecyclerView)this.findViewById(R.id.calendar_schedule);
        Intent calendarIntent = AppUtil.getCalenderIntent(this.launcher.getPackageManager());
        // The whole calendar area acts as one click target, built with the calendar intent from
        // AppUtil.
        this.calendarParent.setOnClickListener(new NavClickListener(0, this, calendarIntent));
        this.adapter = new EventListAdapter(this);
        // A LinearLayoutManager with no orientation given lays the rows out vertically.
        this.scheduleList.setLayoutManager(new LinearLayoutManager(this.getContext()));
        this.scheduleList.setAdapter(this.adapter);
    }

    @Override
    public final void onUpdateData() {
        ArrayList events = this.events;
        loadEvents: {
            // Below Marshmallow no runtime check is made, and the query runs directly.
            if (Utilities.ATLEAST_MARSHMALLOW) {
                // Without calendar access only the permission hint is shown
                if (PermissionRequester.checkCalendarPermission(this.getContext()) != 0) {
                    View hintView = this.permissionView;
                    if (hintView == null) {
                        break loadEvents;
                    }

                    hintView.setVisibility(View.VISIBLE);
                    // Skipping the query leaves events as it was, so the rows shown before stay;
                    // the adapter is still notified below.
                    break loadEvents;
                }

                View hintView = this.permissionView;
                if (hintView != null) {
                    // Once access exists, the hint is removed from its parent and the field is set
                    // to null, so later calls skip this step; a hint with no parent is kept.
                    ViewGroup parent = (ViewGroup)hintView.getParent();
                    if (parent != null) {
                        parent.removeView(this.permissionView);
                        this.permissionView = null;
                    }
                }
            }

            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date());
                // The window starts at 08:00 today, not midnight, and spans 86,400,000 ms (24
                // hours), so it ends at 08:00 tomorrow.
                calendar.set(Calendar.HOUR_OF_DAY, 8);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                String[] selectionArgs = new String[]{"" + calendar.getTimeInMillis(), "" + (calendar.getTimeInMillis() + 86400000L)};
                // Only events that both start and end inside the window match, ordered by start
                // time; the projection order fixes the column indices 0 to 3 read below.
                Cursor cursor = this.getContext().getContentResolver().query(CalendarContract.Events.CONTENT_URI, new String[]{"title", "calendar_color", "dtstart", "dtend"}, "dtstart >= ? and dtend <= ? ", selectionArgs, "dtstart");
                // Clearing only after the query means an exception thrown by the query keeps the
                // previous events.
                events.clear();
                if (cursor != null) {
                    SimpleDateFormat format = new SimpleDateFormat("h:mm a", Locale.ENGLISH);

                    while(cursor.moveToNext()) {
                        String title = cursor.getString(0);
                        String color = cursor.getString(1);
                        long start = cursor.getLong(2);
                        long end = cursor.getLong(3);
                        String time;
                        // Zero-length events and events exactly 24 hours long get no time text;
                        // for example, 9:00 to 10:30 becomes "9:00 AM - 10:30 AM".
                        if (start != end && end - start != 86400000L) {
                            StringBuilder builder = new StringBuilder();
                            builder.append(format.format(new Date(start)));
                            builder.append(" - ");
                            builder.append(format.format(new Date(end)));
                            time = builder.toString();
                        } else {
                            time = null;
                        }

                        events.add(new ScheduleEvent(title, time, color));
                        // Reading stops after two rows, so no more than two events are ever
                        // listed.
                        if (events.size() >= 2) {
                            break;
                        }
                    }

                    cursor.close();
                }

                if (events.size() == 0) {
                    // This placeholder's color text is not a decimal integer, so ScheduleEvent
                    // falls back to its default color.
                    events.add(new ScheduleEvent(this.getResources().getString(R.string.calendar_no_events_today), "", "FF0000"));
                }
            } catch (Exception e) {
                // Failures are only logged, and the adapter is still notified with whatever events
                // holds.
                e.printStackTrace();
            }
        }

        RecyclerView.Adapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ViewGroup.LayoutParams containerParams = this.widgetContainer.getLayoutParams();
        int height = containerParams.height;
        int width = containerParams.width;
        Math.min(height, width);
        ViewGroup.LayoutParams params = this.getLayoutParams();
        int depth = 0;
        View view = this;

        // Walk up the parents to find the cell layout params of this widget
        while(depth < 6 && !(params instanceof CellLayout.LayoutParams)) {
            view = (ViewGroup)view.getParent();
            if (view == null) {
                break;
            }

            params = view.getLayoutParams();
            ++depth;
        }

        // Spans set on this widget take priority over the cell layout params. Example: container
        // height 400 with vSpan 4 gives 400/4*2 = 200; spec width 800 with hSpan 4 and container
        // width 760 gives 800/4*2 - 40 = 360. The division is integer division and happens before
        // the doubling.
        if (this.cellHSpan > 0 && this.cellVSpan > 0) {
            height = containerParams.height / this.cellVSpan * 2;
            width = View.MeasureSpec.getSize(widthMeasureSpec) / this.cellHSpan * 2 - (View.MeasureSpec.getSize(widthMeasureSpec) - containerParams.width);
            Math.min(height, width);
        } else if (params instanceof CellLayout.LayoutParams) {
            CellLayout.LayoutParams cellParams = (CellLayout.LayoutParams)params;
            height = containerParams.height / cellParams.cellVSpan * 2;
            width = containerParams.width / cellParams.cellHSpan * 2;
            Math.min(height, width);
        }

        // calendarParent is measured at this size first, because the offset below reads the week
        // and day texts' measured heights.
        this.calendarParent.measure(View.MeasureSpec.makeMeasureSpec(width, 1073741824), View.MeasureSpec.makeMeasureSpec(height, 1073741824));
        int oldOffset = this.verticalOffset;
        // Takes 88% of the height, subtracts both text heights and halves the rest. Example:
        // height 200 with texts of 40 and 60 gives (176 - 100) / 2 = 38. A small height can make
        // the result negative.
        this.verticalOffset = (int)(((double)height * 0.88D - (double)this.weekView.getMeasuredHeight() - (double)this.dayView.getMeasuredHeight()) / 2.0D);
        // The list is rebound only when the offset changes, not on every measure pass.
        if (this.verticalOffset != oldOffset) {
            RecyclerView.Adapter adapter = this.adapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        if (visibility == View.VISIBLE) {
            Calendar calendar = Calendar.getInstance();
            int day = calendar.get(5);
            int weekDay = calendar.get(7);
            TextView dayView = this.dayView;
            if (dayView != null) {
                dayView.setText("" + day);
            }

            // Index 0 is empty, so the Calendar value indexes the array directly and 1 gives
            // SUNDAY; the check below keeps the index inside the array.
            String[] weekNames = new String[]{"", "SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY"};
            if (weekDay < 8) {
                this.weekView.setText(weekNames[weekDay]);
            }

            // Reloading here keeps the event list in step with the date just shown.
            this.onUpdateData();
        }

        super.onWindowVisibilityChanged(visibility);
    }

}
