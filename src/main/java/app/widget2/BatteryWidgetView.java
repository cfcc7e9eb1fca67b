/*
 * Launcher widget with a battery ring and percentage plus search, notification-center and
 * control-center buttons. The constructor draws the current level, and while attached the widget
 * listens to BatteryObserved, turning each level into both text and an arc angle. The first tap on
 * the notification or control button opens its settings page and stores a preference flag. Later
 * taps need overlay permission and ask the running OverlayService to open the panel, or show a
 * toast if that fails. onMeasure sizes the content as a square from the cell spans and sets the
 * four icons to half its side.
 */
package app.widget2;

import app.util.ActivityLauncher;
import app.widget.BaseWidget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.search.SearchActivity;
import com.model.x.launcher.R;
import com.jallevia.launcher.CellLayout;
import com.jallevia.launcher.Launcher;
import com.jallevia.launcher.LauncherSetting;
import com.jallevia.launcher.Utilities;
import com.jallevia.launcher.blur.BlurDrawable;
import com.jallevia.launcher.util.BatteryObserved;
import com.jallevia.notificationtoolbar.OverlayService;
import com.jallevia.widget.battery.BatteryCircleView;

import app.blur.BlurWallpaperProvider;

public final class BatteryWidgetView extends BaseWidget implements BatteryObserved.BatteryObserver, View.OnClickListener {
    public final BatteryCircleView batteryView;
    public final ImageView controlIcon;
    public final ImageView notificationIcon;
    public final TextView percentText;
    public final ImageView searchIcon;

    public BatteryWidgetView(Context context) {
        super(context);
        // ViewGroups skip their own drawing by default, so this is needed for any onDraw of this
        // widget to run.
        setWillNotDraw(false);
        // With a root and no attach flag, inflate adds the layout into widgetContainer, so the
        // findViewById calls below can reach its views.
        LayoutInflater.from(context).inflate(R.layout.battery_widget_layout, this.widgetContainer);
        this.batteryView = (BatteryCircleView) findViewById(R.id.battery_widget_iv);
        this.percentText = (TextView) findViewById(R.id.battery_widget_tv);
        this.searchIcon = (ImageView) findViewById(R.id.battery_search_iv);
        this.notificationIcon = (ImageView) findViewById(R.id.battery_notification_iv);
        this.controlIcon = (ImageView) findViewById(R.id.battery_control_iv);
        BatteryObserved batteryObserved = BatteryObserved.getBatteryObserved(getContext());
        this.percentText.setText(batteryObserved.getBatteryLevel() + "%");
        // The level is treated as a percentage of a full circle; for example, 75 gives 270 degrees
        // of arc.
        this.batteryView.sweepAngle = (batteryObserved.getBatteryLevel() / 100.0f) * 360.0f;
        BatteryCircleView batteryCircleView = this.batteryView;
        batteryCircleView.invalidate();
        if (Utilities.ATLEAST_T) {
            // When Utilities.ATLEAST_T is set, a fixed background colour is used and no blur
            // drawable is created.
            this.widgetContainer.setBackgroundColor(822083583);
        } else {
            // The context must be the Launcher activity, or this cast throws.
            BlurWallpaperProvider blurWallpaperProvider = ((Launcher) getContext()).mBlurWallpaperProvider;
            float dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.widget_background_corner);
            BlurDrawable blurDrawable = new BlurDrawable(blurWallpaperProvider, dimensionPixelSize, 1);
            this.blurDrawable = blurDrawable;
            this.widgetContainer.setBackgroundDrawable(blurDrawable);
        }
        // All four views share this listener; onClick tells them apart by identity.
        this.batteryView.setOnClickListener(this);
        this.searchIcon.setOnClickListener(this);
        this.notificationIcon.setOnClickListener(this);
        this.controlIcon.setOnClickListener(this);
    }

    @Override // app.widget.BaseWidget
    public final String getWidgetName() {
        return getResources().getString(R.string.launcher_switch);
    }

    @Override // app.widget.BaseWidget
    public final void updateNightMode() {
        super.updateNightMode();
        ImageView imageView = this.searchIcon;
        ImageView imageView2 = this.notificationIcon;
        ImageView imageView3 = this.controlIcon;
        // White icons and percentage text in dark mode, black otherwise.
        int i = this.nightMode ? -1 : -16777216;
        // SRC_IN keeps each icon's shape and replaces its colours with the tint.
        PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
        this.percentText.setTextColor(i);
        imageView2.setColorFilter(i, mode);
        imageView3.setColorFilter(i, mode);
        imageView.setColorFilter(i, mode);
        BatteryCircleView batteryCircleView = this.batteryView;
        if (batteryCircleView != null) {
            batteryCircleView.tinted = this.nightMode;
        }
    }

    @Override // android.view.View
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration here is paired with removal in onDetachedFromWindow, so only attached
        // widgets receive level updates.
        BatteryObserved.getBatteryObserved(getContext()).addListener(this);
        this.batteryView.invalidate();
    }

    @Override // com.jallevia.launcher.util.BatteryObserved.BatteryObserver
    public final void onBatteryChange(int i, int i2) {
        BatteryCircleView batteryCircleView = this.batteryView;
        // The same percentage-to-degrees mapping as in the constructor; 40 gives 144 degrees.
        batteryCircleView.sweepAngle = (i / 100.0f) * 360.0f;
        batteryCircleView.invalidate();
        this.percentText.setText(i + "%");
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Launcher launcher = this.launcher;
        if (view == this.searchIcon) {
            // Recent apps are put on the search page before the search screen starts.
            launcher.setRecentAppsToSearchPage();
            SearchActivity.start(launcher, false, false);
        } else if (view == this.notificationIcon) {
            // While the flag is false, a tap opens the notification-center settings page and sets
            // the flag; after that, taps try to open the panel.
            if (PreferenceManager.getDefaultSharedPreferences(launcher).getBoolean("open_notification_setting", false)) {
                if (!ActivityLauncher.canDrawOverlays(launcher)) {
                    LauncherSetting.showDrawOverPermissionDialogTips(launcher);
                    return;
                }
                if (Utilities.ATLEAST_KITKAT) {
                    OverlayService overlayService = OverlayService.sInstance;
                    // A missing service instance, or openNotificationCenter returning false, falls
                    // through to the tip toast.
                    if (overlayService != null && overlayService.openNotificationCenter()) {
                        return;
                    }
                }
                // A duration of 1 is Toast.LENGTH_LONG.
                Toast.makeText(launcher, (int) R.string.widget_notification_click_tips, 1).show();
                return;
            }
            LauncherSetting.startLauncherSetting(launcher, "pref_notification_center");
            PreferenceManager.getDefaultSharedPreferences(launcher).edit().putBoolean("open_notification_setting", true).apply();
        } else if (view == this.controlIcon) {
            // Same first-tap flow as the notification button, with its own flag and the
            // control-center settings page.
            if (PreferenceManager.getDefaultSharedPreferences(launcher).getBoolean("open_control_center_setting", false)) {
                if (!ActivityLauncher.canDrawOverlays(launcher)) {
                    LauncherSetting.showDrawOverPermissionDialogTips(launcher);
                    return;
                }
                if (Utilities.ATLEAST_KITKAT) {
                    OverlayService overlayService2 = OverlayService.sInstance;
                    if (overlayService2 != null && overlayService2.openControlCenter()) {
                        return;
                    }
                }
                Toast.makeText(launcher, (int) R.string.widget_control_click_tips, 1).show();
                return;
            }
            LauncherSetting.startLauncherSetting(launcher, "pref_control_center");
            PreferenceManager.getDefaultSharedPreferences(launcher).edit().putBoolean("open_control_center_setting", true).apply();
        } else if (view == this.batteryView) {
            // The battery ring opens the system battery screen.
            Utilities.startBatterySys(launcher);
        }
    }

    @Override // android.view.View
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BatteryObserved.getBatteryObserved(getContext()).removeListener(this);
    }

    @Override // android.view.View
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int depth = 0;
        ViewGroup.LayoutParams containerParams = this.widgetContainer.getLayoutParams();
        // Starts from the smaller side of the container's layout size, used only when no spans are
        // known at all.
        int min = Math.min(containerParams.height, containerParams.width);
        ViewGroup.LayoutParams params = getLayoutParams();
        ViewGroup parent = this;
        // Walk up at most 6 parents looking for the cell layout params
        while (depth < 6 && !(params instanceof CellLayout.LayoutParams) && (parent = (ViewGroup) parent.getParent()) != null) {
            params = parent.getLayoutParams();
            depth++;
        }
        int hSpan = this.cellHSpan;
        if (hSpan <= 0 || this.cellVSpan <= 0) {
            if (params instanceof CellLayout.LayoutParams) {
                CellLayout.LayoutParams cellParams = (CellLayout.LayoutParams) params;
                // Without own spans, the found cell spans are used; a 300x200 container in a 2x2
                // cell gives min(200/2*2, 300/2*2) = 200.
                min = Math.min((containerParams.height / cellParams.cellVSpan) * 2, (containerParams.width / cellParams.cellHSpan) * 2);
            }
        } else {
            // With own spans, the width term subtracts the measured width's excess over the
            // container; width 400, container 360x360, spans 2x2 give min(360, 400 - 40) = 360.
            min = Math.min((containerParams.height / this.cellVSpan) * 2, ((View.MeasureSpec.getSize(widthMeasureSpec) / hSpan) * 2) - (View.MeasureSpec.getSize(widthMeasureSpec) - containerParams.width));
        }
        containerParams.height = min;
        containerParams.width = min;
        // Both specs are MeasureSpec.EXACTLY, forcing the container into a square of side min.
        this.widgetContainer.measure(View.MeasureSpec.makeMeasureSpec(min, 1073741824), View.MeasureSpec.makeMeasureSpec(min, 1073741824));
        // Each icon gets half the square's side; for example, a 360 square gives 180.
        int iconSide = min / 2;
        BatteryCircleView batteryCircleView = this.batteryView;
        ViewGroup.LayoutParams iconParams = batteryCircleView.getLayoutParams();
        batteryCircleView.measure(View.MeasureSpec.makeMeasureSpec(iconSide, 1073741824), View.MeasureSpec.makeMeasureSpec(iconSide, 1073741824));
        iconParams.height = iconSide;
        iconParams.width = iconSide;
        // The battery view and all three icons now share one LayoutParams object, so a later
        // change to it affects all four.
        this.notificationIcon.setLayoutParams(iconParams);
        this.controlIcon.setLayoutParams(iconParams);
        this.searchIcon.setLayoutParams(iconParams);
        // Stroke is 5% of the ring's width inside its padding; 180 wide with 10 padding on each
        // side gives (180 - 20) * 0.05 = 8.
        batteryCircleView.strokeWidth = (int) ((iconParams.width - (batteryCircleView.getPaddingRight() + batteryCircleView.getPaddingLeft())) * 0.05f);
    }
}
