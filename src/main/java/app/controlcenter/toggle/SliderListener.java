package app.controlcenter.toggle;

import com.welrovan.controlcenter.ControlCenterPanel;

import slider.OnProgressChangeListener;

/**
 * Forwards progress changes from the control-center sliders back to their
 * owner. The {@code kind} field discriminates which slider was moved:
 * <ul>
 *   <li>{@code 0} – ringtone bar: passes the progress to
 *       {@link ControlCenterPanel#updateVolumeIcon} for the ringtone icon.</li>
 *   <li>{@code 1} – small volume bar: updates the media bar and
 *       sets the music panel's seek bar to the progress scaled from 0..100 to 0..255.</li>
 *   <li>any other value – brightness panel bar: updates the small brightness bar and applies
 *       the level on the panel.</li>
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
                this.panel.updateVolumeIcon(panel.ringtoneIcon, progress);
                break;
            case 1:
                panel.mediaVolumeBar.setLevel(progress);
                // Scales 0..100 to 0..255 with integer division, so 50 gives 127 and 100 gives
                // 255.
                panel.musicPanelVolumeSeekBar.setProgress(progress * 255 / 100);
                break;
            default:
                panel.brightnessControlBar.setLevel(progress);
                panel.applyLevel(progress);
                break;
        }
    }
}
