/*
 * Shows the current time, the week and the battery percentage in a fixed digital clock widget, and
 * opens a clock app when tapped. initViews inflates the layout, sets fonts and colors, and creates
 * the Handler and the ClockUpdateTask. Every refresh posts that task to the handler: once on
 * attach, on each time tick or time change from TimeTickRegistry, and whenever the window becomes
 * visible. Detaching or going GONE unregisters the tick listener and drops pending posts. A
 * BatteryObserved listener, held only while attached, writes the battery text.
 */
package app.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.listeners.TimeChangeListener;
import app.listeners.TimeTickRegistry;
import com.model.x.launcher.R;
import com.jallevia.launcher.blur.BlurDrawable;
import com.jallevia.launcher.util.BatteryObserved;
import com.jallevia.widget.clock.ClockView;

public final class DigitalClockView extends BaseWidget
        implements BatteryObserved.BatteryObserver, TimeChangeListener {

    /**
     * Tap target for the clock app; its listener is set at the end of initViews.
     */
    public View digitalParent;

    public TextView hourText;
    public TextView minuteText;
    public TextView monthText;
    public TextView weekText;
    public TextView batteryText;

    /**
     * Handler and task exist only after initViews, so every post and removal below first checks
     * both for null and does nothing before then.
     */
    public Handler handler;
    public ClockUpdateTask updateTask;
    public Intent clockIntent;

    public DigitalClockView(Context context) {
        super(context);
    }

    @Override
    public final String getWidgetName() {
        return getResources().getString(R.string.digital_clock);
    }

    @Override
    public final void initViews() {
        super.initViews();
        LayoutInflater.from(launcher).inflate(R.layout.widget_ios_digital_clock_layout_4x4, widgetContainer);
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
        // Hour and minute digits use translucent white (alpha 0x66 over white).
        hourText.setTextColor(0x66ffffff);
        minuteText.setTextColor(0x66ffffff);
        blurDrawable = new BlurDrawable(launcher.mBlurWallpaperProvider,
                getResources().getDimensionPixelSize(R.dimen.widget_background_corner),
                3);
        widgetContainer.setBackgroundResource(R.drawable.os_digital_clock_big_bg);
        updateTask = new ClockUpdateTask(this, 0);
        handler = new Handler();
        // Can be null when no clock app is found; the click listener below checks for this and
        // then ignores the tap.
        clockIntent = ClockView.findClockIntent(launcher);
        digitalParent.setOnClickListener(view -> { if (clockIntent != null) launcher.startActivitySafely(view, clockIntent, null); });
    }

    @Override
    public final void onAttachedToWindow() {
        if (handler != null && updateTask != null) {
            // Posting draws the current time right away instead of waiting for the next tick.
            handler.post(updateTask);
        }
        TimeTickRegistry.register(getContext(), this);
        super.onAttachedToWindow();
        BatteryObserved.getBatteryObserved(getContext()).addListener(this);
    }

    @Override
    public final void onBatteryChange(int level, int scale) {
        // Shows the level as given, followed by a percent sign (level 57 gives "57%").
        batteryText.setText(level + "%");
    }

    @Override
    public final void onDateChange() {

    }

    @Override
    public final void onDetachedFromWindow() {
        // Stops tick callbacks before removing pending posts, so no new post is queued after the
        // removal.
        TimeTickRegistry.unregister(this);
        if (handler != null && updateTask != null) {
            handler.removeCallbacks(updateTask);
        }
        super.onDetachedFromWindow();
        BatteryObserved.getBatteryObserved(getContext()).removeListener(this);
    }

    @Override
    public final void onTimeChange() {
        // Each change posts another run of the same task; removeCallbacks elsewhere removes every
        // pending copy.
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
        // Only VISIBLE and GONE are handled; INVISIBLE leaves the tick registration and any posted
        // task as they are.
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

}
