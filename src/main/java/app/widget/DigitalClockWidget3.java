/*
 * Digital clock built on BaseWidget: it adds a time and date layout to the container, over a
 * background that blurs the launcher's wallpaper. Refreshes are done by posting a ClockUpdateTask
 * on a Handler. The task is posted on attach, on time-change and time-tick callbacks from
 * TimeTickRegistry, and when the window becomes visible. Detaching, or the window going GONE,
 * unregisters the widget and removes pending posts. onMeasure squares the container and steps text
 * sizes down until the time and date fit fixed shares of its height.
 */
package app.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.model.x.launcher.R;
import com.jallevia.launcher.CellLayout;
import com.jallevia.launcher.blur.BlurDrawable;
import com.jallevia.widget.clock.ClockView;

import app.blur.BlurWallpaperProvider;
import app.listeners.TimeChangeListener;
import app.listeners.TimeTickRegistry;

public final class DigitalClockWidget3 extends BaseWidget implements TimeChangeListener {

    public TextView dateText, timeText;
    public Intent clockIntent;
    public ClockUpdateTask tickRunnable;
    public Handler handler;
    public View digitalParent;

    public DigitalClockWidget3(Context context) {
        super(context);
    }

    @Override
    public String getWidgetName() {
        return getResources().getString(R.string.digital_clock);
    }

    @Override
    public void initViews() {
        super.initViews();
        // The clock layout goes into the container that super.initViews creates, so that call must
        // come first.
        LayoutInflater.from(launcher).inflate(R.layout.text_ios_clock_widget, widgetContainer);
        digitalParent = findViewById(R.id.digital_parent);
        dateText = (TextView) findViewById(R.id.digital_date);
        timeText = (TextView) findViewById(R.id.digital_time);

        float radius = getResources().getDimensionPixelSize(R.dimen.widget_background_corner);
        BlurWallpaperProvider blurWallpaperProvider = launcher.mBlurWallpaperProvider;
        // The container's background blurs the launcher's wallpaper with the widget corner radius.
        BlurDrawable blurDrawable = new BlurDrawable(blurWallpaperProvider, radius, 3);
        widgetContainer.setBackgroundDrawable(blurDrawable);

        tickRunnable = new ClockUpdateTask(this, 1);
        // A Handler built with no arguments binds to the looper of the thread running the
        // constructor.
        handler = new Handler();
        clockIntent = ClockView.findClockIntent(launcher);
        digitalParent.setOnClickListener(new ClickDispatcher2(this, 2));
    }

    @Override
    public void onAttachedToWindow() {
        // Posts one run of the update task right away, then registers for time callbacks.
        if (handler != null && tickRunnable != null) {
            handler.post(tickRunnable);
        }
        TimeTickRegistry.addListener(getContext(), this);
        super.onAttachedToWindow();
    }

    @Override
    public void onDateChange() {
    }

    @Override
    public void onDetachedFromWindow() {
        // Unregisters before removing pending posts, so no time callback can post the task again
        // after the removal.
        TimeTickRegistry.removeListener(this);
        if (handler != null && tickRunnable != null) {
            handler.removeCallbacks(tickRunnable);
        }
        super.onDetachedFromWindow();
        super.onDetachedFromWindow();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // This runs after BaseWidget.onMeasure, so contParams already holds the container size
        // computed there.
        ViewGroup.LayoutParams contParams = widgetContainer.getLayoutParams();

        // By default the container becomes a square whose side is its smaller dimension.
        int contentHeight = Math.min(contParams.height, contParams.width);
        int contentWidth = contentHeight;

        // Walk up at most six ancestors looking for the cell layout params
        ViewGroup.LayoutParams lp = getLayoutParams();
        View tempParent = this;
        for (int i = 0; i < 6; i++) {
            if (lp instanceof CellLayout.LayoutParams) {
                break;
            }
            tempParent = (ViewGroup) tempParent.getParent();
            if (tempParent == null) {
                break;
            }
            lp = tempParent.getLayoutParams();
        }
        // Here the span fields take precedence over the cell layout params. The side is two rows
        // of container height, capped by two columns of width minus the margin BaseWidget already
        // removed. For example, width 400, span 4 and container width 328 give 400 / 4 * 2 - 72 =
        // 128; height 720 with vertical span 4 gives 360, so the side is 128.
        if (cellHSpan > 0 && cellVSpan > 0) {
            int maxWidth = MeasureSpec.getSize(widthMeasureSpec) / cellHSpan * 2
                    - (MeasureSpec.getSize(widthMeasureSpec) - contParams.width);

            contentHeight = Math.min(contParams.height / cellVSpan * 2, maxWidth);
            contentWidth = contentHeight;
        } else if (lp instanceof CellLayout.LayoutParams) {
            CellLayout.LayoutParams params = (CellLayout.LayoutParams) lp;
            contentHeight = (contParams.height / params.cellVSpan) * 2;
            contentWidth = contParams.width / params.cellHSpan * 2;
            contentWidth = Math.min(contentHeight, contentWidth);
            contentHeight = contentWidth;
        }

        // Writes the square back into the container's params so the following layout pass uses it.
        contParams.height = contentHeight;
        contParams.width = contentWidth;

        int widthMeasure = MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY);
        int heightMeasure = MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY);
        widgetContainer.measure(widthMeasure, heightMeasure);

        widthMeasure = MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY);
        heightMeasure = MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY);
        digitalParent.measure(widthMeasure, heightMeasure);

        // The time text starts at 40sp and drops by 2 px each pass until its unconstrained height
        // is at most 28% of the container height; for example, a 128 px container allows up to
        // 35.84 px.
        timeText.setTextSize(40);

        while (true) {

            timeText.measure(0, 0);

            int th = timeText.getMeasuredHeight();

            if (contParams.height * 0.28 < th) {
                timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (timeText.getTextSize() - 2));
            } else {
                break;
            }
        }

        // The date text follows the same steps from 20sp, down to 13% of the container height.
        dateText.setTextSize(20);
        while (true) {
            dateText.measure(0, 0);
            int th = dateText.getMeasuredHeight();
            if (contParams.height * 0.13 < th) {
                dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (dateText.getTextSize() - 2));
            } else {
                break;
            }
        }
    }

    @Override
    public void onTimeChange() {
        if (handler != null && tickRunnable != null) {
            handler.post(tickRunnable);
        }
    }

    @Override
    public void onTimeTick() {
        onTimeChange();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        // Only VISIBLE and GONE are handled. INVISIBLE leaves the task and listener registration
        // as they were.
        if (VISIBLE == visibility) {
            if (tickRunnable != null && handler != null) {
                handler.post(tickRunnable);
                TimeTickRegistry.addListener(getContext(), this);
            }
        } else if (GONE == visibility) {
            if (tickRunnable != null && handler != null) {
                TimeTickRegistry.removeListener(this);
                handler.removeCallbacks(tickRunnable);
            }
        }
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    public void removeSecondUpdate() {

    }
}
