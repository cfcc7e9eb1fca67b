/*
 * Listens to the folder title size seek bar. When the bar's progress differs from the stored
 * folder title size, it passes the bar and the title part value to snapSeekBarProgress, stores the
 * result as the folder title size, and moves the bar to that stored value.
 */
package com.jallevia.launcher;

import android.widget.SeekBar;

final class LauncherSetting$82 implements SeekBar.OnSeekBarChangeListener {
    final LauncherSetting launcherSetting;

    public LauncherSetting$82(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (LauncherSetting.getFolderTitleSize(this.launcherSetting) != progress) {
            LauncherSetting.setFolderTitleSize(this.launcherSetting, LauncherSetting.snapSeekBarProgress(this.launcherSetting, seekBar, LauncherSetting.getTitlePart(this.launcherSetting)));
            // Moving the bar re-enters this callback with a matching value, so the guard stops any
            // further update.
            seekBar.setProgress(LauncherSetting.getFolderTitleSize(this.launcherSetting));
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
