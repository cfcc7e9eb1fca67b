/*
 * Turns the current time into hand angles for four analog dials set to fixed GMT zones, and labels
 * each dial with its whole-hour difference from the device's own zone. run first records the
 * current instant and the device's UTC offset in whole hours in the two shared fields. It then
 * calls applyClockOffset once per zone with the matching views from the owner's binding.
 * applyClockOffset reads both fields, so it gives a correct label only after run has set them.
 */
package app.clicks;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallevia.launcher.databinding.ClockWidgetIos4x2Binding;

import java.util.Calendar;
import java.util.TimeZone;

public final class ClockOffsetUpdater implements Runnable {
    /**
     * Instant captured by run; each zone's offset is measured at this same moment.
     */
    public long lastTimeMillis;
    /**
     * Device's UTC offset in whole hours, subtracted from each zone's offset to get the label
     * value.
     */
    public long offsetHours;
    public final IosClock4x2Widget owner;

    public ClockOffsetUpdater(IosClock4x2Widget owner) {
        this.owner = owner;
    }

    public final void applyClockOffset(String zoneId, ImageView hourHand, ImageView minuteHand, ImageView secondHand, TextView offsetTextView) {
        int hour;
        long offsetMillis;
        int minute;
        int second;

        // With no zone id, the default calendar is used and the label difference is 0.
        if (TextUtils.isEmpty(zoneId)) {
            hour = Calendar.getInstance().get(Calendar.HOUR);
            minute = Calendar.getInstance().get(Calendar.MINUTE);
            second = Calendar.getInstance().get(Calendar.SECOND);
            offsetMillis = 0L;
        } else {
            TimeZone timeZone = TimeZone.getTimeZone(zoneId);
            Calendar calendar = Calendar.getInstance(timeZone);
            hour = calendar.get(Calendar.HOUR);
            minute = calendar.get(Calendar.MINUTE);
            second = calendar.get(Calendar.SECOND);
            // getOffset returns milliseconds and integer division truncates to whole hours, so
            // offsetMillis actually holds hours. For example, GMT+9:00 on a device at UTC+2 gives
            // 9 - 2 = 7.
            offsetMillis = (timeZone.getOffset(lastTimeMillis) / 3600000L) - offsetHours;
        }

        // Calendar.HOUR runs 0–11, at 30 degrees per hour, 0.5 per minute and 1/120 per second;
        // 3:30:00 gives 90 + 15 = 105 degrees.
        hourHand.setRotation((hour * 30) + (minute / 2.0F) + (second / 120.0F));
        minuteHand.setRotation((minute * 6) + (second / 10.0F));
        secondHand.setRotation(second * 6);

        StringBuilder sb = new StringBuilder();
        // Only positive differences get an explicit "+"; negatives already print with "-", and
        // zero prints "0Hour".
        if (offsetMillis > 0) {
            sb.append("+");
        }
        sb.append(offsetMillis);
        sb.append("Hour");
        offsetTextView.setText(sb.toString());
    }

    @Override
    public final void run() {
        lastTimeMillis = System.currentTimeMillis();
        offsetHours = Calendar.getInstance().getTimeZone().getOffset(lastTimeMillis) / 3600000L;

        IosClock4x2Widget owner = this.owner;
        ClockWidgetIos4x2Binding b = owner.binding;
        applyClockOffset("GMT-7:00", b.clockHour1, b.clockMinute1, b.clockSecond1, b.iosClockOffsetTv1);

        b = owner.binding;
        applyClockOffset("GMT+9:00", b.clockHour2, b.clockMinute2, b.clockSecond2, b.iosClockOffsetTv2);

        b = owner.binding;
        applyClockOffset("GMT+10:00", b.clockHour3, b.clockMinute3, b.clockSecond3, b.iosClockOffsetTv3);

        b = owner.binding;
        applyClockOffset("GMT+2:00", b.clockHour4, b.clockMinute4, b.clockSecond4, b.iosClockOffsetTv4);
    }
}
