/*
 * Shows the time and a day-and-week line in the sidebar, both tinted with the base widget's text
 * colour. It subscribes to TimeTickRegistry while attached to a window and rewrites both texts on
 * every tick or time change. refresh re-applies the colour when the base widget repaints.
 */
package com.jallevia.slidingmenu.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.model.x.launcher.R;
import com.jallevia.slidingmenu.lib.BlurConstraintLayoutWidget;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.listeners.TimeChangeListener;
import app.listeners.TimeTickRegistry;

public class SidebarClockWidget extends BlurConstraintLayoutWidget
			implements TimeChangeListener {
	public final TextView timeView;
	public final TextView dayWeekView;

	public SidebarClockWidget(@NonNull  Context context,  @Nullable  AttributeSet attribute) {
		this(context, attribute, 0);
	}

	/**
	 * The third argument is accepted but not passed on to the superclass.
	 */
	public SidebarClockWidget(@NonNull  Context context,  @Nullable  AttributeSet attribute,  int i) {
		super(context, attribute);
		LayoutInflater.from(context).inflate(R.layout.sidebar_text_clock_widget, this, true);
		timeView = (TextView) this.findViewById(R.id.sidebar_clock_time);
		dayWeekView = (TextView) this.findViewById(R.id.sidebar_clock_day_week);
		// Clears the background so only the text shows.
		setBackgroundDrawable(null);
		int r = getTextColor();
		timeView.setTextColor(r);
		dayWeekView.setTextColor(r);
	}

	@Override public final void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registration is paired with unregistering on detach, so a detached widget stops
		// receiving ticks.
		TimeTickRegistry.register(getContext(), this);
	}

	@Override public final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		TimeTickRegistry.unregister(this);
	}

	public final void updateTime() {
		TextView dayWeek = dayWeekView;
		TextView time = timeView;
		try {
			long now = System.currentTimeMillis();
			Date date = new Date(now);
			// 24-hour format in the default locale, e.g. 09:05; a new formatter is built on each
			// call.
			String timeStr = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
			time.setText(timeStr);
			// The day-and-week pattern comes from a string resource, so its layout can differ per
			// locale.
			String dayWeekFormat = getResources().getString(R.string.sidebar_date_format);
			String dayWeekStr = new SimpleDateFormat(dayWeekFormat, Locale.getDefault()).format(date);
			dayWeek.setText(dayWeekStr);
			// Colour is reapplied on each update, so a changed text colour shows at the next tick;
			// an exception leaves the previous texts in place.
			dayWeek.setTextColor(getTextColor());
			time.setTextColor(getTextColor());
		} catch (Exception e) {

		}
	}

	@Override public final void onTimeChange() {
		updateTime();
	}

	@Override public final void onTimeTick() {
		updateTime();
	}

	/**
	 * Each tick already rewrites the date line, so date changes are not handled separately.
	 */
	@Override public final void onDateChange() {

	}

	@Override public final void refresh(boolean repaint) {
		super.refresh(repaint);
		int textColor = getTextColor();
		timeView.setTextColor(textColor);
		dayWeekView.setTextColor(textColor);
	}
	@Override public final void removeSecondUpdate() {
	}
}
