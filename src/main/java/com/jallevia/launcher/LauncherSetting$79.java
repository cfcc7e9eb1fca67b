/*
 * Listens to the dock icon size seek bar. When the bar's progress differs from the stored dock
 * icon size, it passes the bar and the icon part value to snapSeekBarProgress, stores the returned
 * value as the new dock icon size, and moves the bar to that stored value.
 */
package com.jallevia.launcher;

import android.widget.SeekBar;

final class LauncherSetting$79 implements SeekBar.OnSeekBarChangeListener {
    final LauncherSetting launcherSetting;

    public LauncherSetting$79(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (LauncherSetting.getDockIconSize(this.launcherSetting) != progress) {
            LauncherSetting.setDockIconSize(this.launcherSetting, LauncherSetting.snapSeekBarProgress(this.launcherSetting, seekBar, LauncherSetting.getIconPart(this.launcherSetting)));
            // The callback that setProgress raises then sees progress equal to the stored size, so
            // the guard above ends the cycle.
            seekBar.setProgress(LauncherSetting.getDockIconSize(this.launcherSetting));
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
