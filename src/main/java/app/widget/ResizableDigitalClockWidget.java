/*
 * Shows the time, the week and the battery percentage in a resizable digital clock widget, and
 * opens a clock app when tapped. initViews builds the views and creates a Handler and a
 * ClockHandsTask. The task is posted on attach, on time ticks and changes from TimeTickRegistry,
 * and when the window becomes visible. Detaching or going GONE unregisters the tick listener and
 * removes pending posts. onMeasure sizes digitalParent to a two-by-two-cell area, using this
 * widget's own span fields or else the CellLayout params found up the parent chain.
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
import com.jallevia.launcher.blur.BlurDrawable;
import com.jallevia.launcher.util.BatteryObserved;
import com.jallevia.widget.clock.ClockView;

public final class ResizableDigitalClockWidget extends BaseWidget
        implements BatteryObserved.BatteryObserver, TimeChangeListener {

    public View digitalParent;

    public TextView hourText;
    public TextView minuteText;
    public TextView monthText;
    public TextView weekText;
    public TextView batteryText;

    /**
     * Both are null until initViews runs; each post and removal checks for that.
     */
    public Handler handler;
    public ClockHandsTask updateTask;
    public Intent clockIntent;

    public ResizableDigitalClockWidget(Context context) {
        super(context);
    }

    @Override
    public final String getWidgetName() {
        return getResources().getString(R.string.digital_clock);
    }

    @Override
    public final void initViews() {
        super.initViews();
        LayoutInflater.from(launcher).inflate(R.layout.widget_ios_digital_clock_layout, widgetContainer);
        digitalParent = findViewById(R.id.digital_parent);
        batteryText = findViewById(R.id.digital_battery_tv);
        monthText = findViewById(R.id.digital_month);
        weekText = findViewById(R.id.digital_week);
        hourText = findViewById(R.id.digital_hour);
        minuteText = findViewById(R.id.digital_minute);
        Typeface createFromAsset = Typeface.createFromAsset(launcher.getAssets(), "fonts/Debby.otf");
        weekText.setTypeface(createFromAsset);
        Typeface createFromAsset1 = Typeface.createFromAsset(launcher.getAssets(), "fonts/Aileron-Bold.ttf");
        hourText.setTypeface(createFromAsset1);
        minuteText.setTypeface(createFromAsset1);
        hourText.setTextColor(0x66ffffff);
        minuteText.setTextColor(0x66ffffff);
        blurDrawable = new BlurDrawable(launcher.mBlurWallpaperProvider,
                getResources().getDimensionPixelSize(R.dimen.widget_background_corner),
                3);
        widgetContainer.setBackgroundResource(R.drawable.os_digital_clock_bg);
        // Every refresh of the display runs this task through the handler.
        updateTask = new ClockHandsTask(this, 2);
        handler = new Handler();
        clockIntent = ClockView.findClockIntent(launcher);
        // A tap does nothing when no clock app was found.
        digitalParent.setOnClickListener(view -> { if (clockIntent != null) launcher.startActivitySafely(view, clockIntent, null); });
    }

    @Override
    public final void onAttachedToWindow() {
        if (handler != null && updateTask != null) {
            handler.post(updateTask);
        }
        TimeTickRegistry.register(getContext(), this);
        super.onAttachedToWindow();
        BatteryObserved.getBatteryObserved(getContext()).addListener(this);
    }

    @Override
    public final void onBatteryChange(int level, int scale) {
        // Shows the level as given with a percent sign, e.g. "57%".
        batteryText.setText(level + "%");
    }

    @Override
    public final void onDateChange() {

    }

    @Override
    public final void onDetachedFromWindow() {
        // Stops tick callbacks before pending posts are removed.
        TimeTickRegistry.unregister(this);
        if (handler != null && updateTask != null) {
            handler.removeCallbacks(updateTask);
        }
        super.onDetachedFromWindow();
        BatteryObserved.getBatteryObserved(getContext()).removeListener(this);
    }

    @Override
    public final void onTimeChange() {
        if (updateTask != null && handler != null) {
            handler.post(updateTask);
        }
    }

    @Override
    public final void onTimeTick() {
        onTimeChange();
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        // INVISIBLE matches neither branch, so ticks and posts continue then.
        if (View.VISIBLE == visibility) {
            if (updateTask != null && handler != null) {
                handler.post(updateTask);
                TimeTickRegistry.register(getContext(), this);
            }
        } else if (View.GONE == visibility) {
            if (updateTask != null && handler != null) {
                TimeTickRegistry.unregister(this);
                handler.removeCallbacks(updateTask);
            }
        }
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    public final void removeSecondUpdate() {

    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        ViewGroup.LayoutParams contentViewLp = widgetContainer.getLayoutParams();
        int contentWidth = contentViewLp.width;
        int contentHeight = contentViewLp.height;
        // As a fallback the face takes the container's own size, used when neither span source
        // below applies.
        int defaultSpan = Math.min(contentWidth, contentHeight);
        // mClockFaceWidth carries the height and mClockFaceHeight the width; measure() takes them swapped
        int mClockFaceWidth = contentHeight;
        int mClockFaceHeight = contentWidth;
        ViewGroup.LayoutParams lp = getLayoutParams();
        ViewGroup currentParent = this;
        int maxTry = 6;
        // Climbs at most six levels looking for CellLayout.LayoutParams, stopping early at a null
        // parent.
        for (int i = 0; i < maxTry; i++) {
            if (lp instanceof CellLayout.LayoutParams) {
                break;
            }
            currentParent = (ViewGroup) currentParent.getParent();
            if (null == currentParent) {
                break;
            }
            lp = currentParent.getLayoutParams();
        }
        // The widget's own span fields win over CellLayout params; those are used only when either
        // span here is zero or less.
        if (cellHSpan > 0 && cellVSpan > 0) {
            int cellHeight = contentViewLp.height / cellVSpan;
            // Example: width 900 over 3 columns gives 300 per cell, and height 600 over 3 rows
            // gives 200, so the spans are 600 wide and 400 high.
            int cellWidth = MeasureSpec.getSize(widthMeasureSpec) / cellHSpan;
            int spanWidth = cellWidth * 2;
            int spanHeight = cellHeight * 2;
            int scrollWidth = MeasureSpec.getSize(widthMeasureSpec) - contentWidth;
            mClockFaceWidth = spanHeight;
            // scrollWidth is the measured width minus the container's width, e.g. 900 - 860 = 40,
            // so the face width becomes 600 - 40 = 560.
            mClockFaceHeight = spanWidth - (scrollWidth);
            defaultSpan = Math.min(mClockFaceWidth, mClockFaceHeight);
        } else if (lp instanceof CellLayout.LayoutParams) {
            final CellLayout.LayoutParams locLp = (CellLayout.LayoutParams) lp;
            // Integer division comes before doubling: height 500 over 3 rows gives 166, then 332.
            mClockFaceWidth = contentViewLp.height / locLp.cellVSpan * 2;
            mClockFaceHeight = contentViewLp.width / locLp.cellHSpan * 2;
            defaultSpan = Math.min(mClockFaceWidth, mClockFaceHeight);
        }
        // The face is measured with exact sizes, so its children get exactly the two-cell area
        // computed above.
        digitalParent.measure(MeasureSpec.makeMeasureSpec(mClockFaceHeight, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mClockFaceWidth, MeasureSpec.EXACTLY));
    }
}
