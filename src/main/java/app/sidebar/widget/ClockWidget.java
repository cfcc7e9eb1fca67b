/*
 * Shows four analog clock faces in one sidebar widget, each set to a fixed GMT offset and labelled
 * with its hour difference from the local zone. The layout is inflated in the constructor but
 * bound lazily in updateNightMode; until then binding is null, and measuring and the ticker skip
 * their view work. While attached and visible, a TickerRunnable runs on a main-looper Handler and
 * is reposted on each tick or time change from TimeTickRegistry, alongside a ClockUpdateTask on
 * the view's queue. Detaching or going GONE removes both and unregisters the listener.
 */
package app.sidebar.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import app.listeners.TimeChangeListener;
import app.listeners.TimeTickRegistry;
import app.widget.BaseWidget;
import app.widget.ClockUpdateTask;

import com.model.x.launcher.R;
import com.jallevia.launcher.Utilities;
import com.jallevia.launcher.databinding.ClockWidgetIos4x2Binding;
import com.jallevia.widget.clock.ClockView;

/** Analog clock widget showing four time zones side by side. */
public final class ClockWidget extends BaseWidget implements TimeChangeListener, View.OnClickListener {

	/**
	 * Shares this widget and reads its binding on every run, so it draws only once binding is set.
	 */
	public final TickerRunnable ticker = new TickerRunnable(this);
	/**
	 * Bound to the main looper, so the ticker always runs on the UI thread.
	 */
	public final Handler handler;
	/**
	 * May be null when no clock app is found; onClick then does nothing.
	 */
	public final Intent clickIntent;
	/**
	 * Created once on first attach and reused across later attach and visibility changes.
	 */
	public ClockUpdateTask refreshTask;

	public boolean running = false;

	/** Binding of the inflated clock layout, bound lazily on the main thread. */
	public ClockWidgetIos4x2Binding binding;

	/** Height used instead of the measured one when positive. */
	public int heightOverride;

	/**
	 * Six dp in pixels; onMeasure subtracts three of these from the shorter side before sizing
	 * each dial.
	 */
	public final int paddingPx;

	public ClockWidget(final Context context) {
		super(context);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(displayMetrics);

		LayoutInflater inflater = LayoutInflater.from(launcher);
		inflater.inflate(R.layout.clock_widget_ios_4x2, widgetContainer, true);
		widgetContainer.gradientStartColor = 0xFF1C1C1D;
		widgetContainer.gradientEndColor = 0xFF1C1C1D;
		paddingPx = Utilities.pxFromDp(6, getResources().getDisplayMetrics());
		handler = new Handler(Looper.getMainLooper());
		clickIntent = ClockView.findClockIntent(context);
		setOnClickListener(this);

		titleView.setVisibility(View.GONE);
	}

	/** Retrieves this title text for this widget. */
	@Override
	public String getWidgetName() {
		return getResources().getString(R.string.analog_clock_widget);
	}

	@Override
	public void updateNightMode() {
		super.updateNightMode();
		// Binding happens only on the main looper; a call from another thread leaves binding null
		// until a later main-thread call.
		if(null == binding && Looper.myLooper() == Looper.getMainLooper()) {
			binding = ClockWidgetIos4x2Binding.bind(findViewById(R.id.ios_clock_parent), DataBindingUtil.getDefaultComponent());
		}

		if (null != binding) {
			// Faces 1 and 3 always take the dark drawables and faces 2 and 4 the light ones,
			// whatever mode the base class applied.
			binding.clockDial1.setImageResource(R.drawable.clock_ios_background_dark);
			binding.clockDial3.setImageResource(R.drawable.clock_ios_background_dark);

			binding.clockHour1.setImageResource(R.drawable.clock_ios_hour_dark);
			binding.clockHour3.setImageResource(R.drawable.clock_ios_hour_dark);

			binding.clockMinute1.setImageResource(R.drawable.clock_ios_minute_dark);
			binding.clockMinute3.setImageResource(R.drawable.clock_ios_minute_dark);

			binding.clockSecond1.setImageResource(R.drawable.clock_ios_second_dark);
			binding.clockSecond3.setImageResource(R.drawable.clock_ios_second_dark);

			binding.clockDial2.setImageResource(R.drawable.clock_ios_background_light);
			binding.clockDial4.setImageResource(R.drawable.clock_ios_background_light);

			binding.clockHour2.setImageResource(R.drawable.clock_ios_hour_light);
			binding.clockHour4.setImageResource(R.drawable.clock_ios_hour_light);

			binding.clockMinute2.setImageResource(R.drawable.clock_ios_minute_light);
			binding.clockMinute4.setImageResource(R.drawable.clock_ios_minute_light);

			binding.clockSecond2.setImageResource(R.drawable.clock_ios_second_light);
			binding.clockSecond4.setImageResource(R.drawable.clock_ios_second_light);
		}
	}

	@Override
	public void onAttachedToWindow() {
		if (handler != null) {
			handler.post(ticker);
		}
		TimeTickRegistry.addListener(getContext(), this);
		if(refreshTask == null) refreshTask = new ClockUpdateTask(this, 13);
		// The per-second refresh runs while attached; closing the sidebar menu stops it.
		running = true;
		post(refreshTask);
		super.onAttachedToWindow();
	}

	@Override
	public void onClick(View view) {
		// Opens the clock application, if an intent for it was found.
		if (clickIntent != null) {
			// Any exception from startActivity, such as no activity to handle the intent, is
			// swallowed.
			try {
				getContext().startActivity(clickIntent);
			} catch (Exception ignore) {
			}
		}
	}

	@Override
	public void onDateChange() {
	}

	@Override
	public void onDetachedFromWindow() {
		// Reverses onAttachedToWindow: unregisters the listener and drops any pending ticker and
		// refresh task.
		TimeTickRegistry.removeListener(this);
		if (handler != null) {
			handler.removeCallbacks(ticker);
		}
		if(refreshTask != null) removeCallbacks(refreshTask);
		super.onDetachedFromWindow();
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A height spec of 0 is UNSPECIFIED with size 0, so the base class measures its natural
		// height.
		super.onMeasure(widthMeasureSpec, 0);
		int height = getMeasuredHeight();
		int width = getMeasuredWidth();

		// If custom height is set, use that.
		if (heightOverride > 0) {
			height = heightOverride;
		}
		setMeasuredDimension(width, height);

		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) widgetContainer.getLayoutParams();
		lp.height = height;
		// The container spans the width inside this view's horizontal padding, at the chosen
		// height.
		lp.width = width - getPaddingLeft() - getPaddingRight();
		lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

		widgetContainer.measure(
				MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));

		if(null != binding) {
			ViewGroup.LayoutParams lpFrame = widgetContainer.getLayoutParams();
			int frameHeight = lpFrame.height;
			int frameWidth = lpFrame.width;
			int min = Math.min(frameHeight, frameWidth);

			ViewGroup.LayoutParams viewLp = binding.iosClockParent.getLayoutParams();
			viewLp.width = frameWidth;
			viewLp.height = frameHeight;
			binding.iosClockParent.measure(MeasureSpec.makeMeasureSpec(viewLp.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(viewLp.height, MeasureSpec.EXACTLY));

			// Four clocks in a row; the remaining width is spread over five gaps.
			int smallSize = (min - paddingPx * 3) / 2;
			// Example: a 1000x400 frame with paddingPx 18 gives min 400, smallSize (400-54)/2 =
			// 173 and p = (1000-692)/5 = 61; the paddings below then give outer gaps of 61 and
			// inner gaps of 15+45, 30+30 and 45+15.
			int p = (frameWidth - smallSize * 4) / 5;
			int b = binding.iosClockContainer1.getPaddingBottom();
			binding.iosClockContainer1.setPadding(p, p, p / 4, b);
			binding.iosClockContainer2.setPadding(p / 4 * 3, p, p / 2, b);
			binding.iosClockContainer3.setPadding(p / 2, p, p / 4 * 3, b);
			binding.iosClockContainer4.setPadding(p / 4, p, p, b);
		}
	}

	@Override
	public void onTimeChange() {
		if (handler!=null) {
			// Removing first keeps at most one ticker queued from this path, however often ticks
			// arrive.
			handler.removeCallbacks(ticker);
			handler.post(ticker);
		}
	}

	@Override
	public void onTimeTick() {
		// A minute tick takes the same path as a time change: one immediate redraw.
		onTimeChange();
	}

	@Override
	public void onWindowVisibilityChanged(int visibility) {
		// Only VISIBLE and GONE act; INVISIBLE leaves the ticker, listener and refresh task as
		// they were.
		if (visibility == VISIBLE) {
			if (null != ticker && null != handler) {
				handler.post(ticker);
				TimeTickRegistry.addListener(getContext(), this);
				if(refreshTask != null) post(refreshTask);
			}
		}else if(GONE == visibility){
			if(null != ticker && null != handler) {
				TimeTickRegistry.removeListener(this);
				handler.removeCallbacks(ticker);
				if(refreshTask != null) removeCallbacks(refreshTask);
			}
		}
		super.onWindowVisibilityChanged(visibility);
	}

	@Override
	public void removeSecondUpdate() {

	}
}
