/*
 * Seek bar listener for the drawer text size dialog that snaps the bar to one of the activity's
 * title parts. It records each snapped value with setDrawerTitleSize so the next callback can tell
 * a fresh move from its own correction.
 */
package com.jallevia.launcher;

import android.widget.SeekBar;

final class DrawerPrefActivity$12 implements SeekBar.OnSeekBarChangeListener {
    final DrawerPrefActivity this$0;

    public DrawerPrefActivity$12(DrawerPrefActivity activity) {
        this$0 = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // setProgress below calls back here with the snapped value, which now equals the stored
        // size, so that second call exits at this check.
        if(DrawerPrefActivity.getDrawerTitleSize(this.this$0) != progress) {
            int mTitleLeve = DrawerPrefActivity.getTitlePart(this.this$0);
            int levelInterval = seekBar.getMax() / mTitleLeve;
            int currentProgress = seekBar.getProgress();
            int level = currentProgress / levelInterval;
            // With max 100 and 8 parts the interval is 12. Progress 30 gives level 2 with
            // remainder 6, which rounds up to level 3, so realProgress is 100 * 3 / 8 = 37.
            if(currentProgress % levelInterval >= levelInterval / 2) {
                ++level;
            }

            int realProgress = seekBar.getMax() * level / mTitleLeve;
            // Values within half an interval of either end snap to 0 or to max.
            if(realProgress <= levelInterval / 2) {
                realProgress = 0;
            }
            else if(realProgress > seekBar.getMax() - levelInterval / 2) {
                realProgress = seekBar.getMax();
            }

            DrawerPrefActivity.setDrawerTitleSize(this.this$0, realProgress);
            seekBar.setProgress(DrawerPrefActivity.getDrawerTitleSize(this.this$0));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
