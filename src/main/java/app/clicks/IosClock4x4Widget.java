/*
 * Runs a square clock widget whose layout holds four numbered second-hand images, and keeps its
 * runnables in step with the view's lifecycle. The constructor reads the display size once,
 * inflates the layout into widgetContainer and installs click listeners. The attach, detach,
 * window visibility and time callbacks then post and cancel refreshRunnable on the widget's own
 * Handler, and secondHandUpdater on the view's queue. onMeasure forces the container to a square
 * sized from the cell span, with a 7% inset.
 */
package app.clicks;

import app.animation.ClockHandsTask;
import app.listeners.TimeChangeListener;
import app.listeners.TimeTickRegistry;
import app.widget.ActionClickListener;
import app.widget.BaseWidget;
import app.widget.DispatchClickListener;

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
import com.jallevia.launcher.databinding.ClockWidgetIos4x4Binding;
import com.jallevia.widget.clock.ClockView;

public final class IosClock4x4Widget extends BaseWidget implements TimeChangeListener {
    public final ClockWidgetIos4x4Binding binding;
    /**
     * Looked up once at construction from the context.
     */
    public final Intent clickIntent;
    public final Handler handler;
    public final ClockHandsTask refreshRunnable;
    /**
     * Display size read once in the constructor; the centre-on-screen test in onTimeChange and
     * onWindowVisibilityChanged compares against it.
     */
    public final int screenHeight;
    public final int screenWidth;
    /**
     * Created on the first attach and reused afterwards, so removeCallbacks always targets the
     * instance that was posted.
     */
    public DispatchTask secondHandUpdater;

    public IosClock4x4Widget(Context context) {
        super(context);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        // attachToRoot is true, so the inflated layout is already a child of widgetContainer.
        ClockWidgetIos4x4Binding clockWidgetIos4x4Binding = (ClockWidgetIos4x4Binding) DataBindingUtil.inflate(LayoutInflater.from(this.launcher), R.layout.clock_widget_ios_4x4, this.widgetContainer, true);
        this.binding = clockWidgetIos4x4Binding;
        this.widgetContainer.gradientStartColor = -14935011;
        this.widgetContainer.gradientEndColor = -14935011;
        this.refreshRunnable = new ClockHandsTask(this, 3);
        this.handler = new Handler();
        this.clickIntent = ClockView.findClockIntent(context);
        // The widget body and the second-hand images use different listener objects; the four
        // second-hand images share one instance.
        setOnClickListener(new DispatchClickListener(this, 2));
        ActionClickListener actionClickListener = new ActionClickListener(this, 4);
        clockWidgetIos4x4Binding.clockSecond1.setOnClickListener(actionClickListener);
        clockWidgetIos4x4Binding.clockSecond2.setOnClickListener(actionClickListener);
        clockWidgetIos4x4Binding.clockSecond3.setOnClickListener(actionClickListener);
        clockWidgetIos4x4Binding.clockSecond4.setOnClickListener(actionClickListener);
    }

    @Override // app.widget.BaseWidget
    public final String getWidgetName() {
        return getResources().getString(R.string.analog_clock_widget);
    }

    @Override // app.widget.BaseWidget
    public final void updateNightMode() {
        super.updateNightMode();
    }

    @Override // android.view.View
    public final void onAttachedToWindow() {
        Handler handler = this.handler;
        if (handler != null) {
            ClockHandsTask clockHandsTask = this.refreshRunnable;
            if (clockHandsTask != null) {
                handler.post(clockHandsTask);
            }
        }
        TimeTickRegistry.register(getContext(), this);
        if (this.secondHandUpdater == null) {
            this.secondHandUpdater = new DispatchTask(this, 2);
        }
        if (this.secondHandUpdater != null) {
            // Removing before posting keeps a single queued copy, even if secondHandUpdater was
            // posted in the meantime, for example by onWindowVisibilityChanged.
            postDelayed(() -> {
                if (secondHandUpdater != null) {
                    removeCallbacks(secondHandUpdater);
                    post(secondHandUpdater);
                }
            }, 2000L);
        }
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
        if (handler != null) {
            ClockHandsTask clockHandsTask = this.refreshRunnable;
            if (clockHandsTask != null) {
                handler.removeCallbacks(clockHandsTask);
            }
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
        ViewGroup.LayoutParams layoutParams = this.widgetContainer.getLayoutParams();
        View current = this;
        ViewGroup.LayoutParams searchParams = getLayoutParams();
        int min = Math.min(layoutParams.width, layoutParams.height);
        int depth = 0;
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
        if (this.cellHSpan > 0 && this.cellVSpan > 0) {
            // Example: spec width 1000, container 900x900, spans 4x4. The height limit is
            // (900/4)*2 = 450 and the width limit is (1000/4)*2 - 100 = 400, so the side is 400.
            min = Math.min((layoutParams.height / this.cellVSpan) * 2, ((View.MeasureSpec.getSize(widthMeasureSpec) / this.cellHSpan) * 2) - (View.MeasureSpec.getSize(widthMeasureSpec) - layoutParams.width));
        } else if (searchParams instanceof CellLayout.LayoutParams) {
            CellLayout.LayoutParams cellParams = (CellLayout.LayoutParams) searchParams;
            // The ancestor branch uses the container width directly, with no spec overflow
            // subtracted.
            min = Math.min((layoutParams.height / cellParams.cellVSpan) * 2, (layoutParams.width / cellParams.cellHSpan) * 2);
        }
        // A 7% inset on every edge, inside the square: a 400 side gives (int)28.0 = 28 px.
        int padding = (int) (min * 0.07f);
        this.widgetContainer.setPadding(padding, padding, padding, padding);
        // 1073741824 is MeasureSpec.EXACTLY, and both dimensions get the same side, so the
        // container is exactly square.
        this.widgetContainer.measure(View.MeasureSpec.makeMeasureSpec(min, 1073741824), View.MeasureSpec.makeMeasureSpec(min, 1073741824));
    }

    @Override // app.listeners.TimeChangeListener
    public final void onDateChange() {
    }

    @Override // app.listeners.TimeChangeListener
    public final void onTimeChange() {
        Handler handler = this.handler;
        if (handler != null) {
            ClockHandsTask clockHandsTask = this.refreshRunnable;
            if (clockHandsTask != null) {
                handler.removeCallbacks(clockHandsTask);
                handler.post(this.refreshRunnable);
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
        }
    }

    @Override // app.listeners.TimeChangeListener
    public final void onTimeTick() {
        onTimeChange();
    }

    @Override // android.view.View
    public final void onWindowVisibilityChanged(int visibility) {
        Handler handler = this.handler;
        ClockHandsTask clockHandsTask = this.refreshRunnable;
        if (visibility == View.VISIBLE) {
            if (clockHandsTask != null && handler != null) {
                handler.post(clockHandsTask);
                TimeTickRegistry.register(getContext(), this);
                if (this.secondHandUpdater != null) {
                    int[] location = new int[2];
                    getLocationInWindow(location);
                    location[0] = location[0] + (getWidth() / 2);
                    int height = (getHeight() / 2) + location[1];
                    location[1] = height;
                    if (location[0] > 0 && location[0] <= this.screenWidth && height > 0 && height <= this.screenHeight) {
                        post(this.secondHandUpdater);
                    }
                }
            }
        } else if (View.GONE == visibility && clockHandsTask != null && handler != null) {
            TimeTickRegistry.unregister(this);
            handler.removeCallbacks(clockHandsTask);
            DispatchTask dispatchTask = this.secondHandUpdater;
            if (dispatchTask != null) {
                removeCallbacks(dispatchTask);
            }
        }
        super.onWindowVisibilityChanged(visibility);
    }
}
