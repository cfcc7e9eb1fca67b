package controlbar;

import android.content.Context;
import android.util.AttributeSet;

import app.device.DeviceUtils;

/**
 * Small brightness bar of the control center; holding it opens the brightness panel.
 */
public final class BrightnessControlView extends ControlBarView {
    public BrightnessControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int readLevel() {
        // Integer division rounds down: 255 gives 100, 128 gives 50, 2 gives 0.
        return DeviceUtils.getBrightness(getContext()) * 100 / 255;
    }

    /** The panel writes the brightness through its brightness helper when told the new level. */
    @Override
    public void applyLevel(int level) {
    }
}
