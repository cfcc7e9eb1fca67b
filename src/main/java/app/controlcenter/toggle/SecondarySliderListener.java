package app.controlcenter.toggle;

import com.welrovan.controlcenter.ControlCenterPanel;

import slider.OnProgressChangeListener;

/**
 * Forwards progress changes from a secondary slider in the control-center
 * panel back to the owner. The {@code kind} field selects the target:
 * {@code 0} (alarm bar) routes the progress to
 * {@link ControlCenterPanel#updateVolumeIcon} for the alarm icon,
 * any other value (small brightness bar) sets it on the brightness panel's bar and applies it.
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
        // Any kind other than 0 goes to the brightness bar rather than failing.
        switch (this.kind) {
            case 0:
                this.panel.updateVolumeIcon(panel.alarmIcon, progress);
                break;
            default:
                this.panel.brightnessTotalBar.setLevel(progress);
                this.panel.applyLevel(progress);
                break;
        }
    }
}
