/*
 * Routes one seek bar's progress to one of two targets chosen by type: 0 sets the border width of
 * the RGB light, and any other value sets the device's media volume through a MediaSeekBar. target
 * is cast to the class that the type requires.
 */
package app.lightsettings;

import android.view.KeyEvent;
import android.widget.SeekBar;

import com.liveeffectlib.rgbLight.RGBLightSettingActivity;
import com.jallevia.switchwidget.util.MediaSeekBar;

public final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final int type;
    public final KeyEvent.Callback target;
    
    public VolumeSeekListener(KeyEvent.Callback callback, int type) {
        this.type = type;
        this.target = callback;
    }

    private final void onBorderWidthTrackingStarted(SeekBar seekBar) {}

    private final void onBorderWidthTrackingStopped(SeekBar seekBar) {}

    private final void onVolumeTrackingStarted(SeekBar seekBar) {}

    private final void onVolumeTrackingStopped(SeekBar seekBar) {}
    
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if(this.type != 0) {
            MediaSeekBar mediaSeekBar = (MediaSeekBar)this.target;
            // Stream 3 is the music stream and flag 0 shows no system volume UI; the bar is then
            // set to the volume the system reports, which can differ from the requested one.
            mediaSeekBar.audioManager.setStreamVolume(3, progress, 0);
            mediaSeekBar.seekBar.setProgress(mediaSeekBar.audioManager.getStreamVolume(3));
            return;
        }

        // Widths of 5 and below are ignored and the previous border stays; larger widths are
        // stored and reapplied together with the activity's current border style.
        if(progress <= 5) {
            return;
        }

        ((RGBLightSettingActivity)this.target).borderWidth = progress;
        ((RGBLightSettingActivity)this.target).server.drawer().setBorder(((RGBLightSettingActivity)this.target).borderWidth, ((RGBLightSettingActivity)this.target).borderStyle);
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
