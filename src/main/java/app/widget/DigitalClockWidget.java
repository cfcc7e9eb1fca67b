/*
 * Draws a 4x2 digital clock widget with week, month and battery text inside the base widget
 * container and keeps it current. initViews must run first: it inflates the layout, sets fonts and
 * colours, and creates the handler and ClockHandsTask that the other callbacks post, which skip
 * posting until then. Attaching, time ticks, time changes and becoming visible post the task;
 * detaching or going GONE removes it and drops the time-tick registration. Battery updates arrive
 * through BatteryObserved and rewrite only the percentage text, and a tap on the parent view opens
 * the clock intent through ClickDispatcher kind 0.
 */
package app.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.animation.ClockHandsTask;
import app.listeners.TimeChangeListener;
import app.listeners.TimeTickRegistry;

import com.model.x.launcher.R;
import com.jallevia.launcher.CellLayout;
import com.jallevia.launcher.Launcher;
import com.jallevia.launcher.blur.BlurDrawable;
import com.jallevia.launcher.util.BatteryObserved;
import com.jallevia.widget.clock.ClockView;

public final class DigitalClockWidget extends BaseWidget implements BatteryObserved.BatteryObserver, TimeChangeListener
{
	public View parentView;
	public TextView weekView;
    public TextView monthView;
    public TextView batteryView;
	public TextView hourView;
	public TextView minuteView;
	public TextView midView;

	public Handler handler;

	/**
	 * Runnable posted to handler for each refresh; null until initViews runs.
	 */
	public ClockHandsTask updateTask;
	/**
	 * Activity opened on a tap, looked up once in initViews; ClickDispatcher checks it for null
	 * before starting it.
	 */
	public Intent clockIntent;

	public DigitalClockWidget(final Context context) {
		super(context);
	}

	@Override
	public final String getWidgetName() {
		return this.getResources().getString(R.string.digital_clock);
	}

    @Override
    public void onBatteryChange(int level, int status) {
        // Level is shown as given with a percent sign: 85 becomes "85%".
        batteryView.setText(level+"%");
    }

	@Override
	public final void initViews() {
		super.initViews();
		final Launcher launcher = this.launcher;
        final LayoutInflater from = LayoutInflater.from((Context)launcher);
		from.inflate(R.layout.widget_ios_digital_clock_layout_4x2, this.widgetContainer);
		this.parentView = this.findViewById(R.id.digital_parent);
		batteryView = findViewById(R.id.digital_battery_tv);
		monthView = findViewById(R.id.digital_month);
		weekView = findViewById(R.id.digital_week);
		hourView = findViewById(R.id.digital_hour);
		minuteView = findViewById(R.id.digital_minute);
		midView = findViewById(R.id.digital_mid);
        Typeface weekFont = Typeface.createFromAsset(launcher.getAssets(), "fonts/Debby.otf");
		weekView.setTypeface(weekFont);
        Typeface timeFont = Typeface.createFromAsset(launcher.getAssets(), "fonts/Aileron-Bold.ttf");
		hourView.setTypeface(timeFont);
		minuteView.setTypeface(timeFont);
		midView.setTypeface(timeFont);
        // White at 40% opacity
        hourView.setTextColor(0x66FFFFFF);
        minuteView.setTextColor(0x66FFFFFF);
        midView.setTextColor(0x66FFFFFF);
		// Background blur uses the launcher's blurred wallpaper provider, rounded by the widget
		// corner dimension.
		this.blurDrawable = new BlurDrawable(launcher.mBlurWallpaperProvider, (float)this.getResources().getDimensionPixelSize(R.dimen.widget_background_corner), 3);
		this.widgetContainer.setBackgroundResource(R.drawable.os_digital_clock_bg);
		this.updateTask = new ClockHandsTask(this, 1);
		this.handler = new Handler();
		this.clockIntent = ClockView.findClockIntent((Context)launcher);
		this.parentView.setOnClickListener((View.OnClickListener)new ClickDispatcher(this, 0));
	}

	@Override
	public final void onAttachedToWindow() {
		// The null checks cover attachment before initViews has created the handler and task.
		if (this.handler != null && this.updateTask != null) {
			this.handler.post((Runnable)this.updateTask);
		}
		TimeTickRegistry.register(this.getContext(), this);
		super.onAttachedToWindow();
		BatteryObserved.getBatteryObserved(this.getContext()).addListener(this);
	}

	public final void onDateChange() {}

	@Override
	public final void onDetachedFromWindow() {
		TimeTickRegistry.unregister(this);
		if (this.handler != null && this.updateTask != null) {
			this.handler.removeCallbacks((Runnable)this.updateTask);
		}
		super.onDetachedFromWindow();
		BatteryObserved.getBatteryObserved(this.getContext()).removeListener(this);
	}

	@Override
	public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final ViewGroup.LayoutParams layoutParams = this.widgetContainer.getLayoutParams();
		Math.min(layoutParams.width, layoutParams.height);
		int height = layoutParams.height;
		int width = layoutParams.width;
		// Look up to six levels up for the cell layout params that carry the span
		View view = this;
		int depth = 0;
		ViewGroup.LayoutParams layoutParams2 = this.getLayoutParams();
		// Stops at the first CellLayout params, after six steps up, or when getParent returns
		// null.
		while (depth < 6 && !(layoutParams2 instanceof CellLayout.LayoutParams)) {
			view = (ViewGroup)view.getParent();
			if (view == null) {
				break;
			}
			layoutParams2 = view.getLayoutParams();
			++depth;
		}
		// Spans set on the widget win: with 2 vertical cells and a container 400 high, height is
		// 400 / 2 × 2 = 400; with 4 horizontal cells, a spec width of 802 and a container 760
		// wide, width is 802 / 4 × 4 − (802 − 760) = 800 − 42 = 758.
		if (this.cellHSpan > 0 && this.cellVSpan > 0) {
			height = layoutParams.height / this.cellVSpan * 2;
			width = View.MeasureSpec.getSize(widthMeasureSpec) / this.cellHSpan * 4 - (View.MeasureSpec.getSize(widthMeasureSpec) - layoutParams.width);
			Math.min(height, width);
		}
		else if (layoutParams2 instanceof CellLayout.LayoutParams) {
			final CellLayout.LayoutParams layoutParams3 = (CellLayout.LayoutParams)layoutParams2;
			height = layoutParams.height / layoutParams3.cellVSpan * 2;
			width = layoutParams.width / layoutParams3.cellHSpan * 4;
			Math.min(height, width);
		}
		// 1073741824 is MeasureSpec.EXACTLY, so the parent view is measured at exactly the
		// computed width and height.
		this.parentView.measure(View.MeasureSpec.makeMeasureSpec(width, 1073741824), View.MeasureSpec.makeMeasureSpec(height, 1073741824));
	}

	/**
	 * Posting through the handler runs the update on the thread that created it in initViews,
	 * wherever the time event came from.
	 */
	public final void onTimeChange() {
		if (this.updateTask != null && this.handler != null) {
			this.handler.post((Runnable)this.updateTask);
		}
	}

	public final void onTimeTick() {
		this.onTimeChange();
	}

	@Override
	public final void onWindowVisibilityChanged(final int visibility) {
		// Only VISIBLE and GONE change anything; INVISIBLE leaves the posted task and tick
		// registration as they were. Both branches act only after initViews has created the task
		// and handler.
		if (visibility == View.VISIBLE) {
			if (this.updateTask != null && this.handler != null) {
				this.handler.post((Runnable)this.updateTask);
				TimeTickRegistry.register(this.getContext(), this);
			}
		}
		else if (View.GONE == visibility && this.updateTask != null && this.handler != null) {
			TimeTickRegistry.unregister(this);
			this.handler.removeCallbacks((Runnable)this.updateTask);
		}
		super.onWindowVisibilityChanged(visibility);
	}

	public final void removeSecondUpdate() {
	}

}
