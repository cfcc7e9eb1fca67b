/*
 * Keeps four numbered sets of dial, hour, minute and second images running side by side as one
 * launcher widget. The constructor reads the display size once, inflates the layout into the
 * inherited widgetContainer and wires click handling. The attach, detach, visibility and time
 * callbacks then start and stop two runnables: clockTickRunnable on the widget's own Handler, and
 * secondHandUpdater on the view's message queue. Each runnable has to be cancelled through the
 * same object it was posted on. onMeasure sizes the row from the cell span and spreads the four
 * faces with mirrored horizontal padding.
 */
package app.clicks;

import app.listeners.TimeChangeListener;
import app.listeners.TimeTickRegistry;
import app.ui.DeferredAction;
import app.widget.BaseWidget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.model.x.launcher.R;
import com.jallevia.launcher.CellLayout;
import com.jallevia.launcher.Utilities;
import com.jallevia.launcher.databinding.ClockWidgetIos4x2Binding;
import com.jallevia.widget.clock.ClockView;

public final class IosClock4x2Widget extends BaseWidget implements TimeChangeListener, View.OnClickListener {
    /**
     * Holds four numbered sets of dial, hour, minute and second images from the inflated layout.
     */
    public final ClockWidgetIos4x2Binding binding;
    /**
     * Launch target for taps, looked up once at construction; when it is null, onClick does
     * nothing.
     */
    public final Intent clickIntent;
    public final ClockOffsetUpdater clockTickRunnable;
    public final Handler handler;
    /**
     * Six dp converted to pixels with the current density; onMeasure uses it as the gap unit in
     * its padding formula.
     */
    public final int paddingPx;
    /**
     * Display size read once in the constructor; the centre-on-screen test compares against it, so
     * a later change of display size is not reflected here.
     */
    public final int screenHeight;
    public final int screenWidth;
    /**
     * Created only on the first attach and kept afterwards, so later attaches reuse the same
     * instance and removeCallbacks can still find it.
     */
    public DispatchTask secondHandUpdater;

    public IosClock4x2Widget(Context context) {
        super(context);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        // Inflates with attachToRoot true, so the layout is already a child of widgetContainer and
        // no separate addView is needed.
        ClockWidgetIos4x2Binding clockWidgetIos4x2Binding = (ClockWidgetIos4x2Binding) DataBindingUtil.inflate(LayoutInflater.from(this.launcher), R.layout.clock_widget_ios_4x2, this.widgetContainer, true);
        this.binding = clockWidgetIos4x2Binding;
        this.widgetContainer.gradientStartColor = -14935011;
        this.widgetContainer.gradientEndColor = -14935011;
        this.paddingPx = Utilities.pxFromDp(6.0f, getResources().getDisplayMetrics());
        this.clockTickRunnable = new ClockOffsetUpdater(this);
        this.handler = new Handler();
        this.clickIntent = ClockView.findClockIntent(context);
        // The widget body and all four second-hand images share this listener, so tapping any of
        // them runs onClick.
        setOnClickListener(this);
        clockWidgetIos4x2Binding.clockSecond1.setOnClickListener(this);
        clockWidgetIos4x2Binding.clockSecond2.setOnClickListener(this);
        clockWidgetIos4x2Binding.clockSecond3.setOnClickListener(this);
        clockWidgetIos4x2Binding.clockSecond4.setOnClickListener(this);
    }

    @Override // app.widget.BaseWidget
    public final String getWidgetName() {
        return getResources().getString(R.string.analog_clock_widget);
    }

    @Override // app.widget.BaseWidget
    public final void updateNightMode() {
        super.updateNightMode();
        this.binding.clockDial1.setImageResource(R.drawable.clock_ios_background_dark);
        this.binding.clockDial3.setImageResource(R.drawable.clock_ios_background_dark);
        this.binding.clockHour1.setImageResource(R.drawable.clock_ios_hour_dark);
        this.binding.clockHour3.setImageResource(R.drawable.clock_ios_hour_dark);
        this.binding.clockMinute1.setImageResource(R.drawable.clock_ios_minute_dark);
        this.binding.clockMinute3.setImageResource(R.drawable.clock_ios_minute_dark);
        this.binding.clockSecond1.setImageResource(R.drawable.clock_ios_second_dark);
        this.binding.clockSecond3.setImageResource(R.drawable.clock_ios_second_dark);
        this.binding.clockDial2.setImageResource(R.drawable.clock_ios_background_light);
        this.binding.clockDial4.setImageResource(R.drawable.clock_ios_background_light);
        this.binding.clockHour2.setImageResource(R.drawable.clock_ios_hour_light);
        this.binding.clockHour4.setImageResource(R.drawable.clock_ios_hour_light);
        this.binding.clockMinute2.setImageResource(R.drawable.clock_ios_minute_light);
        this.binding.clockMinute4.setImageResource(R.drawable.clock_ios_minute_light);
        this.binding.clockSecond2.setImageResource(R.drawable.clock_ios_second_light);
        this.binding.clockSecond4.setImageResource(R.drawable.clock_ios_second_light);
    }

    @Override // android.view.View
    public final void onAttachedToWindow() {
        Handler handler = this.handler;
        if (handler != null && this.clockTickRunnable != null) {
            handler.post(this.clockTickRunnable);
        }
        TimeTickRegistry.register(getContext(), this);
        if (this.secondHandUpdater == null) {
            this.secondHandUpdater = new DispatchTask(this, 1);
        }
        postDelayed(new DeferredAction(this, 4), 2000L);
        super.onAttachedToWindow();
    }

    @Override
    public final void removeSecondUpdate() {
        DispatchTask dispatchTask = this.secondHandUpdater;
        if (dispatchTask != null) {
            removeCallbacks(dispatchTask);
        }
    }

    @Override // android.view.View
    public final void onDetachedFromWindow() {
        TimeTickRegistry.unregister(this);
        Handler handler = this.handler;
        if (handler != null && this.clockTickRunnable != null) {
            handler.removeCallbacks(this.clockTickRunnable);
        }
        DispatchTask dispatchTask = this.secondHandUpdater;
        if (dispatchTask != null) {
            removeCallbacks(dispatchTask);
        }
        super.onDetachedFromWindow();
    }

    @Override // android.view.View
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.binding == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = this.widgetContainer.getLayoutParams();
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        ViewGroup.LayoutParams searchParams = getLayoutParams();
        int height = layoutParams.height;
        int width = layoutParams.width;
        // Fallback height is the smaller of the container height and the container width reduced
        // by the amount the measure spec exceeds it.
        int min = Math.min(height, width - (size - width));
        int clockWidth = layoutParams.width;
        int depth = 0;
        View current = this;
        // look up to six ancestors for the cell layout params
        while (true) {
            if (depth < 6 && !(searchParams instanceof CellLayout.LayoutParams)) {
                View parentView = (ViewGroup) current.getParent();
                current = parentView;
                if (parentView == null) {
                    break;
                }
                searchParams = current.getLayoutParams();
                depth++;
            } else {
                break;
            }
        }
        // Example: spec width 1000, container 900x400, spans 4x2. The overflow is 100, heightLimit
        // (400/2)*2 = 400, widthLimit ((900-100)/4)*2 = 400, and clockWidth (1000/4)*4 - 100 =
        // 900, giving a 900x400 row.
        if (this.cellHSpan > 0 && this.cellVSpan > 0) {
            int heightLimit = (layoutParams.height / this.cellVSpan) * 2;
            int widthLimit = ((layoutParams.width - (View.MeasureSpec.getSize(widthMeasureSpec) - layoutParams.width)) / this.cellHSpan) * 2;
            clockWidth = ((View.MeasureSpec.getSize(widthMeasureSpec) / this.cellHSpan) * 4) - (View.MeasureSpec.getSize(widthMeasureSpec) - layoutParams.width);
            min = Math.min(heightLimit, widthLimit);
            ViewGroup.LayoutParams parentParams = this.binding.iosClockParent.getLayoutParams();
            parentParams.width = clockWidth;
            parentParams.height = min;
        } else if (searchParams instanceof CellLayout.LayoutParams) {
            CellLayout.LayoutParams cellParams = (CellLayout.LayoutParams) searchParams;
            int heightLimit = (layoutParams.height / cellParams.cellVSpan) * 2;
            int widthLimit = ((layoutParams.width - (View.MeasureSpec.getSize(widthMeasureSpec) - layoutParams.width)) / cellParams.cellHSpan) * 2;
            clockWidth = (layoutParams.width / cellParams.cellHSpan) * 4;
            min = Math.min(heightLimit, widthLimit);
            ViewGroup.LayoutParams parentParams = this.binding.iosClockParent.getLayoutParams();
            parentParams.width = clockWidth;
            parentParams.height = min;
        }
        // 1073741824 is MeasureSpec.EXACTLY, so the container and the clock parent are both forced
        // to exactly clockWidth by min.
        this.widgetContainer.measure(View.MeasureSpec.makeMeasureSpec(clockWidth, 1073741824), View.MeasureSpec.makeMeasureSpec(min, 1073741824));
        this.binding.iosClockParent.measure(View.MeasureSpec.makeMeasureSpec(clockWidth, 1073741824), View.MeasureSpec.makeMeasureSpec(min, 1073741824));
        // Each face is taken to be (min - 3*paddingPx)/2 wide, and the leftover width is split
        // into five gaps. Example: clockWidth 900, min 400, paddingPx 18 gives a face of 173 and
        // leftover 900 - 692 = 208, so sidePadding is 41; verticalPadding is (int)(400*0.15) = 60.
        int sidePadding = (clockWidth - (((min - (this.paddingPx * 3)) / 2) * 4)) / 5;
        int verticalPadding = (int) (min * 0.15f);
        // Outer edges get the full sidePadding and inner edges get fractions that mirror around
        // the centre: with 41, the left/right pairs are 41/10, 30/20, 20/30 and 10/41.
        this.binding.iosClockContainer1.setPadding(sidePadding, verticalPadding, sidePadding / 4, verticalPadding);
        this.binding.iosClockContainer2.setPadding((sidePadding / 4) * 3, verticalPadding, sidePadding / 2, verticalPadding);
        this.binding.iosClockContainer3.setPadding(sidePadding / 2, verticalPadding, (sidePadding / 4) * 3, verticalPadding);
        this.binding.iosClockContainer4.setPadding(sidePadding / 4, verticalPadding, sidePadding, verticalPadding);
    }

    @Override // android.view.View
    public final void onWindowVisibilityChanged(int visibility) {
        Handler handler = this.handler;
        ClockOffsetUpdater clockOffsetUpdater = this.clockTickRunnable;
        // Only VISIBLE and GONE change the scheduled work; INVISIBLE leaves it as it is.
        if (visibility == View.VISIBLE) {
            if (clockOffsetUpdater != null && handler != null) {
                handler.post(clockOffsetUpdater);
                TimeTickRegistry.register(getContext(), this);
                if (this.secondHandUpdater != null) {
                    int[] location = new int[2];
                    getLocationInWindow(location);
                    location[0] = location[0] + (getWidth() / 2);
                    int height = (getHeight() / 2) + location[1];
                    location[1] = height;
                    // Centre-on-screen test. With location (100, 1800), size 400x200 and a
                    // 1080x2340 display, the centre is (300, 1900), which passes, so the runnable
                    // is posted; a centre at x <= 0 or past screenWidth leaves it stopped.
                    if (location[0] > 0 && location[0] <= this.screenWidth && height > 0 && height <= this.screenHeight) {
                        post(this.secondHandUpdater);
                    }
                }
            }
        } else if (View.GONE == visibility && clockOffsetUpdater != null && handler != null) {
            TimeTickRegistry.unregister(this);
            handler.removeCallbacks(clockOffsetUpdater);
            DispatchTask dispatchTask = this.secondHandUpdater;
            if (dispatchTask != null) {
                removeCallbacks(dispatchTask);
            }
        }
        super.onWindowVisibilityChanged(visibility);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intent intent = this.clickIntent;
        if (intent != null) {
            try {
                getContext().startActivity(intent);
            } catch (Exception ignored) {
            }
        }
    }

    @Override // app.listeners.TimeChangeListener
    public final void onDateChange() {
    }

    @Override // app.listeners.TimeChangeListener
    public final void onTimeChange() {
        Handler handler = this.handler;
        if (handler != null && this.clockTickRunnable != null) {
            handler.removeCallbacks(this.clockTickRunnable);
            handler.post(this.clockTickRunnable);
        }
        if (this.secondHandUpdater != null) {
            removeCallbacks(this.secondHandUpdater);
            // restart the second hand only while the widget's center is on screen
            int[] location = new int[2];
            getLocationInWindow(location);
            location[0] = location[0] + (getWidth() / 2);
            int height = location[1] + (getHeight() / 2);
            location[1] = height;
            if (location[0] > 0 && location[0] <= this.screenWidth && height > 0 && height <= this.screenHeight) {
                post(this.secondHandUpdater);
            }
        }
    }

    @Override // app.listeners.TimeChangeListener
    public final void onTimeTick() {
        onTimeChange();
    }
}
