/*
 * Keeps a single analog clock of four image layers (dial, hour, minute and second) running inside
 * a launcher widget. The constructor inflates the layout, finds the four images by id and reads
 * the display size. Lifecycle and time callbacks then post or cancel tickRunnable on the widget's
 * own Handler and secondHandTask on the view's queue, each cancelled through the same object it
 * was posted on. onMeasure forces a square container with a 5% inset, and taps on the body or the
 * second hand open clickIntent.
 */
package app.clicks;

import app.animation.SecondHandTask;
import app.listeners.TimeChangeListener;
import app.listeners.TimeTickRegistry;
import app.widget.BaseWidget;
import app.widget.ClockUpdateTask;
import app.widget.DelayedSecondPost;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.model.x.launcher.R;
import com.jallevia.launcher.CellLayout;
import com.jallevia.widget.clock.ClockView;

public final class IosClockWidget extends BaseWidget implements View.OnClickListener, TimeChangeListener {
    /**
     * Found by id after inflation; the layout must contain all four ids, since updateNightMode
     * uses these fields without null checks.
     */
    public final ImageView clockDial;
    public final ImageView clockHour;
    public final ImageView clockMinute;
    public final ImageView clockSecond;
    /**
     * Looked up once from the context; when it is null, taps do nothing.
     */
    public final Intent clickIntent;
    public final Handler handler;
    /**
     * Display size read once; the centre-on-screen test compares the widget centre against it.
     */
    public final int screenHeight;
    public final int screenWidth;
    /**
     * Created on the first attach and kept afterwards, so cancelling always targets the instance
     * that was posted.
     */
    public SecondHandTask secondHandTask;
    public final ClockUpdateTask tickRunnable;

    public IosClockWidget(Context context) {
        super(context);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        // The layout is inflated directly rather than through data binding, so the views are
        // located by id below.
        LayoutInflater.from(this.launcher).inflate(R.layout.clock_widget_ios, this.widgetContainer, true);
        this.widgetContainer.gradientStartColor = -14935011;
        this.widgetContainer.gradientEndColor = -14935011;
        this.clockDial = (ImageView) findViewById(R.id.clock_dial);
        this.clockHour = (ImageView) findViewById(R.id.clock_hour);
        this.clockMinute = (ImageView) findViewById(R.id.clock_minute);
        this.clockSecond = (ImageView) findViewById(R.id.clock_second);
        this.tickRunnable = new ClockUpdateTask(this, 4);
        this.handler = new Handler();
        this.clickIntent = ClockView.findClockIntent(context);
        setOnClickListener(this);
        // The second-hand image shares the body's listener, so tapping either one runs onClick.
        this.clockSecond.setOnClickListener(this);
    }

    @Override // app.widget.BaseWidget
    public final String getWidgetName() {
        return getResources().getString(R.string.analog_clock_widget);
    }

    @Override // app.widget.BaseWidget
    public final void updateNightMode() {
        super.updateNightMode();
        this.nightMode = true;
        this.clockDial.setImageResource(R.drawable.clock_ios_background_dark);
        this.clockHour.setImageResource(R.drawable.clock_ios_hour_dark);
        this.clockMinute.setImageResource(R.drawable.clock_ios_minute_dark);
        this.clockSecond.setImageResource(R.drawable.clock_ios_second_dark);
    }

    @Override // android.view.View
    public final void onAttachedToWindow() {
        Handler handler = this.handler;
        if (handler != null && this.tickRunnable != null) {
            handler.post(this.tickRunnable);
        }
        TimeTickRegistry.register(getContext(), this);
        if (this.secondHandTask == null) {
            this.secondHandTask = new SecondHandTask(this, 3);
        }
        // Two seconds after attaching, a DelayedSecondPost runs on the view's queue.
        postDelayed(new DelayedSecondPost(this, 7), 2000L);
        super.onAttachedToWindow();
    }

    @Override
    public final void removeSecondUpdate() {
        SecondHandTask secondHandTask = this.secondHandTask;
        if (secondHandTask != null) {
            removeCallbacks(secondHandTask);
        }
    }

    @Override // android.view.View
    public final void onDetachedFromWindow() {
        TimeTickRegistry.unregister(this);
        Handler handler = this.handler;
        if (handler != null) {
            if (this.tickRunnable != null) {
                handler.removeCallbacks(this.tickRunnable);
            }
            if (this.secondHandTask != null) {
                removeCallbacks(this.secondHandTask);
            }
        }
        super.onDetachedFromWindow();
    }

    @Override // android.view.View
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ViewGroup.LayoutParams layoutParams = this.widgetContainer.getLayoutParams();
        View current = this;
        ViewGroup.LayoutParams searchParams = getLayoutParams();
        int min = Math.min(layoutParams.height, layoutParams.width);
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
            // Example: spec width 500, container 450x400, spans 2x2. The limits are (400/2)*2 =
            // 400 and (500/2)*2 - 50 = 450, so the side is 400.
            min = Math.min((layoutParams.height / this.cellVSpan) * 2, ((View.MeasureSpec.getSize(widthMeasureSpec) / this.cellHSpan) * 2) - (View.MeasureSpec.getSize(widthMeasureSpec) - layoutParams.width));
        } else if (searchParams instanceof CellLayout.LayoutParams) {
            CellLayout.LayoutParams cellParams = (CellLayout.LayoutParams) searchParams;
            // This branch uses the container width directly, without subtracting the spec
            // overflow.
            min = Math.min((layoutParams.height / cellParams.cellVSpan) * 2, (layoutParams.width / cellParams.cellHSpan) * 2);
        }
        // A 5% inset: a 400 side gives 20 px on every edge, leaving 360 for the clock layers.
        int padding = (int) (min * 0.05f);
        this.widgetContainer.setPadding(padding, padding, padding, padding);
        // 1073741824 is MeasureSpec.EXACTLY; both dimensions get the same side, forcing a square.
        this.widgetContainer.measure(View.MeasureSpec.makeMeasureSpec(min, 1073741824), View.MeasureSpec.makeMeasureSpec(min, 1073741824));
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
        ClockUpdateTask clockUpdateTask = this.tickRunnable;
        if (clockUpdateTask != null) {
            Handler handler = this.handler;
            if (handler != null) {
                handler.post(clockUpdateTask);
                if (this.secondHandTask != null) {
                    removeCallbacks(this.secondHandTask);
                    // restart the second hand only while the widget's center is on screen
                    int[] location = new int[2];
                    getLocationInWindow(location);
                    location[0] = location[0] + (getWidth() / 2);
                    int height = location[1] + (getHeight() / 2);
                    location[1] = height;
                    // Example: location (100, 1800) and size 400x400 give centre (300, 2000),
                    // which passes on a 1080x2340 display; a centre at x <= 0 fails.
                    if (location[0] > 0 && location[0] <= this.screenWidth && height > 0 && height <= this.screenHeight) {
                        post(this.secondHandTask);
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
        ClockUpdateTask clockUpdateTask = this.tickRunnable;
        Handler handler = this.handler;
        // Only VISIBLE and GONE change the scheduled updates.
        if (visibility == View.VISIBLE) {
            if (clockUpdateTask != null && handler != null) {
                handler.post(clockUpdateTask);
                TimeTickRegistry.register(getContext(), this);
                if (this.secondHandTask != null) {
                    int[] location = new int[2];
                    getLocationInWindow(location);
                    location[0] = location[0] + (getWidth() / 2);
                    int height = (getHeight() / 2) + location[1];
                    location[1] = height;
                    if (location[0] > 0 && location[0] <= this.screenWidth && height > 0 && height <= this.screenHeight) {
                        post(this.secondHandTask);
                    }
                }
            }
        } else if (View.GONE == visibility && clockUpdateTask != null && handler != null) {
            TimeTickRegistry.unregister(this);
            handler.removeCallbacks(clockUpdateTask);
            SecondHandTask secondHandTask = this.secondHandTask;
            if (secondHandTask != null) {
                removeCallbacks(secondHandTask);
            }
        }
        super.onWindowVisibilityChanged(visibility);
    }
}
