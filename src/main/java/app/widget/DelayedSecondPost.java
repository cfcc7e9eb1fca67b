package app.widget;

import android.app.Activity;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.CalendarContract;

import com.jallevia.launcher.folder.FolderSuperConfigActivity;
import com.jallevia.widget.clock.ClockView;
import com.model.x.launcher.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.clicks.IosClockWidget;
import app.playback.PlaybackSync;
import app.sidebar.widget.SuggestWidget;
import app.sidebar.widget.SuggestionTask;

/**
 * Delayed or background steps; kind picks the step and what target is. 0: the calendar widget's
 * events of today are read (off the main thread). 4: after a rewarded ad the screen is rebuilt
 * with its reward. 5: the folder background list is rebuilt after an update. 6 and 7: a clock
 * starts its second hand. 10: the video clip keeps its playback inside the clip. 17: the sidebar
 * suggestions are loaded again.
 */
public final class DelayedSecondPost implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedSecondPost(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Target is cast by kind. Kinds not listed do nothing.
        switch (kind) {
            case 0:
                loadEvents((CalendarWidget) target);
                return;
            case 4:
                ((Activity) target).recreate();
                return;
            case 5:
                ((FolderSuperConfigActivity) target).initData();
                return;
            case 6: {
                ClockView clock = (ClockView) target;
                // ClockView.stopped is static, so it halts every clock at once. Removing first
                // keeps a single pending refresh, so the second hand never runs twice per tick.
                if (!ClockView.stopped && clock.refreshTask != null) {
                    clock.removeCallbacks(clock.refreshTask);
                    clock.post(clock.refreshTask);
                }
                return;
            }
            case 7: {
                IosClockWidget clock = (IosClockWidget) target;
                if (clock.secondHandTask != null) {
                    // The task is removed before it is posted, so only one second-hand task is
                    // ever pending.
                    clock.removeCallbacks(clock.secondHandTask);
                    clock.post(clock.secondHandTask);
                }
                return;
            }
            case 10:
                ((PlaybackSync) target).syncPlayback();
                return;
            case 17:
                // On the thread pool, the load runs alongside other AsyncTasks instead of waiting
                // in the serial queue.
                new SuggestionTask((SuggestWidget) target).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                return;
            default:
        }
    }

    /** Today's events (up to three), or one "no events" row. */
    public static void loadEvents(CalendarWidget widget) {
        ArrayList<ScheduleItem> items = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Together these steps move the calendar to local midnight at the start of today.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // The window is [midnight, midnight + 86,400,000 ms). On a daylight saving change the
        // local day is 23 or 25 hours long, so the window is off by an hour.
        String[] selectionArgs = {"" + calendar.getTimeInMillis(), "" + (calendar.getTimeInMillis() + 86400000L)};
        // Any failure, such as a missing calendar permission, is caught. The widget then shows the
        // no-events row.
        try (Cursor cursor = widget.getContext().getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{"title", "calendar_color", "dtstart", "dtend"}, "dtstart >= ? and dtstart < ?", selectionArgs, "dtstart")) {
            SimpleDateFormat format = new SimpleDateFormat("h:mm a", Locale.ENGLISH);
            // Events are sorted by start, so the first three of the day are kept. A null cursor
            // yields no events.
            while (cursor != null && cursor.moveToNext() && items.size() < 3) {
                long start = cursor.getLong(2);
                long end = cursor.getLong(3);
                // Events whose start equals their end get no time text. Others read like "9:00 AM
                // - 10:30 AM", always in English.
                String time = start == end ? null : format.format(new Date(start)) + " - " + format.format(new Date(end));
                items.add(new ScheduleItem(cursor.getString(0), time, cursor.getString(1)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (items.isEmpty()) {
            items.add(new ScheduleItem(widget.getResources().getString(R.string.calendar_no_events_today)));
        }
        // This runs off the main thread, so the list is swapped under its own lock.
        synchronized (widget.scheduleItems) {
            widget.scheduleItems.clear();
            widget.scheduleItems.addAll(items);
        }
    }
}
