/*
 * Draws a launcher calendar widget with a month grid of weekday letters and day numbers, plus a
 * list of schedule entries, sized to a four-by-two cell footprint. Each time the window becomes
 * visible, onWindowShown rebuilds the grid for the current date and then calls onUpdateData.
 * onUpdateData either shows a permission prompt or hands schedule loading to helper objects.
 * onMeasure derives row, cell and schedule sizes that the adapters read back from this widget's
 * public fields. Clicks on the background and on schedule rows both reach onClick, which asks for
 * calendar access or opens the system calendar.
 */
package app.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.PermissionRequester;
import app.ui.ResultCallbacks;
import app.util3.CommonUtils;
import com.model.x.launcher.R;
import com.jallevia.launcher.CellLayout;
import com.jallevia.launcher.Utilities;
import com.jallevia.launcher.util.AppUtil;

import java.util.ArrayList;
import java.util.Calendar;

public final class CalendarWidget extends BaseWidget implements View.OnClickListener {

    /**
     * Despite its name, this shows the upper-case month name set in onWindowShown.
     */
    public TextView weekText;
    public TextView dayText; // 今天日期
    public CalendarDayAdapter dayAdapter;
    public RecyclerView dayGrid;
    /**
     * Day of month (1-31) captured in onWindowShown; it stays 0 until the widget first becomes
     * visible.
     */
    public int today; // 真实的今天日期
    public ScheduleListAdapter scheduleAdapter;
    public RecyclerView scheduleList;
    public View calendarParent;
    public Typeface typeface;
    /**
     * Prompt shown while calendar access is missing; it is set to null once it has been detached
     * after access is granted.
     */
    public TextView permissionView;
    /**
     * Grid cells in order: seven weekday letters, then day numbers as text, with empty strings for
     * leading blanks and trailing padding.
     */
    public final ArrayList<String> items = new ArrayList<String>();
    /**
     * Entries shown by ScheduleListAdapter, which locks on this list when counting it.
     */
    public final ArrayList<ScheduleItem> scheduleItems = new ArrayList<ScheduleItem>();
    
    /**
     * Sizes computed in onMeasure; rowHeight and scheduleHeight are compared with their previous
     * values to decide whether the adapters need rebinding.
     */
    public int cellWidth = 0;
    public int rowHeight = 0;
    public int scheduleHeight = 0;

    public CalendarWidget(Context context) {
        super(context);
        today = 0;
    }

    @Override
    public final String getWidgetName() {
        return getResources().getString(R.string.os_calendar);
    }

    @Override
    public final void initViews() {
        super.initViews();

        // Both gradient ends get the same value, giving the container a single flat fill.
        widgetContainer.gradientStartColor = 0xffffffff;
        widgetContainer.gradientEndColor = 0xffffffff;

        LayoutInflater.from(launcher).inflate(R.layout.widget_ios_calendar_layout4x2, widgetContainer);
        calendarParent = findViewById(R.id.calendar_parent);
        weekText = findViewById(R.id.calendar_week);
        dayText = findViewById(R.id.calendar_day);
        permissionView = findViewById(R.id.schedule_permission);

        // The font is read from assets on every initViews call and is shared with schedule titles
        // through this field.
        typeface = Typeface.createFromAsset(launcher.getAssets(), "fonts/Aileron-Bold.ttf");

        if (dayText != null)
            dayText.setTypeface(typeface);

        scheduleList = findViewById(R.id.calendar_schedule);
        dayGrid = findViewById(R.id.calendar_day_rv);
        // Seven columns, so each grid row is one week starting on Sunday, matching the order in
        // which items is filled.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), 7);
        dayAdapter = new CalendarDayAdapter(this);
        dayGrid.setLayoutManager(linearLayoutManager);
        dayGrid.setAdapter(dayAdapter);

        AppUtil.getCalenderIntent(launcher.getPackageManager());

        // 空白处打开系统日程
        calendarParent.setOnClickListener(this);

        scheduleAdapter = new ScheduleListAdapter(this);
        scheduleList.setLayoutManager(new LinearLayoutManager(getContext()));
        scheduleList.setAdapter(scheduleAdapter);
    }

    // 加载日程
    @Override
    public final void onUpdateData() {
        // Below Marshmallow no runtime check is made, and loading starts directly.
        if (Utilities.ATLEAST_MARSHMALLOW) {
            // A nonzero result means calendar access is not granted, so the prompt is shown and
            // nothing is loaded until a later call finds access.
            if (PermissionRequester.checkCalendarPermission(getContext()) != 0) {
                if (permissionView != null) {
                    permissionView.setVisibility(VISIBLE);
                }
                return;
            }
            // Once access is granted the prompt is detached and the field cleared; if it has no
            // parent, the field is kept and removal is tried again on the next update.
            if (permissionView != null) {
                ViewGroup permissionViewParent = (ViewGroup) permissionView.getParent();
                if (permissionViewParent != null) {
                    permissionViewParent.removeView(permissionView);
                    permissionView = null;
                }
            }
        }
        // Schedule loading is delegated to these helpers, each given this widget.
        CommonUtils.runWithCallbacks(new DelayedSecondPost(this, 0), new ResultCallbacks(this));
    }

    @Override
    public final void onClick(View v) {
        // Without calendar access, a click requests it and records this widget on the launcher as
        // the view awaiting the result, instead of opening anything.
        if (Utilities.ATLEAST_MARSHMALLOW) {
            if (PermissionRequester.checkCalendarPermission(launcher) != 0) {
                PermissionRequester.requestLauncherPermissions(launcher, new String[]{"android.permission.READ_CALENDAR"});
                launcher.mPermissionReqBaseView = this;
                return;
            }
        }
        // Any exception while resolving or starting the calendar intent is swallowed, so a failed
        // launch has no visible effect.
        try {
            Intent calenderIntent;
            calenderIntent = AppUtil.getCalenderIntent(launcher.getPackageManager());
            launcher.startActivity(calenderIntent);
        } catch (Exception e) {
        }
    }

    private final void onWindowShown() {
        // 当前日期
        Calendar calendar = Calendar.getInstance();
        today = calendar.get(Calendar.DATE); // 1-31
        int month = calendar.get(Calendar.MONTH); // 0-11 January
        int day_of_week = calendar.get(Calendar.DAY_OF_WEEK); // 1 Sunday

        if (dayText != null)
            dayText.setText(today + "");

        String[] monthNames = {"JANUARY", "FEBRUARY", "MARCH", "APRIL", "MAY", "JUNE",
                "JULY", "AUGUST", "SEPTEMBER", "OCTOBER", "NOVEMBER", "DECEMBER"};

        if (month < monthNames.length)
            weekText.setText(monthNames[month]);

        // 添加日历的数据
        items.clear();
        items.add("S"); // 周日 开始
        items.add("M"); // 周一
        items.add("T"); // 周二
        items.add("W"); // 周三
        items.add("T"); // 周四
        items.add("F"); // 周五
        items.add("S"); // 周六

        // 真实当前星期 前边空出来的格子
        int add_day = (day_of_week - today % 7 + 7) % 7;
        int max_day = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int total = max_day + add_day; // 这个日期生成的数量
        // Rounds the cells up to whole weeks and adds the header row. Example: 31 days with 4
        // blanks gives a total of 35, exactly 5 weeks, so count is 42. With 5 blanks the total is
        // 36, rounded up to 6 weeks, so count is 49.
        int count = (total / 7 + ((total % 7 > 0) ? 1 : 0)) * 7 + 7; // 总共需要生成的下标
        int d = 1; // 实际的第几天, 1-max_day
        // Indices start at 7 because 0-6 hold the weekday letters; cells before 7 + add_day and
        // after the last day get empty strings.
        for (int i = 7; i < count; ++i) {
            if (i >= (7 + add_day) && d <= max_day) {
                String dd = d + "";
                items.add(dd);
                ++d;
            } else {
                items.add("");
            }
        }
        dayAdapter.notifyDataSetChanged();

        // Schedule data is reloaded every time the grid is rebuilt.
        onUpdateData();
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        // Rebuilding on each show keeps the date current even if the day changed while the widget
        // was off screen.
        if (visibility == VISIBLE) {
            onWindowShown();
        }
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The container's layout params give the size the base widget assigned; they are the
        // fallback when no span is known.
        ViewGroup.LayoutParams lp = widgetContainer.getLayoutParams();

        Math.min(lp.width, lp.height);
        int width = lp.width;
        int height = lp.height;
        View v = this;
        ViewGroup.LayoutParams vlp = getLayoutParams();
        // Climbs at most six ancestors looking for launcher cell layout params, stopping early at
        // a view with no parent.
        for (int i = 0; i <= 5 && !(vlp instanceof CellLayout.LayoutParams); ++i) {
            v = (ViewGroup) v.getParent();
            if (null == v) {
                break;
            }
            vlp = v.getLayoutParams();
        }
        // The spans scale the size to a four-by-two footprint, with integer division before the
        // multiply. Example: a 1000 px spec with cellHSpan 4 and lp.width 960 gives 1000 / 4 * 4 -
        // (1000 - 960) = 960. lp.height 400 with cellVSpan 2 gives 400.
        if (cellHSpan > 0 && cellVSpan > 0) {
            width = View.MeasureSpec.getSize(widthMeasureSpec) / cellHSpan * 4 - (View.MeasureSpec.getSize(widthMeasureSpec) - lp.width);
            height = lp.height / cellVSpan * 2;
            Math.min(height, width);
        } else if (vlp instanceof CellLayout.LayoutParams) {
            CellLayout.LayoutParams clp = (CellLayout.LayoutParams) vlp;
            width = lp.width / ((CellLayout.LayoutParams) vlp).cellHSpan * 4;
            height = lp.height / clp.cellVSpan * 2;
            Math.min(height, width);
        }
        // Measured exactly so that weekText has a measured height before the row height is derived
        // from it.
        calendarParent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));

        int oldRowHeight = rowHeight;
        // More than 42 items means seven grid rows (header plus six weeks), otherwise six.
        // Example: 49 items gives 7 rows.
        int rows = items.size() > 42 ? 7 : 6;
        // Half the width, 90 percent of that, split over seven columns; width / 2 is an integer
        // division.
        cellWidth = (int) (width / 2 * 0.9 / 7);
        // 88 percent of the height minus the month label, shared equally by all grid rows
        // including the header.
        rowHeight = (int) ((height * 0.88 - weekText.getMeasuredHeight()) / rows);
        int oldScheduleHeight = scheduleHeight;
        // A third of 88 percent of the height, so three schedule rows fill that space.
        scheduleHeight = (int) (height * 0.88 / 3);

        // Rebinding only on change avoids a refresh on every measure pass; ScheduleListAdapter
        // reads scheduleHeight in each bind.
        if (oldRowHeight != rowHeight) {
            if (null != dayAdapter) {
                dayAdapter.notifyDataSetChanged();
            }
        }
        if (scheduleHeight != oldScheduleHeight) {
            if (null != scheduleAdapter) {
                scheduleAdapter.notifyDataSetChanged();
            }
        }
    }
}
