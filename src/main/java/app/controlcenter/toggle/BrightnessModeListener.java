/*
 * Writes the system screen_brightness_mode setting whenever the auto-brightness checkbox changes:
 * checked selects automatic mode and unchecked selects manual mode, using the panel's context for
 * the content resolver.
 */
package app.controlcenter.toggle;

import android.provider.Settings;
import android.widget.CompoundButton;

import com.welrovan.controlcenter.ControlCenterPanel;

/**
 * Toggles the auto-brightness setting in response to the brightness-mode
 * checkbox in the control center.
 */
public final class BrightnessModeListener implements CompoundButton.OnCheckedChangeListener {
    public final ControlCenterPanel panel;

    public BrightnessModeListener(ControlCenterPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Settings.System.putInt needs permission to modify system settings; without it the
        // platform throws a SecurityException, which this listener does not catch.
        if (isChecked) {
            Settings.System.putInt(this.panel.getContext().getContentResolver(),
                    "screen_brightness_mode",
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        } else {
            Settings.System.putInt(this.panel.getContext().getContentResolver(),
                    "screen_brightness_mode",
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        }
    }
}
