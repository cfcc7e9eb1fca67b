/*
 * Applies one seek bar's progress to a setting chosen by type: 0 sets the bottom radius of the RGB
 * light, 1 sets the notch height, and any other value sets the width of the control center's
 * floating button. The stored activity is cast to the class that each type needs, so the type
 * passed to the constructor must match the activity passed with it.
 */
package app.lightsettings;

import android.view.ViewManager;
import android.view.WindowManager;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import app.util.ActivityLauncher;

import com.liveeffectlib.rgbLight.RGBLightSettingActivity;

import settings.ControlCenterButtonSetting;

public final class ButtonWidthListener implements SeekBar.OnSeekBarChangeListener {
    public final int type;
    public final AppCompatActivity activity;

    public ButtonWidthListener(AppCompatActivity appCompatActivity, int i) {
        this.type = i;
        this.activity = appCompatActivity;
    }

    private final void onRadiusBottomTrackingStarted(SeekBar seekBar) {}

    private final void onRadiusBottomTrackingStopped(SeekBar seekBar) {}

    private final void onNotchHeightTrackingStarted(SeekBar seekBar) {}

    private final void onNotchHeightTrackingStopped(SeekBar seekBar) {}

    private final void onButtonWidthTrackingStarted(SeekBar seekBar) {}

    private final void onButtonWidthTrackingStopped(SeekBar seekBar) {}

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        AppCompatActivity activity = this.activity;
        switch (this.type) {
            case 0:
                RGBLightSettingActivity rGBLightSettingActivity = (RGBLightSettingActivity) activity;
                // The value goes to both the activity and the drawer, and the drawer redraws on
                // every progress event, even when the value is unchanged.
                rGBLightSettingActivity.radiusBottom = i;
                LightDrawer drawer = rGBLightSettingActivity.server.drawer();
                drawer.radiusBottom = i;
                drawer.refresh();
                return;
            case 1:
                RGBLightSettingActivity rGBLightSettingActivity2 = (RGBLightSettingActivity) activity;
                // Values of 10 and below are ignored and the previous notch height stays; the
                // drawer only redraws when the height actually changes.
                if (i > 10) {
                    rGBLightSettingActivity2.notchHeight = i;
                    LightDrawer drawer2 = rGBLightSettingActivity2.server.drawer();
                    if (drawer2.notchHeight != i) {
                        drawer2.notchHeight = i;
                        drawer2.refresh();
                    }
                    return;
                }
                return;
            default:
                ControlCenterButtonSetting setting = (ControlCenterButtonSetting) activity;
                // The raw progress is saved synchronously before the resize, so it persists even
                // if the layout update below fails.
                setting.getSharedPreferences("pref_control_center_prefernce", 0).edit().putInt("pref_control_center_button_width_progress", i).commit();
                // The button is resized only while its view exists; the saved progress applies
                // either way.
                if (setting.controlCenter.buttonView != null) {
                    ViewManager windowManager = (WindowManager) setting.getApplicationContext().getSystemService("window");
                    WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) setting.controlCenter.buttonView.getLayoutParams();
                    // Example: progress 150 gives 150 / 100 / 3 + 1 = 1.5, so the button is one
                    // and a half times the base width; progress 0 keeps the base width.
                    int mode = ControlCenterButtonSetting.mode;
                    // The progress scales the 25dp base width of the button
                    layoutParams.width = (int) ((i / 100.0f / 3.0f + 1.0f) * ActivityLauncher.dipToPx(25, setting.getResources().getDisplayMetrics()));
                    // Layout update errors are printed and swallowed, which leaves the old
                    // on-screen width while the new progress is already saved.
                    try {
                        windowManager.updateViewLayout(setting.controlCenter.buttonView, layoutParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (this.type) {
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.type) {
        }
    }
}
