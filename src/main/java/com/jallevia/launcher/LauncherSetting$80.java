/*
 * Rounds the desktop icon size seek bar to whole steps of max divided by the icon part value. It
 * caps the step count by a limit derived from the desktop grid's rows and columns and pushes
 * near-empty and near-full positions to the ends. It then stores the result and moves the bar to
 * it.
 */
package com.jallevia.launcher;

import android.widget.SeekBar;

import com.jallevia.launcher.setting.data.SettingData;

final class LauncherSetting$80 implements SeekBar.OnSeekBarChangeListener {
    final LauncherSetting launcherSetting;

    public LauncherSetting$80(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (LauncherSetting.getDesktopIconSize(this.launcherSetting) != progress) {
            int iconSize = LauncherSetting.getIconPart(this.launcherSetting);
            int interval = seekBar.getMax() / iconSize;
            int modProgress = seekBar.getProgress();
            int value = modProgress / interval;
            // Rounds to the nearest step. With max 100 and an icon part of 10, the interval is 10.
            // Progress 47 gives 4 with remainder 7, which is at least 5, so the value becomes 5.
            if (modProgress % interval >= interval / 2) {
                value++;
            }
            // The upper step limit depends on how much the grid rows exceed the columns
            int gridRow = SettingData.getDesktopGridRow(this.launcherSetting.getApplicationContext());
            // The limit is 8 when there are at most 5 rows, or more than 5 rows with at least 2
            // more rows than columns. It is 5 when rows exceed columns by exactly 1, as with 6
            // rows and 5 columns. Otherwise it is 4.
            int MAX_COUNT = 5;
            if (gridRow > 5) {
                int rowColumnDiff = gridRow - SettingData.getDesktopGridColumn(this.launcherSetting.getApplicationContext());
                if (rowColumnDiff >= 2) {
                    MAX_COUNT = 8;
                } else if (rowColumnDiff != 1) {
                    MAX_COUNT = 4;
                }
            } else {
                MAX_COUNT = 8;
            }
            int clampedValue = value > MAX_COUNT ? MAX_COUNT : value;
            int newSize = clampedValue * interval;
            // Since newSize is a multiple of interval, only zero steps reach the lower branch. The
            // upper branch lifts a last step that falls short of max: with max 100 and interval
            // 12, 8 steps give 96, which is above 94, so the size becomes 100.
            if (newSize <= interval / 2) {
                newSize = 0;
            } else if (newSize > seekBar.getMax() - (interval / 2)) {
                newSize = seekBar.getMax();
            }
            LauncherSetting.setDesktopIconSize(this.launcherSetting, newSize);
            seekBar.setProgress(LauncherSetting.getDesktopIconSize(this.launcherSetting));
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
