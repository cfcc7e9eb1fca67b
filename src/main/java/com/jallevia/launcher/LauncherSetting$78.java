/*
 * Listens to the desktop title size seek bar, and only the progress callback does any work.
 */
package com.jallevia.launcher;

import android.widget.SeekBar;

final class LauncherSetting$78 implements SeekBar.OnSeekBarChangeListener {
    final LauncherSetting owner;

    public LauncherSetting$78(final LauncherSetting owner) {
        this.owner = owner;
    }

    @Override
    public final void onProgressChanged(final SeekBar seekBar, final int n, final boolean b) {
        // The size is recomputed from the bar and the title part, then written back. The equality
        // check ends the loop: setProgress calls back only for a changed value, and that value
        // then equals the stored size.
        if (LauncherSetting.getDesktopTitleSize(this.owner) != n) {
            LauncherSetting.setDesktopTitleSize(this.owner, LauncherSetting.snapSeekBarProgress(this.owner, seekBar, LauncherSetting.getTitlePart(this.owner)));
            seekBar.setProgress(LauncherSetting.getDesktopTitleSize(this.owner));
        }
    }

    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {
    }
}
