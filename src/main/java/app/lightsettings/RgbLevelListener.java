/*
 * Applies one seek bar's progress to a notch or corner setting of the RGB light: type 0 sets the
 * notch radius, type 1 the top radius, and any other type the notch width. Each branch writes the
 * value to the activity and to its drawer, then redraws.
 */
package app.lightsettings;

import android.widget.SeekBar;

import com.liveeffectlib.rgbLight.RGBLightSettingActivity;

public final class RgbLevelListener implements SeekBar.OnSeekBarChangeListener {
    public final RGBLightSettingActivity activity;
    public final int type;
    
    public RgbLevelListener(RGBLightSettingActivity rGBLightSettingActivity, int type) {
        this.type = type;
        this.activity = rGBLightSettingActivity;
    }

    private final void onNotchRadiusTrackingStarted(SeekBar seekBar) {}

    private final void onNotchRadiusTrackingStopped(SeekBar seekBar) {}

    private final void onRadiusTopTrackingStarted(SeekBar seekBar) {}

    private final void onRadiusTopTrackingStopped(SeekBar seekBar) {}

    private final void onNotchWidthTrackingStarted(SeekBar seekBar) {}

    private final void onNotchWidthTrackingStopped(SeekBar seekBar) {}
    
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch(this.type) {
            case 0: {
                this.activity.notchRadius = progress;
                LightDrawer drawer = this.activity.server.drawer();
                // The redraw happens only when the radius changed, but the activity field is
                // written regardless.
                if (drawer.notchRadius != progress) {
                    drawer.notchRadius = progress;
                    drawer.refresh();
                }
                return;
            }
            case 1: {
                this.activity.radiusTop = progress;
                LightDrawer drawer = this.activity.server.drawer();
                // Unlike the notch branches, the top radius redraws on every progress event.
                drawer.radiusTop = progress;
                drawer.refresh();
                return;
            }
            default: {
                RGBLightSettingActivity activity = this.activity;
                // Notch widths of 10 and below are rejected entirely, stored neither on the
                // activity nor in the drawer, so the last accepted width stays.
                if(progress > 10) {
                    activity.notchWidth = progress;
                    LightDrawer drawer = activity.server.drawer();
                    if (drawer.notchWidth != progress) {
                        drawer.notchWidth = progress;
                        drawer.refresh();
                    }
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
