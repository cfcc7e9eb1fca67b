/*
 * Applies one seek bar's progress to the RGB light settings activity and its drawer: type 0 sets
 * brightness and any other type sets the cycle duration. The activity field and the drawer are
 * both written, so the activity keeps the value it shows.
 */
package app.lightsettings;

import android.widget.SeekBar;

import com.liveeffectlib.rgbLight.RGBLightSettingActivity;

public final class RgbBrightnessListener implements SeekBar.OnSeekBarChangeListener {
    public final int type;
    public final RGBLightSettingActivity activity;
    
    public RgbBrightnessListener(RGBLightSettingActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    private final void onBrightnessTrackingStarted(SeekBar seekBar) {}

    private final void onBrightnessTrackingStopped(SeekBar seekBar) {}

    private final void onDurationTrackingStarted(SeekBar seekBar) {}

    private final void onDurationTrackingStopped(SeekBar seekBar) {}
    
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch(this.type) {
            case 0: {
                RGBLightSettingActivity activity = this.activity;
                activity.brightness = progress;
                LightDrawer drawer = activity.server.drawer();
                // The redraw is skipped when the drawer already has this brightness.
                if (drawer.brightness != progress) {
                    drawer.brightness = progress;
                    drawer.refresh();
                }
                return;
            }
            default: {
                RGBLightSettingActivity activity = this.activity;
                // Progress 0 sets a duration of 0, and progress above 90 is ignored, so the last
                // duration stays.
                if(progress == 0) {
                    activity.cycleDuration = 0;
                    activity.server.drawer().setCycleDuration(activity.cycleDuration);
                }
                else if(progress <= 90) {
                    // A higher progress gives a shorter cycle
                    activity.cycleDuration = (100 - progress) * 100;
                    // Example: progress 1 gives 9900, progress 40 gives 6000 and progress 90 gives
                    // 1000.
                    activity.server.drawer().setCycleDuration(activity.cycleDuration);
                }
                return;
            }
        }
    }
    
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch(this.type) {
            case 0: {
            }
        }
    }
    
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch(this.type) {
            case 0: {
            }
        }
    }
}
