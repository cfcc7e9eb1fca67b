package app.controlcenter.toggle;

import com.welrovan.controlcenter.ControlCenterPanel;

import slider.OnProgressChangeListener;

/**
 * Forwards progress changes from the control-center sliders back to their
 * owner. The {@code kind} field discriminates which slider was moved:
 * <ul>
 *   <li>{@code 0} – passes the progress to
 *       {@link ControlCenterPanel#updateSliderProgress} for the panel's slider.</li>
 *   <li>{@code 1} – brightness slider: updates the brightness slider and
 *       sets the seek bar to the progress scaled from 0..100 to 0..255.</li>
 *   <li>any other value – updates the level slider and applies the level
 *       on the panel.</li>
 * </ul>
 */
public final class SliderListener implements OnProgressChangeListener {
    public final int kind;
    public final ControlCenterPanel panel;

    public SliderListener(ControlCenterPanel panel, int kind) {
        this.kind = kind;
        this.panel = panel;
    }

    @Override
    public final void onProgressChanged(int progress) {
        // Any kind other than 0 or 1 falls to the level slider, so a mistyped kind is never
        // rejected.
        switch (this.kind) {
            case 0:
                // The panel decides how to apply the progress for this slider; this listener only
                // routes it.
                this.panel.updateSliderProgress(panel.slider, progress);
                break;
            case 1:
                panel.brightnessSlider.setValue(progress);
                // Scales 0..100 to 0..255 with integer division, so 50 gives 127 and 100 gives
                // 255.
                panel.brightnessSeekBar.setProgress(progress * 255 / 100);
                break;
            default:
                panel.levelSlider.setValue(progress);
                panel.applyLevel(progress);
                break;
        }
    }
}
