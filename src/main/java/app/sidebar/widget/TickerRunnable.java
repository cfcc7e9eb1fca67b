/*
 * Sets the hands and offset label of each of the widget's four clock faces from the current time.
 * run records the current instant and the local whole-hour offset in fields that updateHands then
 * reads, so updateHands relies on run having set them first.
 */
package app.sidebar.widget;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;


import java.util.Calendar;
import java.util.TimeZone;

public final class TickerRunnable implements Runnable {
	public long timeMillis;
	public long zoneOffsetHours;
	public final ClockWidget widget;

	public TickerRunnable(final ClockWidget widget) {
		this.widget = widget;
	}

	public final void updateHands(final String id, final ImageView hourHand, final ImageView minuteHand, final ImageView secondHand, final TextView offsetTextView) {
		long offset = 0L;
		final int h;
		final int m;
		final int s;
		if (TextUtils.isEmpty(id)) {
			h = Calendar.getInstance().get(Calendar.HOUR);
			m = Calendar.getInstance().get(Calendar.MINUTE);
			s = Calendar.getInstance().get(Calendar.SECOND);
		} else {
			final TimeZone timeZone = TimeZone.getTimeZone(id);
			final Calendar cal = Calendar.getInstance(timeZone);
			h = cal.get(Calendar.HOUR);
			m = cal.get(Calendar.MINUTE);
			s = cal.get(Calendar.SECOND);
			// Hours between the given zone and the local zone.
			offset = (timeZone.getOffset(timeMillis) / 60 / 60 / 1000) - zoneOffsetHours;
		}

		// Calendar.HOUR runs 0 to 11, so 30 degrees per hour; at 3:30:00 this is 90 + 15 + 0 = 105
		// degrees.
		final float hourAngle = h * 30F + m / 2F + s / (60 * 2F);
		hourHand.setRotation(hourAngle);

		final float minuteAngle = m * 6f + s / 10F;
		minuteHand.setRotation(minuteAngle);

		final float secondAngle = s * 6f;
		secondHand.setRotation(secondAngle);

		// Only positive values get a plus sign; with local GMT+2 the GMT-7 face shows -9Hour and
		// the GMT+9 face +7Hour.
		offsetTextView.setText((offset > 0 ?"+" : "") + offset + "Hour");
	}

	@Override
	public void run() {
		timeMillis = System.currentTimeMillis();
		// Integer division drops minutes, so a local offset of +5:30 counts as 5 hours.
		zoneOffsetHours = java.util.Calendar.getInstance().getTimeZone().getOffset(timeMillis) / 60 / 60 / 1000;
		if (null != widget.binding) {
			updateHands("GMT-7:00", widget.binding.clockHour1, widget.binding.clockMinute1, widget.binding.clockSecond1, widget.binding.iosClockOffsetTv1);
			updateHands("GMT+9:00", widget.binding.clockHour2, widget.binding.clockMinute2, widget.binding.clockSecond2, widget.binding.iosClockOffsetTv2);
			updateHands("GMT+10:00", widget.binding.clockHour3, widget.binding.clockMinute3, widget.binding.clockSecond3, widget.binding.iosClockOffsetTv3);
			updateHands("GMT+2:00", widget.binding.clockHour4, widget.binding.clockMinute4, widget.binding.clockSecond4, widget.binding.iosClockOffsetTv4);
		}
	}
}
