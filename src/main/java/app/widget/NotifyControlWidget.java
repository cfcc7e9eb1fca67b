/*
 * Shows a small control strip with a battery ring and search, notification-center and
 * control-center buttons. The constructor inflates the layout, sets the ring from the current
 * battery level and picks the background. On Utilities.ATLEAST_T the background is a flat
 * translucent color; otherwise it is a BlurDrawable. While the widget is attached, a
 * BatteryObserved listener redraws the ring. onMeasure sizes the ring and the buttons from the
 * title icon and fits the container to the title's height. onClick dispatches by view identity: on
 * the first tap, the notification and control buttons only open their settings page; later taps
 * need overlay permission and go through OverlayService.
 */
package app.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import app.ui.OkClickListener;
import app.util.ActivityLauncher;
import com.example.search.SearchActivity;
import com.model.x.launcher.R;
import com.jallevia.launcher.LauncherSetting;
import com.jallevia.launcher.Utilities;
import com.jallevia.launcher.blur.BlurDrawable;
import com.jallevia.launcher.util.BatteryObserved;
import com.jallevia.notificationtoolbar.OverlayService;
import com.jallevia.widget.battery.BatteryCircleView;

public final class NotifyControlWidget extends BaseWidget implements BatteryObserved.BatteryObserver, View.OnClickListener {

    public final ImageView notifyButton;
    public final ImageView controlButton;
    public final ImageView searchButton;
    public final BatteryCircleView batteryView;

    public NotifyControlWidget(Context context) {
        super(context);
        // Without this the view group's own drawing pass would be skipped.
        setWillNotDraw(false);
        LayoutInflater.from(getContext()).inflate(R.layout.os_notify_control_widget, widgetContainer);

        batteryView = findViewById(R.id.os_switch_battery);
        searchButton = findViewById(R.id.os_switch_search);
        notifyButton = findViewById(R.id.os_switch_notify);
        controlButton = findViewById(R.id.os_switch_control);

        View clockCellTap = findViewById(R.id.clock);
        // Each of these tap targets is wired only when findViewById returns a view.
        if (clockCellTap != null) {
            clockCellTap.setOnClickListener(new OkClickListener(context, 1));
        }
        View dateCellTap = findViewById(R.id.date);
        if (dateCellTap != null) {
            dateCellTap.setOnClickListener(new WidgetClickListener(0, this, context));
        }

        BatteryObserved batteryObserved = BatteryObserved.getBatteryObserved(getContext());
        int batteryLevel = batteryObserved.getBatteryLevel();
        // The level is mapped onto a full circle: level 75 gives a 270-degree sweep.
        batteryView.sweepAngle = batteryLevel / 100f * 360;
        batteryView.invalidate();

        if (Utilities.ATLEAST_T) {
            // The flat color is translucent white (alpha 0x30).
            widgetContainer.setBackgroundColor(0x30ffffff);
        } else {
            blurDrawable = new BlurDrawable(launcher.mBlurWallpaperProvider,
                    getResources().getDimensionPixelSize(R.dimen.widget_background_corner),
                    1);
            widgetContainer.setBackgroundDrawable(blurDrawable);
        }

        batteryView.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        notifyButton.setOnClickListener(this);
        controlButton.setOnClickListener(this);
    }

    @Override
    public final String getWidgetName() {
        return "";
    }

    @Override
    public final void updateNightMode() {
        super.updateNightMode();
        if (batteryView != null) {
            // nightMode is set by super.updateNightMode, so that call must come first.
            batteryView.tinted = nightMode;
        }
        if (this.nightMode) {
            // SRC_IN keeps each icon's shape and alpha and replaces its color: white at night and
            // black otherwise.
            notifyButton.setColorFilter(0xffffffff, PorterDuff.Mode.SRC_IN);
            controlButton.setColorFilter(0xffffffff, PorterDuff.Mode.SRC_IN);
            searchButton.setColorFilter(0xffffffff, PorterDuff.Mode.SRC_IN);
        } else {
            notifyButton.setColorFilter(0xff000000, PorterDuff.Mode.SRC_IN);
            controlButton.setColorFilter(0xff000000, PorterDuff.Mode.SRC_IN);
            searchButton.setColorFilter(0xff000000, PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        BatteryObserved.getBatteryObserved(getContext()).addListener(this);
        // Redraws the ring, since the sweep may have changed while the widget was detached.
        batteryView.invalidate();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        FrameLayout.LayoutParams c_lp = (FrameLayout.LayoutParams) widgetContainer.getLayoutParams();

        ViewGroup.LayoutParams battery_lp = batteryView.getLayoutParams();
        // All four controls take the width of the title icon's bounds, so they stay square and the
        // same size as that icon.
        int buttonWidth = titleView.getIcon().getBounds().width();
        batteryView.measure(MeasureSpec.makeMeasureSpec(buttonWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(buttonWidth, MeasureSpec.EXACTLY));
        battery_lp.width = battery_lp.height = buttonWidth;
        // The three buttons share this one LayoutParams object; a later change to its size resizes
        // all of them at once.
        notifyButton.setLayoutParams(battery_lp);
        controlButton.setLayoutParams(battery_lp);
        searchButton.setLayoutParams(battery_lp);

        final int imageWidth = battery_lp.width;
        int cW = imageWidth - (batteryView.getPaddingLeft() + batteryView.getPaddingRight());
        // The ring stroke is 7% of the inner width: a 100-pixel ring with 5-pixel side paddings
        // has 90 inside, and the stroke is 6 after truncation.
        batteryView.strokeWidth = (int) (0.07f * cW);
        // The container height is the title's measured height minus the top margin twice, e.g. 200
        // - 2 * 10 = 180.
        c_lp.height = titleView.getMeasuredHeight() - c_lp.topMargin * 2;
        int widthSpec = MeasureSpec.makeMeasureSpec(c_lp.width, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(c_lp.height, MeasureSpec.EXACTLY);
        // Measures the container again with exact specs after super.onMeasure, so these sizes are
        // the ones that count.
        widgetContainer.measure(widthSpec, heightSpec);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BatteryObserved.getBatteryObserved(getContext()).removeListener(this);
    }

    @Override
    public final void onBatteryChange(int level, int scale) {
        // Same mapping as in the constructor; scale is not part of the formula.
        batteryView.sweepAngle = level / 100f * 360;
        batteryView.invalidate();
    }

    @Override
    public final void onClick(View v) {
        if (v == searchButton) {
            launcher.setRecentAppsToSearchPage();
            SearchActivity.start(launcher, false, false);
        } else if (v == notifyButton) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(launcher);
            // The flag is false until the settings page has been shown once. The first tap only
            // opens that page and sets the flag; the notification center opens from the second tap
            // on.
            boolean isFirstOpen = prefs.getBoolean("open_notification_setting", false);
            if (!isFirstOpen) {
                LauncherSetting.startLauncherSetting(launcher, "pref_notification_center");
                PreferenceManager.getDefaultSharedPreferences(launcher)
                        .edit()
                        .putBoolean("open_notification_setting", true)
                        .apply();
                return;
            }
            // Without overlay permission a tip dialog is shown and the tap ends here.
            if (!ActivityLauncher.canDrawOverlays(launcher)) {
                LauncherSetting.showDrawOverPermissionDialogTips(launcher);
                return;
            }

            // The toast is shown when the service has no instance or openNotificationCenter
            // returns false.
            if (Utilities.ATLEAST_KITKAT && OverlayService.sInstance != null) {
                if (OverlayService.sInstance.openNotificationCenter()) {
                    return;
                }
            }
            Toast.makeText(launcher, R.string.widget_notification_click_tips, Toast.LENGTH_LONG).show();
        } else if (v == controlButton) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(launcher);
            // Same sequence as the notification button, with its own pref key and the
            // control-center settings page.
            boolean isFirstOpen = prefs.getBoolean("open_control_center_setting", false);
            if (!isFirstOpen) {
                LauncherSetting.startLauncherSetting(launcher, "pref_control_center");
                PreferenceManager.getDefaultSharedPreferences(launcher)
                        .edit()
                        .putBoolean("open_control_center_setting", true)
                        .apply();
                return;
            }
            if (!ActivityLauncher.canDrawOverlays(launcher)) {
                LauncherSetting.showDrawOverPermissionDialogTips(launcher);
                return;
            }

            if (Utilities.ATLEAST_KITKAT && OverlayService.sInstance != null) {
                if (OverlayService.sInstance.openControlCenter()) {
                    return;
                }
            }
            Toast.makeText(launcher, R.string.widget_control_click_tips, Toast.LENGTH_LONG).show();
        } else if (v == batteryView) {
            // Tapping the battery ring opens the system battery screen.
            Utilities.startBatterySys(launcher);
        }
    }

}
