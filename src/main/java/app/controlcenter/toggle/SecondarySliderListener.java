package app.controlcenter.toggle;

import com.welrovan.controlcenter.ControlCenterPanel;

import slider.OnProgressChangeListener;

/**
 * Forwards progress changes from a secondary slider in the control-center
 * panel back to the owner. The {@code kind} field selects the target:
 * {@code 0} routes the progress to
 * {@link ControlCenterPanel#updateSliderProgress} for the secondary slider,
 * any other value sets it directly on the panel's auxiliary slider.
 */
public final class SecondarySliderListener implements OnProgressChangeListener {
    public final int kind;
    public final ControlCenterPanel panel;

    public SecondarySliderListener(ControlCenterPanel panel, int kind) {
        this.kind = kind;
        this.panel = panel;
    }

    @Override
    public final void onProgressChanged(int progress) {
        // Any kind other than 0 goes to the auxiliary slider rather than failing.
        switch (this.kind) {
            case 0:
                this.panel.updateSliderProgress(panel.secondarySlider, progress);
                break;
            default:
                this.panel.auxiliarySlider.setValue(progress);
                break;
        }
    }
}
