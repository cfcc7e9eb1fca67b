/*
 * Loads up to five calendar events for the day beginning at startTime and hands them to the
 * CalendarWidget. run queries the system calendar provider, plus a vendor provider on one device
 * brand. It turns each row into a SuggestionItem with an optional "HH:mm - HH:mm" range, and for
 * repeating rows it asks nextOccurrence whether the rule lands on that day. The result is sorted,
 * swapped into host.scheduleItems under that list's lock, and followed by a task posted to the
 * activity's UI thread. Any exception ends the run before scheduleItems is touched, so its
 * previous content stays.
 */
package app.sidebar.widget;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.model.x.launcher.R;
import com.jallevia.launcher.Utilities;


import app.theme.feed.MixedItemComparator;
import app.widget.UiDispatchTask;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class EventsLoader implements Runnable {
    public final CalendarWidget host;
    /**
     * Start of the day to load, in epoch milliseconds; the query window and the recurrence check
     * both measure from it.
     */
    public final long startTime;

    public EventsLoader(CalendarWidget host, long startTime) {
        this.host = host;
        this.startTime = startTime;
    }

    @Override
    public final void run() {
        CalendarWidget subject = this.host;
        long startTime = this.startTime;
        try {
            ArrayList events = new ArrayList<SuggestionItem>();
            // The first argument fills "rrule != ?", the other two bound the window from startTime
            // to startTime plus 24 hours; a midnight startTime thus covers that whole day.
            String[] selectionArgs = new String[]{"0", startTime + "", (startTime + 86400000L) + ""};
            Calendar beginTime = Calendar.getInstance();
            beginTime.setTime(new Date());
            beginTime.set(Calendar.HOUR_OF_DAY, 8);
            beginTime.set(Calendar.MINUTE, 0);
            beginTime.set(Calendar.SECOND, 0);
            beginTime.set(Calendar.MILLISECOND, 0);
            String[] projections = {"title", "calendar_color", "dtstart", "dtend", "rrule", "duration"};
            // A row matches if its rrule differs from "0" or it lies inside the window; under SQL
            // rules a NULL rrule makes the first test unknown, so events without a rule arrive
            // only through the window.
            String selection = "rrule != ? or (dtstart >= ? and dtend <= ? )";
            String sortOrder = "title";

            Cursor cursor = null;
            Cursor oppoCursor = null;
            // On this branch the selection, its arguments and the sort order travel in a Bundle of
            // query arguments rather than as separate parameters.
            if (Utilities.ATLEAST_R) {
                ContentResolver resolver = subject.getContext().getContentResolver();
                Bundle bundle = new Bundle();
                bundle.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
                bundle.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs);
                bundle.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, sortOrder);

                cursor = resolver.query(CalendarContract.Events.CONTENT_URI.buildUpon().build(), projections, bundle, null);
                // On devices of one brand, events are also read from that vendor's calendar
                // provider with the same projection and selection; both cursors feed the same
                // list.
                if ("realme".equalsIgnoreCase(Build.BRAND)) {
                    oppoCursor = resolver.query(Uri.parse("content://com.coloros.calendar/events").buildUpon().build(), projections, bundle, null);
                }
            } else {
                cursor = subject.getContext().getContentResolver().query(CalendarContract.Events.CONTENT_URI, projections, selection, selectionArgs, sortOrder);
            }

            if (cursor != null) {
                // Formats in the device's default time zone, so ranges show local clock times.
                DateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
                while (cursor.moveToNext()) {
                    String title = cursor.getString(0);
                    String colorStr = cursor.getString(1);
                    long eventStartTime = Long.valueOf(cursor.getLong(2));
                    long eventFinishTime = Long.valueOf(cursor.getLong(3));
                    String rrule = cursor.getString(4);
                    String duration = cursor.getString(5);

                    //由毫秒数生成时间字符串
                    new SimpleDateFormat("yyyy-MM-dd-HH:mm", Locale.ENGLISH).format(new Date(eventStartTime));

                    // Rows without a title are skipped and do not count toward the limit of five.
                    if (!TextUtils.isEmpty(title)) {
                        String timeRange = null;

                        if (TextUtils.isEmpty(rrule)) {
                            // A one-off event gets a range only if it starts after startTime and
                            // is neither zero length nor exactly 24 hours long; e.g. a row from
                            // 09:00 to 10:30 gives "09:00 - 10:30", while a 24-hour row gets none.
                            if (eventStartTime > startTime) {
                                // no time range for all-day events and events without an end
                                if (eventStartTime != eventFinishTime && eventFinishTime - eventStartTime != 86400000L) {
                                    timeRange = timeFormat.format(new Date(eventStartTime)) + " - " + timeFormat.format(new Date(eventFinishTime));
                                }
                            }
                        } else {
                            try {
                                // Also catches a bad INTERVAL or COUNT, since
                                // NumberFormatException is an IllegalArgumentException, so such
                                // rows are skipped below.
                                long time = nextOccurrence(rrule, eventStartTime, startTime);

                                if (time == Long.MIN_VALUE) {
                                    continue;
                                }

                                // todayEnd is startTime's date with the hour set to 0, plus one
                                // day; for a midnight startTime that is exactly startTime plus 24
                                // hours, and the occurrence must fall between the two, inclusive.
                                Date end = new Date(startTime);
                                end.setHours(0);
                                long todayEnd = end.getTime() + 86400000L;

                                if (time >= startTime && time <= todayEnd) {
                                    eventStartTime = time;
                                } else {
                                    // not today, ignore anyway
                                    continue;
                                }

                                if (!TextUtils.isEmpty(duration)) {
                                    // The parsed duration is treated as seconds and added to the
                                    // occurrence start; a recurring event with no duration shows
                                    // no range.
                                    long eventFinishTime2 = CalendarWidget.parseDuration(duration) * 1000L + eventStartTime;
                                    timeRange = timeFormat.format(new Date(eventStartTime)) + " - " + timeFormat.format(new Date(eventFinishTime2));
                                }
                            } catch (IllegalArgumentException e) {
                                continue;
                            }
                        }

                        events.add(new SuggestionItem(title, timeRange, colorStr, eventStartTime));

                        if (events.size() >= 5) {
                            break;
                        }
                    }
                }

                cursor.close();
            }

            if (oppoCursor != null) {
                DateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
                while (oppoCursor.moveToNext()) {
                    String title = oppoCursor.getString(0);
                    String colorStr = oppoCursor.getString(1);
                    long eventStartTime = Long.valueOf(oppoCursor.getLong(2));
                    long eventFinishTime = Long.valueOf(oppoCursor.getLong(3));
                    String rrule = oppoCursor.getString(4);
                    String duration = oppoCursor.getString(5);

                    new SimpleDateFormat("yyyy-MM-dd-HH:mm", Locale.ENGLISH);

                    if (!TextUtils.isEmpty(title)) {
                        String timeRange = null;

                        if (TextUtils.isEmpty(rrule)) {
                            if (eventStartTime > startTime) {
                                // no time range for all-day events and events without an end
                                if (eventStartTime != eventFinishTime && eventFinishTime - eventStartTime != 86400000L) {
                                    timeRange = timeFormat.format(new Date(eventStartTime)) + " - " + timeFormat.format(new Date(eventFinishTime));
                                }
                            }
                        } else {
                            try {
                                long time = nextOccurrence(rrule, eventStartTime, startTime);

                                if (time == Long.MIN_VALUE) {
                                    continue;
                                }

                                Date end = new Date(startTime);
                                end.setHours(0);
                                long todayEnd = end.getTime() + 86400000L;

                                if (time >= startTime && time <= todayEnd) {
                                    eventStartTime = time;
                                } else {
                                    // not today, ignore anyway
                                    continue;
                                }

                                if (!TextUtils.isEmpty(duration)) {
                                    long eventFinishTime2 = CalendarWidget.parseDuration(duration) * 1000L + eventStartTime;
                                    timeRange = timeFormat.format(new Date(eventStartTime)) + " - " + timeFormat.format(new Date(eventFinishTime2));
                                }
                            } catch (IllegalArgumentException e) {
                                continue;
                            }
                        }

                        events.add(new SuggestionItem(title, timeRange, colorStr, eventStartTime));

                        if (events.size() >= 5) {
                            break;
                        }
                    }
                }
                oppoCursor.close();
            }

            // When nothing was found, a placeholder item with the "no events today" text is shown.
            if (events.size() == 0) {
                events.add(new SuggestionItem(subject.getResources().getString(R.string.calendar_no_events_today)));
            }

            // The comparator sets the final order; because Collections.sort is stable, the title
            // order from the query remains only among items it treats as equal.
            Collections.sort(events, new MixedItemComparator(1));

            // Cleared and refilled under the list's own lock, so a reader that also locks it never
            // sees a half-built list.
            synchronized (subject.scheduleItems) {
                subject.scheduleItems.clear();
                subject.scheduleItems.addAll(events);
            }
            subject.activity.runOnUiThread(new UiDispatchTask(subject, 10));
        } catch (Exception e) {
        }
    }

    /**
     * The first start of a repeating event at or after from, in ms, or Long.MIN_VALUE when the
     * rule has no more. Reads FREQ (DAILY, WEEKLY, MONTHLY, YEARLY), INTERVAL, COUNT and UNTIL;
     * an unreadable rule throws IllegalArgumentException.
     */
    public static long nextOccurrence(String rrule, long dtStart, long from) {
        int field = -1;
        int interval = 1;
        int count = -1;
        long until = Long.MAX_VALUE;
        // Parts are split on ';' and then on the first '='; parts without '=' and keys other than
        // the four handled are ignored.
        for (String part : rrule.split(";")) {
            String[] kv = part.split("=", 2);
            if (kv.length != 2) {
                continue;
            }
            String value = kv[1].trim();
            switch (kv[0].trim().toUpperCase(Locale.ENGLISH)) {
                case "FREQ":
                    // The FREQ value is matched case-sensitively; anything else leaves field at
                    // -1, and the rule is rejected below.
                    field = "DAILY".equals(value) ? Calendar.DAY_OF_YEAR : "WEEKLY".equals(value) ? Calendar.WEEK_OF_YEAR
                            : "MONTHLY".equals(value) ? Calendar.MONTH : "YEARLY".equals(value) ? Calendar.YEAR : -1;
                    break;
                case "INTERVAL":
                    // An INTERVAL of 0 or less is raised to 1 so each step moves forward.
                    interval = Math.max(1, Integer.parseInt(value));
                    break;
                case "COUNT":
                    count = Integer.parseInt(value);
                    break;
                case "UNTIL":
                    try {
                        // A value longer than eight characters is read as date and time, otherwise
                        // as a bare date, both in UTC after any 'Z' is dropped; an eight-digit
                        // value therefore means midnight UTC of that day.
                        SimpleDateFormat format = new SimpleDateFormat(value.length() > 8 ? "yyyyMMdd'T'HHmmss" : "yyyyMMdd", Locale.ENGLISH);
                        format.setTimeZone(TimeZone.getTimeZone("UTC"));
                        until = format.parse(value.replace("Z", "")).getTime();
                    } catch (java.text.ParseException e) {
                        throw new IllegalArgumentException(rrule);
                    }
                    break;
            }
        }
        if (field == -1) {
            throw new IllegalArgumentException(rrule);
        }
        // Steps are added in the default time zone, so daily and longer steps keep the local clock
        // time across offset changes.
        Calendar occurrence = Calendar.getInstance();
        occurrence.setTimeInMillis(dtStart);
        // A negative count means no COUNT was given; e.g. FREQ=DAILY;COUNT=3 from a 09:00 start
        // checks three days and returns Long.MIN_VALUE if from is later, while without COUNT it
        // returns the first 09:00 at or after from.
        for (int n = 0; count < 0 || n < count; n++) {
            long time = occurrence.getTimeInMillis();
            // UNTIL is inclusive: an occurrence exactly at until can still be returned.
            if (time > until) {
                break;
            }
            if (time >= from) {
                return time;
            }
            occurrence.add(field, interval);
        }
        return Long.MIN_VALUE;
    }
}
