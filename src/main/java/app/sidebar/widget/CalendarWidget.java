package app.sidebar.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallevia.launcher.Utilities;
import com.jallevia.launcher.util.AppUtil;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.listeners.PermissionRequester;
import app.widget.BaseWidget;

/**
 * The calendar page of the sidebar: this month's day grid (a tapped day shows its events) and the
 * day's events from the system calendar, which EventsLoader reads in the background.
 */
public final class CalendarWidget extends BaseWidget implements View.OnClickListener {
    /**
     * Groups 1 to 5 are weeks, days, hours, minutes and seconds, the order of the unit table in
     * parseDuration. The T is optional, so "P3600S" matches as well as "PT3600S".
     */
    private static final Pattern DURATION = Pattern.compile("P(?:(\\d+)W)?(?:(\\d+)D)?(?:T?(?:(\\d+)H)?(?:(\\d+)M)?(?:(\\d+)S)?)?");

    /** Weekday headers followed by one label per day cell ("" before the 1st). */
    public final ArrayList days = new ArrayList();
    /** The shown day's events (SuggestionItem), filled by EventsLoader under its own lock. */
    public final ArrayList scheduleItems = new ArrayList();
    /** The same list as scheduleItems, as the schedule's layout manager reads it. */
    public final ArrayList items = scheduleItems;
    public final Activity activity;
    public int height;
    public int cellWidth;
    public int cellHeight;
    public int itemHeight;
    public int selectedDay;
    public int todayDay;
    public Typeface titleTypeface = Typeface.DEFAULT_BOLD;
    public TextView monthView;
    public RecyclerView dayGrid;
    public RecyclerView scheduleList;
    public DateAdapter dayAdapter;
    public ScheduleAdapter scheduleAdapter;

    public CalendarWidget(Context context) {
        super(context);
        // The widget must be created with an Activity context, or this cast throws.
        activity = (Activity) context;
        setupCalendar();
    }

    /** Builds the month title, the day grid and the event list. */
    public void setupCalendar() {
        // A second call would add a second layout, so it returns once the grid exists.
        if (dayGrid != null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        // Square 30 dp cells and 36 dp rows; at density 2.0 a cell is 60 px.
        cellWidth = cellHeight = Math.round(30 * density);
        itemHeight = Math.round(36 * density);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        monthView = new TextView(getContext());
        monthView.setTextColor(Color.RED);
        monthView.setTypeface(titleTypeface);
        monthView.setOnClickListener(this);
        content.addView(monthView);
        dayGrid = new RecyclerView(getContext());
        dayGrid.setLayoutManager(new GridLayoutManager(getContext(), 7));
        dayAdapter = new DateAdapter(this);
        dayGrid.setAdapter(dayAdapter);
        content.addView(dayGrid);
        scheduleList = new RecyclerView(getContext());
        scheduleList.setLayoutManager(new SidebarLayoutManager(this, getContext()));
        scheduleAdapter = new ScheduleAdapter(this);
        scheduleList.setAdapter(scheduleAdapter);
        content.addView(scheduleList);
        (widgetContainer != null ? widgetContainer : this).addView(content);
        // fillMonth uses monthView and dayAdapter, so it runs only after both exist.
        fillMonth();
    }

    /** This month's grid, with today selected. */
    private void fillMonth() {
        Calendar calendar = Calendar.getInstance();
        todayDay = calendar.get(Calendar.DAY_OF_MONTH);
        selectedDay = todayDay;
        // MONTH is 0-based, as is the months array.
        monthView.setText(new DateFormatSymbols().getMonths()[calendar.get(Calendar.MONTH)]);
        days.clear();
        for (String day : new String[]{"S", "M", "T", "W", "T", "F", "S"}) {
            days.add(day);
        }
        // Today has been read, so the calendar can move to the 1st to find where the month starts.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK is 1 for Sunday, matching the Sunday-first headers: a month starting on
        // Wednesday (4) gets 3 blanks.
        int blanks = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        for (int i = 0; i < blanks; i++) {
            days.add("");
        }
        int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= max; d++) {
            days.add(String.valueOf(d));
        }
        dayAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUpdateData() {
        // Nothing to refresh before setupCalendar has built the views.
        if (dayGrid == null) {
            return;
        }
        fillMonth();
        // Midnight today in local time, the start of the day whose events are loaded.
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        showDate(start.getTimeInMillis());
    }

    /** Loads the events of the day starting at startTime, when the calendar may be read. */
    public void showDate(long startTime) {
        // Without the permission nothing is loaded and the list keeps what it showed.
        if (Utilities.ATLEAST_MARSHMALLOW && PermissionRequester.checkReadCalendarPermission(launcher) != 0) {
            return;
        }
        // The calendar query runs off the UI thread, one new thread per call.
        new Thread(new EventsLoader(this, startTime)).start();
    }

    /** EventsLoader filled scheduleItems: the list is shown again at its new size. */
    public void onScheduleLoaded() {
        scheduleAdapter.notifyDataSetChanged();
        requestLayout();
    }

    /** Opens the system calendar, asking for the calendar permission first where needed. */
    @Override
    public void onClick(View v) {
        if (Utilities.ATLEAST_MARSHMALLOW && PermissionRequester.checkReadCalendarPermission(launcher) != 0) {
            PermissionRequester.requestLauncherPermissions(launcher, new String[]{"android.permission.READ_CALENDAR"});
            launcher.mPermissionReqBaseView = this;
            return;
        }
        // Any exception from finding or starting the calendar is swallowed, so the tap does
        // nothing.
        try {
            Intent intent = AppUtil.getCalenderIntent(launcher.getPackageManager());
            launcher.startActivity(intent);
        } catch (Exception e) {
            // No calendar app.
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Refreshing on each show moves the grid and schedule on after midnight or a month change.
        if (visibility == VISIBLE) {
            onUpdateData();
        }
    }

    /** An RFC 2445 event duration ("P1D", "PT1H30M", "P3600S") in seconds; 0 if unreadable. */
    public static long parseDuration(String duration) {
        // Null, and below any string the pattern does not match, give 0.
        if (duration == null) {
            return 0;
        }
        // Surrounding whitespace is allowed.
        Matcher m = DURATION.matcher(duration.trim());
        if (!m.matches()) {
            return 0;
        }
        // Order must match the regex groups: W, D, H, M, S. "PT1H30M" gives 3600 + 1800 = 5400.
        long[] unit = {7 * 86400L, 86400L, 3600L, 60L, 1L};
        long seconds = 0;
        for (int i = 0; i < unit.length; i++) {
            if (m.group(i + 1) != null) {
                seconds += Long.parseLong(m.group(i + 1)) * unit[i];
            }
        }
        return seconds;
    }
}
